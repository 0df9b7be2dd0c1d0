package SyvoVex;

/**
 * Thrown by a content sink whose output failed; the verifier passes it on unchanged.
 */
public class StreamException extends ErrorException {
	public StreamException(int code, String message) {
		// The code and message are passed to ErrorException unchanged.
		super(code, message);
	}
}
