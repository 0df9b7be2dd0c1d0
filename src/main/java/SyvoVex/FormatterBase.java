package SyvoVex;

/**
 * The base of the formatters listed in evallist.xml.
 */
public abstract class FormatterBase {
	/**
	 * value is the text being formatted; args are the formatter's own arguments.
	 */
	public abstract String evaluate(String value, String[] args) throws FunctionException;
}
