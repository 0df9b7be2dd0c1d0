package SyvoVex;

import java.util.Vector;

/**
 * Reads the name=value parameters of a MIME header value, such as boundary="abc"; micalg=sha1.
 */
class ParameterParser {
	/**
	 * Returns the parameters as {name, value} pairs, values without their quotes.
	 */
	static Vector parse(String text) {
		Vector parameters = new Vector();
		int i = 0;
		int n = text.length();
		while (i < n) {
			int semicolon = i;
			int equals = -1;
			// Stops at ';' or at an opening quote and remembers the first '='.
			while (semicolon < n && text.charAt(semicolon) != ';' && text.charAt(semicolon) != '"') {
				if (text.charAt(semicolon) == '=' && equals < 0) {
					equals = semicolon;
				}
				semicolon++;
			}
			StringBuffer value = new StringBuffer();
			// Text after the closing quote, up to the next ';', is dropped.
			if (semicolon < n && text.charAt(semicolon) == '"') {
				// A quoted value may hold ';'; a backslash keeps the next character as it is.
				int j = semicolon + 1;
				while (j < n && text.charAt(j) != '"') {
					if (text.charAt(j) == '\\' && j + 1 < n) {
						j++;
					}
					value.append(text.charAt(j++));
				}
				// An unclosed quote runs to the end of the text and ends the parse.
				semicolon = text.indexOf(';', j);
				if (semicolon < 0) {
					semicolon = n;
				}
			} else if (equals >= 0) {
				value.append(text.substring(equals + 1, semicolon).trim());
			}
			// A part with no '=', such as "multipart/signed", is skipped.
			if (equals >= 0) {
				parameters.add(new String[] { text.substring(i, equals).trim(), value.toString() });
			}
			i = semicolon + 1;
		}
		return parameters;
	}

	/**
	 * The value of the named parameter (names ignore case), or "" when it is missing.
	 */
	static String getValue(Vector parameters, String name) {
		for (int i = 0; i < parameters.size(); i++) {
			String[] parameter = (String[]) parameters.get(i);
			if (parameter[0].equalsIgnoreCase(name)) {
				return parameter[1];
			}
		}
		return "";
	}
}
