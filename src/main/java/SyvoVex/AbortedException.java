package SyvoVex;

/**
 * Thrown by a content sink that stops the operation; the verifier passes it on unchanged.
 */
public class AbortedException extends ErrorException {
	public AbortedException(int code, String message) {
		super(code, message);
	}
}
