package SyvoVex;

/**
 * A failure with a numeric code in the library pieces (keys, ASN.1, compression). It is unchecked:
 * it leaves constructors and stream methods that declare none.
 */
public class EngineException extends RuntimeException {
	private int code;

	public EngineException(int code, String message) {
		super(message);
		this.code = code;
	}

	public EngineException(Throwable cause) {
		super(cause.getMessage(), cause);
	}

	public int getCode() {
		return code;
	}
}
