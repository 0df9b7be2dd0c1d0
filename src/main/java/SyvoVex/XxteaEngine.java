package SyvoVex;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * XXTEA (Corrected Block TEA, Wheeler and Needham) on 8-byte blocks of two big-endian words, with
 * a 128-bit key. BouncyCastle has TEA and XTEA but not this one.
 */
class XxteaEngine implements BlockCipher {
	/**
	 * Added to sum once per cycle, with 32-bit wraparound.
	 */
	private static final int DELTA = 0x9E3779B9;
	// 6 + 52 / n cycles for n = 2 words.
	private static final int CYCLES = 32;
	private int[] key;
	private boolean encrypting;

	public void init(boolean forEncryption, CipherParameters params) {
		// Any other parameter type fails the cast.
		byte[] bytes = ((KeyParameter)params).getKey();
		if (bytes.length != 16)
			throw new IllegalArgumentException("XXTEA key must be 16 bytes.");
		key = new int[4];
		for (int i = 0; i < 4; i++)
			key[i] = IntKeyCipher.readInt(bytes, 4 * i);
		encrypting = forEncryption;
	}

	public String getAlgorithmName() {
		return "XXTEA";
	}

	public int getBlockSize() {
		return 8;
	}

	public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
		if (key == null)
			throw new IllegalStateException("XXTEA not initialised.");
		// A block is two words; the general n-word loops run with n = 2.
		int[] v = { IntKeyCipher.readInt(in, inOff), IntKeyCipher.readInt(in, inOff + 4) };
		int n = v.length;
		if (encrypting) {
			int sum = 0;
			int z = v[n - 1];
			// Encryption raises sum before each cycle; each word adds mx of its neighbours, z
			// being the word just updated.
			for (int cycle = 0; cycle < CYCLES; cycle++) {
				sum += DELTA;
				int e = (sum >>> 2) & 3;
				for (int p = 0; p < n; p++) {
					// (p + 1) % n wraps from the last word to v[0].
					int y = v[(p + 1) % n];
					z = v[p] += mx(sum, y, z, p, e);
				}
			}
		}
		else {
			// Decryption starts from the final encryption sum, CYCLES * DELTA mod 2^32, and undoes
			// the words in reverse order.
			int sum = CYCLES * DELTA;
			int y = v[0];
			for (int cycle = 0; cycle < CYCLES; cycle++) {
				int e = (sum >>> 2) & 3;
				for (int p = n - 1; p >= 0; p--) {
					// The word before p, not yet undone this cycle, which is the z encryption
					// used.
					int z = v[(p + n - 1) % n];
					y = v[p] -= mx(sum, y, z, p, e);
				}
				// Lowered after the cycle, mirroring the raise before it in encryption.
				sum -= DELTA;
			}
		}
		// v holds a copy of the input, so in and out may be the same array.
		IntKeyCipher.writeInt(v[0], out, outOff);
		IntKeyCipher.writeInt(v[1], out, outOff + 4);
		return 8;
	}

	/**
	 * No state is kept between blocks, so there is nothing to reset.
	 */
	public void reset() {
	}

	private int mx(int sum, int y, int z, int p, int e) {
		// (p & 3) ^ e picks one of the four key words from the position and the sum.
		return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (key[(p & 3) ^ e] ^ z));
	}
}
