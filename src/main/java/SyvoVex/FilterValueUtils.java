package SyvoVex;

import java.util.Hashtable;
import java.util.List;

public class FilterValueUtils {
	/**
	 * Reads "Name=Value;Name2=Value2". Values are trimmed; a value in single or double quotes may
	 * hold ";" or "=", and a doubled quote inside it stands for one. Empty segments are skipped.
	 */
	public static Hashtable<String,String> parseSettings(String settings) throws FunctionException {
		Hashtable<String,String> result = new Hashtable<String,String>();
		int n = settings.length();
		for (int i = 0; i < n;) {
			// A quoted value may hold ';', so end is found again after the closing quote.
			int end = settings.indexOf(';', i);
			if (end < 0)
				end = n;
			// eq may lie past end; the segment then has no '=' of its own and is refused.
			int eq = settings.indexOf('=', i);
			// Blank segments, as in "a=1;;b=2" or after a trailing ';', are skipped.
			if (settings.substring(i, end).trim().length() == 0) {
				i = end + 1;
				continue;
			}
			if (eq < 0 || eq > end || settings.substring(i, eq).trim().length() == 0)
				throw new FunctionException(ErrorFactory.format("Invalid connection setting [{0}]: expected Name=Value.", new Object[] { settings.substring(i, end).trim() }));
			String name = settings.substring(i, eq).trim();
			String value = settings.substring(eq + 1, end).trim();
			if (value.length() > 0 && (value.charAt(0) == '"' || value.charAt(0) == '\'')) {
				StringBuffer sb = new StringBuffer();
				// Scanning starts at the opening quote, the first one after '='; the returned
				// index is where scanning resumes, negative when the quote is never closed.
				i = Tokenizer.quoted(settings, settings.indexOf(value.charAt(0), eq), sb);
				if (i < 0)
					throw new FunctionException(ErrorFactory.format("The value of connection setting [{0}] has no closing quote.", new Object[] { name }));
				end = settings.indexOf(';', i);
				if (end < 0)
					end = n;
				if (settings.substring(i, end).trim().length() > 0)
					throw new FunctionException(ErrorFactory.format("Unexpected text after the quoted value of connection setting [{0}].", new Object[] { name }));
				value = sb.toString();
			}
			// A repeated name keeps its last value.
			result.put(name, value);
			i = end + 1;
		}
		return result;
	}

	/**
	 * The value with the given name, ignoring case, or null.
	 */
	public static FilterValue find(List<FilterValue> values, String name) {
		// A null list finds nothing.
		for (int i = 0; values != null && i < values.size(); i++) {
			if (values.get(i).name.equalsIgnoreCase(name))
				return values.get(i);
		}
		return null;
	}
}
