package SyvoVex;

/**
 * The base of the SQL functions, such as COS, which take all their values as arguments.
 */
public abstract class FunctionBase {
	public abstract String evaluate(String[] args) throws FunctionException;

	/**
	 * Used as a formatter, the value is the function's first argument.
	 */
	public String evaluate(String value, String[] args) throws FunctionException {
		// Null args count as none. Example: value "x" with args {"a","b"} calls
		// evaluate({"x","a","b"}).
		int count = args == null ? 0 : args.length;
		String[] all = new String[count + 1];
		all[0] = value;
		if (count > 0)
			System.arraycopy(args, 0, all, 1, count);
		return evaluate(all);
	}
}
