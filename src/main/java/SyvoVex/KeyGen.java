package SyvoVex;

/**
 * Turns input data into key material.
 */
abstract class KeyGen {
	/**
	 * Implementations may reject the data with CryptoException.
	 */
	public abstract void setData(byte[] data) throws CryptoException;
}
