package SyvoVex;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A point in time that parses and formats text with .NET-style format strings, in UTC.
 */
public class DateParser {
	private static final String[] KNOWN_FORMATS = {
		"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
		"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss",
		"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy"
	};

	private Date date;

	public DateParser() {
		this(new Date());
	}

	public DateParser(Date date) {
		this.date = date;
	}

	/**
	 * Reads ISO 8601 dates and times, with or without a zone (UTC when none), and US dates.
	 */
	public static DateParser parse(String value) throws FunctionException {
		if (value != null) {
			String text = value.trim();
			for (int i = 0; i < KNOWN_FORMATS.length; i++) {
				Date d = parseWith(text, KNOWN_FORMATS[i]);
				if (d != null)
					return new DateParser(d);
			}
		}
		throw new FunctionException("DateParser", "Unable to parse the date [" + value + "].");
	}

	public DateParser parseExact(String value, String format) throws FunctionException {
		Date d = parseWith(value, toJavaPattern(format));
		if (d == null)
			throw new FunctionException("DateParser", "The date [" + value + "] does not match the format [" + format + "].");
		return new DateParser(d);
	}

	public Date toDate() {
		return date;
	}

	public String format(String format) {
		return formatter(toJavaPattern(format)).format(date);
	}

	private static Date parseWith(String text, String pattern) {
		ParsePosition pos = new ParsePosition(0);
		Date d = formatter(pattern).parse(text, pos);
		return (d != null && pos.getIndex() == text.length()) ? d : null;
	}

	private static SimpleDateFormat formatter(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setLenient(false);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f;
	}

	/**
	 * Maps the .NET custom specifiers that differ from Java's: f (fractions), t (AM/PM), z and K
	 * (offsets). Quoted text is kept as it is.
	 */
	private static String toJavaPattern(String format) {
		StringBuffer out = new StringBuffer();
		int i = 0;
		while (i < format.length()) {
			char c = format.charAt(i);
			int run = 1;
			while (i + run < format.length() && format.charAt(i + run) == c)
				run++;
			if (c == '\'') {
				int end = format.indexOf('\'', i + 1);
				end = end == -1 ? format.length() - 1 : end;
				out.append(format, i, end + 1);
				i = end + 1;
				continue;
			}
			String piece = format.substring(i, i + run);
			if (c == 'f' || c == 'F')
				piece = "SSS".substring(0, Math.min(run, 3));
			else if (c == 't')
				piece = "a";
			else if (c == 'z')
				piece = run >= 3 ? "XXX" : "X";
			else if (c == 'K')
				piece = "XXX";
			out.append(piece);
			i += run;
		}
		return out.toString();
	}
}
