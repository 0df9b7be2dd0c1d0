package SyvoVex;

/**
 * A formatter that a script applies to a value with [attr | name(args)].
 */
public interface ScalarFunction {
	/**
	 * The rsb:info text that describes the formatter's arguments and result.
	 */
	String getDescription();

	/**
	 * value is the attribute's value. args are the arguments in the parentheses.
	 */
	String evaluate(String value, String[] args) throws FunctionException;
}
