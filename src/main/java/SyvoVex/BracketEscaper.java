package SyvoVex;

class BracketEscaper {
    /**
     * Turns "[[" / "]]" into one bracket at the outer level and keeps both when nested. Single
     * brackets are escaped with a backslash.
     */
    static String escapeBrackets(String value) {
		String outerResult;
		char ch1;
		char ch2;

		int depth = 0;
		outerResult = "";
		int i = 1;
		while (i < value.length()) {
			ch1 = value.charAt(i-1);
			ch2 = value.charAt(i);

			if (ch1 == '[') {
				if (ch2 == '[') {
					outerResult += '[';
					i++;
					if (depth++ != 0)
						outerResult += '[';
				}
				else
					outerResult += "\\[";
			}
			else if (ch1 == ']') {
				if (ch2 == ']') {
					outerResult += ']';
					i++;
					if (depth-- != 1)
						outerResult += ']';
				}
				else
					outerResult += "\\]";
			}
			else
				outerResult += ch1;

			i++;
		}

		// The loop reads characters in pairs. Because of this, a final character not consumed as
		// part of a pair is appended here, a single bracket escaped like the others.
		if (i == value.length()) {
			ch1 = value.charAt(value.length() - 1);
			outerResult += (ch1 == '[' || ch1 == ']') ? "\\" + ch1 : "" + ch1;
		}

		return outerResult;
	}
}
