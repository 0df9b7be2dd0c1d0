package SyvoVex;

/**
 * Clock, random bytes and number layout for the components.
 */
class Platform {
	/**
	 * Appends the low count bytes of value, most significant first.
	 */
	static void writeLong(TextBuffer buffer, long value, int count) {
		byte[] bytes = new byte[count];
		// count 2 with 0x12345 appends 23 45; higher bytes are dropped.
		for (int i = count - 1; i >= 0; i--) {
			bytes[i] = (byte)value;
			value >>>= 8;
		}
		buffer.append(bytes, count);
	}

	/**
	 * Replaces the content with count random bytes.
	 */
	static void fillRandom(TextBuffer buffer, int count) {
		buffer.setBytes(CryptoUtil.randomBytes(count));
	}

	static long currentTimeMillis() {
		return System.currentTimeMillis();
	}
}
