package SyvoVex;

/**
 * An error raised by an operation, a formatter or the script engine, with the name of the part
 * that raised it.
 */
public class FunctionException extends Exception {
	/**
	 * Empty, not null, when the one-argument constructor is used.
	 */
	private String code = "";

	public FunctionException(String message) {
		super(message);
	}

	public FunctionException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
