package SyvoVex;

/**
 * Reads the numeric arguments of the SQL functions.
 */
public class NumericArgs {
	/**
	 * Puts the number into out[0]; false when the text is not a number.
	 */
	static boolean parse(String text, double[] out) {
		if (text == null)
			return false;
		try {
			// Spaces around the number are allowed; "NaN" and "Infinity" parse too.
			out[0] = Double.parseDouble(text.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	static void reportInvalid(String function, String value) throws FunctionException {
		// Always throws.
		throw new FunctionException(function, "Invalid numeric argument [" + value + "].");
	}
}
