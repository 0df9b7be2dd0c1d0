package SyvoVex;

/**
 * A "*" or "table.*" in the select list. Its name is "*".
 */
public class WildcardField extends QueryField {
	// The table qualifier, or "*" when there is none.
	public String fieldName;

	/**
	 * Both names given to QueryField are "*"; the qualifier is kept only in fieldName.
	 */
	public WildcardField(String fieldName) {
		super("*", "*", null);
		this.fieldName = fieldName;
	}
}
