package SyvoVex;

/**
 * Tells base64 text from binary DER by the first bytes of a message.
 */
class EncodingDetector {
	/**
	 * True when the first bytes (up to 64) are all base64 characters or white space. DER starts
	 * with 0x30 followed by a length byte that is not one of them.
	 */
	static boolean isEncoded(byte[] data, int offset, int length) {
		int end = offset + Math.min(length, 64);
		if (length <= 0) {
			return false;
		}
		for (int i = offset; i < end; i++) {
			if (!InputDecoder.isBase64(data[i]) && data[i] != '=' && !InputDecoder.isSpace(data[i])) {
				return false;
			}
		}
		return true;
	}
}
