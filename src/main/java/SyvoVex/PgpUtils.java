package SyvoVex;

/**
 * Names and text forms of OpenPGP values (RFC 4880).
 */
class PgpUtils {
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/**
	 * Name of a public-key algorithm ID (RFC 4880 9.1, RFC 6637, RFC 9580).
	 */
	static String algorithmName(int algorithm) {
		switch (algorithm) {
			case 1:
				return "RSA";
			case 2:
				return "RSA Encrypt-Only";
			case 3:
				return "RSA Sign-Only";
			case 16:
				return "Elgamal";
			case 17:
				return "DSA";
			case 18:
				return "ECDH";
			case 19:
				return "ECDSA";
			case 20:
				return "Elgamal (Encrypt or Sign)";
			case 22:
				return "EdDSA";
			default:
				// Unlisted IDs give their number.
				return "Unknown (" + algorithm + ")";
		}
	}

	/**
	 * count must not exceed bytes.length.
	 */
	static void appendHex(byte[] bytes, int count, TextBuffer out) {
		char[] text = new char[2 * count];
		for (int i = 0; i < count; i++) {
			// High nibble first, so 0x3F gives "3F".
			text[2 * i] = HEX[(bytes[i] >> 4) & 15];
			text[2 * i + 1] = HEX[bytes[i] & 15];
		}
		out.append(new String(text));
	}
}
