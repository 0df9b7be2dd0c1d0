package SyvoVex;

/**
 * A keyed message authentication code.
 */
abstract class MacFunction {
	/**
	 * A key the function cannot use throws CryptoException.
	 */
	abstract void setKey(byte[] key) throws CryptoException;

	abstract void update(byte[] data, int offset, int length);

	/**
	 * The code over all data since the key was set; the next data starts a new code.
	 */
	abstract byte[] doFinal();
}
