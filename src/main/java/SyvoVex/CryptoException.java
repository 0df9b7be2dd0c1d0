package SyvoVex;

/**
 * A cryptographic operation failed: an unsupported algorithm, a key of the wrong size, or data a
 * cipher or signature cannot use. Callers catch it and report it under their own code.
 */
public class CryptoException extends Exception {
	public CryptoException(String message) {
		super(message);
	}

	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}
}
