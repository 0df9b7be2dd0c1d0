package SyvoVex;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * Static string helpers shared by the operations and the query translator.
 */
public class StringUtil {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * "true", "yes", "on" and "1" are true, "false", "no", "off" and "0" false, in any case;
	 * anything else gives the default.
	 */
	public static boolean toBoolean(String value, boolean defaultValue) {
		if (value == null)
			return defaultValue;
		// Trimmed first, so " Yes " counts as true.
		String v = value.trim().toLowerCase();
		if (v.equals("true") || v.equals("yes") || v.equals("on") || v.equals("1"))
			return true;
		if (v.equals("false") || v.equals("no") || v.equals("off") || v.equals("0"))
			return false;
		return defaultValue;
	}

	/**
	 * URL-encodes a value as UTF-8; null gives "".
	 */
	public static String encode(String value) {
		if (value == null)
			return "";
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * Undoes URL encoding; a value that is not validly encoded is returned as it is.
	 */
	public static String decodeValue(String value) {
		try {
			// A "+" decodes to a space; a bad % escape or a null value is caught and the input
			// comes back as it is.
			return URLDecoder.decode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	/**
	 * Splits on every occurrence of the separator, keeping empty entries.
	 */
	public static String[] split(String value, String separator) {
		Vector<String> parts = new Vector<String>();
		int start = 0, at;
		// Example: "a,,b" split on "," gives "a", "", "b"; an empty value gives one empty entry.
		while ((at = value.indexOf(separator, start)) != -1) {
			parts.add(value.substring(start, at));
			start = at + separator.length();
		}
		parts.add(value.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	public static String[] split(String value, char separator) {
		return split(value, String.valueOf(separator));
	}

	public static int parseInt(String value) {
		// Text that is not an int throws NumberFormatException, and null throws as well.
		return Integer.parseInt(value.trim());
	}

	public static double parseDouble(String value, double defaultValue) {
		try {
			// Both null and unparsable text give the default.
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Whole numbers without a fraction ("3", not "3.0"), others as plain decimals, never in
	 * exponent form.
	 */
	public static String formatNumber(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return String.valueOf(value);
		// Example: 3.0 gives "3", 0.1 gives "0.1", 1e20 gives "100000000000000000000".
		return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	public static String defaultIfEmpty(String value, String defaultValue) {
		return isEmpty(value) ? defaultValue : value;
	}

	public static int parseIntOrDefault(String value, int defaultValue) {
		try {
			return parseInt(value);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * An optional minus sign followed by one or more digits.
	 */
	public static boolean isNumeric(String value) {
		// There is no plus sign, space or decimal point, and "-" alone fails; with no length
		// limit, a true result does not mean parseInt will succeed.
		return value != null && value.matches("-?[0-9]+");
	}

	/**
	 * Quotes a value as a JSON string.
	 */
	public static String quote(String value) {
		return "\"" + escapeJson(value) + "\"";
	}

	/**
	 * Escapes a value for the inside of a JSON string; null gives "".
	 */
	public static String escapeJson(String value) {
		StringBuffer sb = new StringBuffer();
		if (value == null)
			return "";
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// Other characters below 0x20 get a backslash-u escape with four hex digits;
			// characters from 0x7F up pass through unchanged.
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c == '\n')
				sb.append("\\n");
			else if (c == '\r')
				sb.append("\\r");
			else if (c == '\t')
				sb.append("\\t");
			else if (c < 0x20)
				sb.append(String.format("\\u%04x", (int)c));
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Turns a label into a name: every character that is not a letter, digit or underscore becomes
	 * an underscore.
	 */
	public static String normalize(String value) {
		// Non-ASCII letters become underscores too. Example: " Order Date " gives "Order_Date".
		return value.trim().replaceAll("[^A-Za-z0-9_]", "_");
	}

	public static String getErrorMessage(Throwable e) {
		return isEmpty(e.getMessage()) ? e.getClass().getName() : e.getMessage();
	}

	/**
	 * The name a function is registered under in evallist.xml, else its lower-cased class name.
	 */
	public static String getClassName(Object function) {
		String name = RsbUtil.getFunctionName(function);
		return name != null ? name : function.getClass().getSimpleName().toLowerCase();
	}

	/**
	 * Reads a date in the input format, or in any format DateParser knows when none is given.
	 * DateParser needs no settings: it always works in UTC.
	 */
	public static DateParser toDateParser(String value, Object settings, String inputFormat) throws FunctionException {
		if (isEmpty(inputFormat))
			return DateParser.parse(value);
		return new DateParser().parseExact(value, inputFormat);
	}

	/**
	 * The text of a bound value; dates are written in ISO 8601, in UTC.
	 */
	public static String asString(Object value) {
		if (value instanceof java.util.Date)
			return new DateParser((java.util.Date)value).format("yyyy-MM-dd'T'HH:mm:ss.fffK");
		// null stays null rather than becoming the text "null".
		return value == null ? null : value.toString();
	}
}
