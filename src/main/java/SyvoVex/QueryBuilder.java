package SyvoVex;

/**
 * Contract for objects that turn column metadata and arguments into a named query string.
 */
public interface QueryBuilder
{
    String buildQuery(final ColumnMetadata columns, final String[] args) throws FunctionException;
    
    String getName();
}
