package SyvoVex;

import org.bouncycastle.crypto.engines.CAST5Engine;

/**
 * CAST-128 (RFC 2144) encryption with the key schedule kept by the caller: 16 masking keys and 16
 * rotation counts, and 12 rounds for keys of 80 bits or less. BouncyCastle's engine supplies the
 * key schedule and the S-box round functions.
 */
class CipherCore {
	// The round functions read only the static S-boxes, so one engine serves every caller.
	private static final Rounds ROUNDS = new Rounds();

	/**
	 * Fills the masking keys and rotation counts.
	 * @return Key length in bytes, which picks the number of rounds.
	 */
	static int expandKey(byte[] key, int[] maskingKeys, byte[] rotationKeys) {
		new Rounds().expand(key, maskingKeys, rotationKeys);
		return key.length;
	}

	static void processBlock(byte[] block, int[] maskingKeys, byte[] rotationKeys, int keyLength) {
		ROUNDS.encrypt(block, maskingKeys, rotationKeys, keyLength <= 10 ? 12 : 16);
	}

	// Protected members of the engine are reachable only from a subclass.
	private static class Rounds extends CAST5Engine {
		void expand(byte[] key, int[] maskingKeys, byte[] rotationKeys) {
			setKey(key);
			// The engine numbers its subkeys from 1.
			for (int i = 0; i < 16; i++) {
				maskingKeys[i] = _Km[i + 1];
				rotationKeys[i] = (byte)_Kr[i + 1];
			}
		}

		void encrypt(byte[] block, int[] maskingKeys, byte[] rotationKeys, int rounds) {
			int left = BytesTo32bits(block, 0);
			int right = BytesTo32bits(block, 4);
			for (int i = 0; i < rounds; i++) {
				int km = maskingKeys[i];
				int kr = rotationKeys[i] & 0x1f;
				// Round types cycle 1, 2, 3.
				int f = (i % 3 == 0) ? F1(right, km, kr) : (i % 3 == 1) ? F2(right, km, kr) : F3(right, km, kr);
				int next = left ^ f;
				left = right;
				right = next;
			}
			Bits32ToBytes(right, block, 0);
			Bits32ToBytes(left, block, 4);
		}
	}
}
