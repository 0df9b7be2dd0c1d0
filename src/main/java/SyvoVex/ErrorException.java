package SyvoVex;

/**
 * A failure with a numeric code that goes back to a client or caller as code and message. It is
 * unchecked, as it leaves methods that declare only IOException or nothing.
 */
public class ErrorException extends RuntimeException {
	private int code;

	public ErrorException(int code, String message) {
		super(message);
		this.code = code;
	}

	public ErrorException(Throwable cause) {
		super(cause.getMessage(), cause);
	}

	public int getCode() {
		return code;
	}

	/**
	 * The message of a failure, or its kind when it has none.
	 */
	public static String describe(Throwable e) {
		return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
	}
}
