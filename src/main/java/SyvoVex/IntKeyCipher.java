package SyvoVex;

/**
 * XTEA (Needham and Wheeler) over big-endian 32-bit words: 32 cycles, each with two round keys
 * that expandKey works out once from the 128-bit key and the running sum.
 */
class IntKeyCipher {
	private static final int DELTA = 0x9E3779B9;

	static int[] expandKey(byte[] key) {
		if (key.length != 16)
			throw new IllegalArgumentException("XTEA key must be 16 bytes.");
		int[] k = new int[4];
		for (int i = 0; i < 4; i++)
			k[i] = readInt(key, 4 * i);
		int[] roundKeys = new int[64];
		int sum = 0;
		for (int i = 0; i < 32; i++) {
			roundKeys[2 * i] = sum + k[sum & 3];
			sum += DELTA;
			roundKeys[2 * i + 1] = sum + k[(sum >>> 11) & 3];
		}
		return roundKeys;
	}

	static void encryptBlock(byte[] block, int[] roundKeys) {
		int v0 = readInt(block, 0);
		int v1 = readInt(block, 4);
		for (int i = 0; i < 32; i++) {
			v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ roundKeys[2 * i];
			v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ roundKeys[2 * i + 1];
		}
		writeInt(v0, block, 0);
		writeInt(v1, block, 4);
	}

	static void decryptBlock(byte[] block, int[] roundKeys) {
		int v0 = readInt(block, 0);
		int v1 = readInt(block, 4);
		for (int i = 31; i >= 0; i--) {
			v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ roundKeys[2 * i + 1];
			v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ roundKeys[2 * i];
		}
		writeInt(v0, block, 0);
		writeInt(v1, block, 4);
	}

	static int readInt(byte[] b, int offset) {
		return ((b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16) | ((b[offset + 2] & 0xff) << 8) | (b[offset + 3] & 0xff);
	}

	static void writeInt(int v, byte[] b, int offset) {
		b[offset] = (byte)(v >>> 24);
		b[offset + 1] = (byte)(v >>> 16);
		b[offset + 2] = (byte)(v >>> 8);
		b[offset + 3] = (byte)v;
	}
}
