package SyvoVex;

/**
 * How the driver's SQL writes names: in brackets, as [Blogs].
 */
public class SqlDialect implements IdentifierQuoter {

	public String quoteIdentifier(String name) {
		return "[" + name + "]";
	}

	/**
	 * The format of a table name, for String.format.
	 */
	public String getTableFormat() {
		// The same bracket form as quoteIdentifier, with %s standing for the table name.
		return "[%s]";
	}
}
