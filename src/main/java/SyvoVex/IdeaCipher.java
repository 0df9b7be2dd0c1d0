package SyvoVex;

import java.math.BigInteger;

/**
 * IDEA (Lai and Massey): 8.5 rounds over 16-bit words, with 52 subkeys taken from the 128-bit key
 * rotated left by 25 bits for each group of eight. Subkeys are kept as shorts and read unsigned;
 * in multiplication the word 0 stands for 2^16.
 */
class IdeaCipher {
	private static final BigInteger MODULUS = BigInteger.valueOf(0x10001);

	static void expandEncryptionKey(byte[] key, short[] roundKeys) {
		if (key.length != 16)
			throw new IllegalArgumentException("IDEA key must be 16 bytes.");
		long hi = 0;
		long lo = 0;
		for (int i = 0; i < 8; i++) {
			hi = (hi << 8) | (key[i] & 0xff);
			lo = (lo << 8) | (key[i + 8] & 0xff);
		}
		for (int i = 0; i < 52; i++) {
			int word = i % 8;
			if (word == 0 && i > 0) {
				long h = (hi << 25) | (lo >>> 39);
				lo = (lo << 25) | (hi >>> 39);
				hi = h;
			}
			long half = word < 4 ? hi : lo;
			roundKeys[i] = (short)(half >>> (48 - 16 * (word % 4)));
		}
	}

	/**
	 * The inverse subkeys in the order cryptBlock uses them, so cryptBlock decrypts with them.
	 */
	static void expandDecryptionKey(byte[] key, short[] roundKeys) {
		short[] e = new short[52];
		expandEncryptionKey(key, e);
		for (int round = 0; round <= 8; round++) {
			int from = 6 * (8 - round);
			int to = 6 * round;
			roundKeys[to] = (short)mulInv(e[from] & 0xffff);
			// The additions swap places in the middle rounds, as the rounds swap the middle words.
			int add1 = (round == 0 || round == 8) ? 1 : 2;
			roundKeys[to + 1] = (short)(0x10000 - (e[from + add1] & 0xffff));
			roundKeys[to + 2] = (short)(0x10000 - (e[from + 3 - add1] & 0xffff));
			roundKeys[to + 3] = (short)mulInv(e[from + 3] & 0xffff);
			if (round < 8) {
				roundKeys[to + 4] = e[from - 2];
				roundKeys[to + 5] = e[from - 1];
			}
		}
	}

	static void cryptBlock(byte[] block, short[] roundKeys) {
		int x1 = ((block[0] & 0xff) << 8) | (block[1] & 0xff);
		int x2 = ((block[2] & 0xff) << 8) | (block[3] & 0xff);
		int x3 = ((block[4] & 0xff) << 8) | (block[5] & 0xff);
		int x4 = ((block[6] & 0xff) << 8) | (block[7] & 0xff);
		int k = 0;
		for (int round = 0; round < 8; round++) {
			int a = mul(x1, roundKeys[k++] & 0xffff);
			int b = (x2 + (roundKeys[k++] & 0xffff)) & 0xffff;
			int c = (x3 + (roundKeys[k++] & 0xffff)) & 0xffff;
			int d = mul(x4, roundKeys[k++] & 0xffff);
			int e = mul(a ^ c, roundKeys[k++] & 0xffff);
			int f = mul((e + (b ^ d)) & 0xffff, roundKeys[k++] & 0xffff);
			e = (e + f) & 0xffff;
			x1 = a ^ f;
			x4 = d ^ e;
			x2 = c ^ f;
			x3 = b ^ e;
		}
		// The output transform undoes the last round's swap of the middle words.
		int y1 = mul(x1, roundKeys[48] & 0xffff);
		int y2 = (x3 + (roundKeys[49] & 0xffff)) & 0xffff;
		int y3 = (x2 + (roundKeys[50] & 0xffff)) & 0xffff;
		int y4 = mul(x4, roundKeys[51] & 0xffff);
		int[] words = { y1, y2, y3, y4 };
		for (int i = 0; i < 4; i++) {
			block[2 * i] = (byte)(words[i] >>> 8);
			block[2 * i + 1] = (byte)words[i];
		}
	}

	/**
	 * Multiplication modulo 2^16 + 1.
	 */
	private static int mul(int a, int b) {
		if (a == 0)
			return (0x10001 - b) & 0xffff;
		if (b == 0)
			return (0x10001 - a) & 0xffff;
		return (int)(((long)a * b) % 0x10001) & 0xffff;
	}

	private static int mulInv(int x) {
		// 0 (2^16, that is -1) and 1 are their own inverses.
		if (x <= 1)
			return x;
		return BigInteger.valueOf(x).modInverse(MODULUS).intValue() & 0xffff;
	}
}
