package SyvoVex;

/**
 * A selected column: its name and the alias it is returned under.
 */
public class QueryField {
	public String name;
	/**
	 * The same as name when no alias is written.
	 */
	public String alias;
	// Where the field was read, for messages.
	public SqlToken token;

	public QueryField(String name, String alias, SqlToken token) {
		this.name = name;
		this.alias = alias;
		this.token = token;
	}
}
