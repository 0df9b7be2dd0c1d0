package SyvoVex;

/**
 * A catalog procedure that failed, with the error number that goes back to the client.
 */
public class ProcedureException extends Exception {
	/**
	 * Kept apart from the message so the number can go back to the client on its own.
	 */
	private int code;

	public ProcedureException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
