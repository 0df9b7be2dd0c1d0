package SyvoVex;

/**
 * A named set of columns whose values can be read by name, such as the WHERE values of a query.
 */
public interface ColumnProvider {
	String getName();

	String[] getColumns();

	String resolveAlias(String alias, String rawAlias);

	String getValue(String spec) throws FunctionException;
}
