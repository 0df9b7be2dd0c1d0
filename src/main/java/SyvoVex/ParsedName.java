package SyvoVex;

/**
 * A procedure name as catalog.schema.name, each part optional but the name.
 */
public class ParsedName {
	public String catalog;
	public String schema;
	public String name;

	/**
	 * Whether the parts given (not null) name this procedure, ignoring case.
	 */
	public boolean matches(String catalog, String schema, String name) {
		// A null argument matches anything, so matches(null, null, "P") checks only the name. A
		// non-null argument never matches a null part.
		return (catalog == null || catalog.equalsIgnoreCase(this.catalog)) && (schema == null || schema.equalsIgnoreCase(this.schema))
				&& (name == null || name.equalsIgnoreCase(this.name));
	}
}
