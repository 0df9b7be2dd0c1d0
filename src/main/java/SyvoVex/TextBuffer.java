package SyvoVex;

import java.nio.charset.StandardCharsets;

/**
 * A growable byte buffer that also reads and writes text (UTF-8), for codes, keys and packet
 * bodies.
 */
class TextBuffer {
	/**
	 * Starts at 32 bytes and only grows; clear() keeps the capacity.
	 */
	private byte[] data = new byte[32];
	/**
	 * Bytes in use; anything in data past this is stale.
	 */
	private int length;

	int length() {
		return length;
	}

	void clear() {
		length = 0;
	}

	/**
	 * A copy of the content, exactly length() bytes.
	 */
	byte[] getBytes() {
		// A copy, so later appends or removeLeading cannot change what the caller holds.
		byte[] copy = new byte[length];
		System.arraycopy(data, 0, copy, 0, length);
		return copy;
	}

	void setBytes(byte[] bytes) {
		setBytes(bytes, bytes.length);
	}

	/**
	 * Takes only the first count bytes of bytes.
	 */
	void setBytes(byte[] bytes, int count) {
		clear();
		append(bytes, count);
	}

	void append(byte[] bytes, int count) {
		// Grows to at least double, so many small appends copy little in all; e.g. 32 full plus 40
		// grows to 72, 32 plus 10 to 64.
		if (length + count > data.length) {
			byte[] grown = new byte[Math.max(2 * data.length, length + count)];
			System.arraycopy(data, 0, grown, 0, length);
			data = grown;
		}
		System.arraycopy(bytes, 0, data, length, count);
		length += count;
	}

	void append(String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		append(bytes, bytes.length);
	}

	/**
	 * Appends the decimal digits of value.
	 */
	void append(int value) {
		append(Integer.toString(value));
	}

	void appendRepeated(int count, char c) {
		// One UTF-8 encoding per character, so a non-ASCII char may add more than one byte each.
		for (int i = 0; i < count; i++)
			append(String.valueOf(c));
	}

	void removeLeading(int count) {
		// Shifts the rest down in place; count must lie within 0..length.
		System.arraycopy(data, count, data, 0, length - count);
		length -= count;
	}

	char charAt(int index) {
		if (index >= length)
			throw new IndexOutOfBoundsException("Index " + index + " is past the end of the buffer.");
		// One raw byte as a char 0..255, not a decoded character; multi-byte UTF-8 text reads as
		// its separate bytes.
		return (char)(data[index] & 0xff);
	}

	/**
	 * Whether the content is the first count bytes of bytes.
	 */
	boolean contentEquals(byte[] bytes, int count) {
		// Lengths first, so bytes needs only count elements.
		if (count != length)
			return false;
		for (int i = 0; i < count; i++) {
			if (data[i] != bytes[i])
				return false;
		}
		return true;
	}

	String getText() {
		// Byte runs that are not valid UTF-8 decode to replacement characters.
		return new String(data, 0, length, StandardCharsets.UTF_8);
	}

	void setText(String text) {
		clear();
		append(text);
	}
}
