package SyvoVex;

/**
 * A source of random bytes, chosen by name through CryptoProvider.createRandom.
 */
public abstract class RandomSource {
	/**
	 * Fills the given array in place.
	 */
	public abstract void fillBytes(byte[] bytes);
}
