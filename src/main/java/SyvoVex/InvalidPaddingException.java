package SyvoVex;

/**
 * Decrypted data ends in padding that its padding mode could not have written, which usually
 * means the key or the initialization vector is wrong.
 */
class InvalidPaddingException extends Exception {
	public InvalidPaddingException(String message) {
		super(message);
	}
}
