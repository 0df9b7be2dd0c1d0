package SyvoVex;

import java.text.DateFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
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

	/**
	 * The .NET standard formats, one letter each, and the invariant-culture patterns they stand for.
	 */
	private static final String STANDARD_FORMATS = "dDfFgGrRstT";
	private static final String[] STANDARD_PATTERNS = {
		"MM/dd/yyyy", "EEEE, dd MMMM yyyy", "EEEE, dd MMMM yyyy HH:mm", "EEEE, dd MMMM yyyy HH:mm:ss",
		"MM/dd/yyyy HH:mm", "MM/dd/yyyy HH:mm:ss", "EEE, dd MMM yyyy HH:mm:ss 'GMT'", "EEE, dd MMM yyyy HH:mm:ss 'GMT'",
		"yyyy-MM-dd'T'HH:mm:ss", "HH:mm", "HH:mm:ss"
	};

	/**
	 * Milliseconds from 1601-01-01, where Windows file times start, to 1970-01-01, both UTC.
	 */
	private static final long FILE_TIME_OFFSET = 11644473600000L;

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
				Date d = parseWith(text, formatter(KNOWN_FORMATS[i]));
				if (d != null)
					return new DateParser(d);
			}
		}
		throw new FunctionException("DateParser", "Unable to parse the date [" + value + "].");
	}

	/**
	 * DateParser always works in UTC and needs no settings, so there are none to pass.
	 */
	public static Object defaultSettings() {
		return null;
	}

	public DateParser parseExact(String value, String format) throws FunctionException {
		Date d = parseWith(value, formatterFor(format));
		if (d == null)
			throw new FunctionException("DateParser", "The date [" + value + "] does not match the format [" + format + "].");
		return new DateParser(d);
	}

	public Date toDate() {
		return date;
	}

	/**
	 * Writes the date in a .NET format; "file" gives the Windows file time, in 100-nanosecond
	 * ticks.
	 */
	public String format(String format) {
		// As .NET's DateTime.ToString(), no format gives the general date and time.
		if (StringUtil.isEmpty(format))
			format = "G";
		if (format.equals("file"))
			return String.valueOf((date.getTime() + FILE_TIME_OFFSET) * 10000);
		return formatterFor(format).format(date);
	}

	public void addYears(int value) {
		add(Calendar.YEAR, value);
	}

	public void addMonths(int value) {
		add(Calendar.MONTH, value);
	}

	public void addDays(int value) {
		add(Calendar.DAY_OF_MONTH, value);
	}

	public void addHours(int value) {
		add(Calendar.HOUR_OF_DAY, value);
	}

	public void addMinutes(int value) {
		add(Calendar.MINUTE, value);
	}

	public void addSeconds(int value) {
		add(Calendar.SECOND, value);
	}

	public void addMilliseconds(int value) {
		add(Calendar.MILLISECOND, value);
	}

	private void add(int field, int value) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTime(date);
		c.add(field, value);
		date = c.getTime();
	}

	private static Date parseWith(String text, SimpleDateFormat f) {
		ParsePosition pos = new ParsePosition(0);
		Date d = f.parse(text, pos);
		return (d != null && pos.getIndex() == text.length()) ? d : null;
	}

	/**
	 * A formatter for a .NET format: one of the standard one-letter formats or a custom format.
	 */
	private static SimpleDateFormat formatterFor(String format) {
		int standard = format.length() == 1 ? STANDARD_FORMATS.indexOf(format.charAt(0)) : -1;
		if (standard == -1)
			return formatter(toJavaPattern(format));
		SimpleDateFormat f = formatter(STANDARD_PATTERNS[standard]);
		// The invariant culture names days and months in English, as RFC 1123 requires.
		f.setDateFormatSymbols(DateFormatSymbols.getInstance(Locale.US));
		return f;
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
