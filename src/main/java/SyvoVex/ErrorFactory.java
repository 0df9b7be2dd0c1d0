package SyvoVex;

import java.text.MessageFormat;

/**
 * Builds error messages from patterns with {0}-style arguments.
 */
public class ErrorFactory {
	public static FunctionException create(String code, String pattern, Object[] args) {
		return new FunctionException(code, format(pattern, args));
	}

	public static String format(String pattern) {
		return format(pattern, new Object[0]);
	}

	public static String format(String pattern, Object[] args) {
		if (args == null || args.length == 0)
			return pattern;
		return new MessageFormat(pattern.replace("'", "''")).format(args);
	}
}
