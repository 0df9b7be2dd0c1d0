package SyvoVex;

/**
 * Builds a query string from column metadata and string arguments, and reports its name.
 */
public interface QueryBuilder
{
    String buildQuery(final ColumnMetadata p0, final String[] p1) throws FunctionException;
    
    String getName();
}
