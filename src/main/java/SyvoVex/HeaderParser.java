package SyvoVex;

import java.util.Vector;

/**
 * Splits MIME header text into fields; folded lines are joined to the field before them.
 */
class HeaderParser {
	/**
	 * Adds a HeaderField for each "Name: value" line of text, up to the first empty line.
	 */
	static void parse(Vector fields, String text) {
		// Takes both CRLF and bare LF line ends.
		String[] lines = text.split("\r?\n");
		String name = null;
		String value = null;
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (line.length() == 0) {
				break;
			}
			// A continuation line before any field is dropped; a folded line joins with one space:
			// "a" then "  b" gives "a b".
			if ((line.charAt(0) == ' ' || line.charAt(0) == '\t') && name != null) {
				value += " " + line.trim();
				continue;
			}
			if (name != null) {
				fields.add(new HeaderField(name, value));
				name = null;
			}
			int colon = line.indexOf(':');
			// colon > 0 skips lines with no colon or an empty name.
			if (colon > 0) {
				name = line.substring(0, colon).trim();
				value = line.substring(colon + 1).trim();
			}
		}
		if (name != null) {
			fields.add(new HeaderField(name, value));
		}
	}
}
