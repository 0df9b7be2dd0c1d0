package SyvoVex;

/**
 * The name of a procedure a client asked for, as it wrote it.
 */
public class NameResolver {
	private String text;

	public NameResolver(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	/**
	 * Reads [catalog].[schema].name, catalog..name or name; brackets are optional.
	 */
	public static ParsedName parse(String text) throws FunctionException {
		if (text == null || text.trim().length() == 0)
			throw new FunctionException("Expected a procedure name.");
		// Limit -1 keeps empty parts, so "cat..name" splits into {"cat", "", "name"}, and the
		// schema is empty.
		String[] parts = text.trim().split("\\.", -1);
		if (parts.length > 3)
			throw new FunctionException("The procedure name [" + text + "] has too many parts.");
		ParsedName pn = new ParsedName();
		pn.name = unquote(parts[parts.length - 1]);
		if (pn.name.length() == 0)
			throw new FunctionException("Expected a procedure name in [" + text + "].");
		if (parts.length > 1)
			pn.schema = unquote(parts[parts.length - 2]);
		if (parts.length > 2)
			pn.catalog = unquote(parts[0]);
		return pn;
	}

	private static String unquote(String part) {
		part = part.trim();
		// Brackets come off only when on both ends; a dot inside brackets still splits the name.
		return part.startsWith("[") && part.endsWith("]") ? part.substring(1, part.length() - 1) : part;
	}
}
