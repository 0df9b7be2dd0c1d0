package SyvoVex;

/**
 * A signature that could not be verified, with its code.
 */
public class VerificationException extends ErrorException {
	public VerificationException(int code, String message) {
		super(code, message);
	}

	/**
	 * Keeps the underlying failure as the cause, alongside the code.
	 */
	public VerificationException(Throwable cause, int code, String message) {
		super(code, message);
		initCause(cause);
	}
}
