package SyvoVex;

/**
 * Reads the length of an IMAP-style literal, the n of "{n}" (or "{n+}", the non-synchronizing
 * form).
 */
class LengthParser {
	static int parseLength(String text) {
		String digits = text.trim();
		if (digits.endsWith("+"))
			digits = digits.substring(0, digits.length() - 1);
		// parseInt accepts a sign, so "-3" gets past it and is rejected below.
		int length = Integer.parseInt(digits);
		if (length < 0)
			throw new NumberFormatException("Invalid literal length: " + text);
		return length;
	}
}
