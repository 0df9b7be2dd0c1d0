package SyvoVex;

/**
 * Reads DER headers and values one after another. A header that is cut short reads as tag 0.
 */
class TlvReader {
	private byte[] data;
	private int position = 0;
	/**
	 * Stays 0 after a header that could not be read, so callers can test the tag for cut-short
	 * input.
	 */
	private int tag = 0;
	private int length = 0;
	// Bytes taken by the tag and length of the header read last.
	int headerLength = 0;

	TlvReader(byte[] data) {
		this.data = data;
	}

	/**
	 * Reads the tag and length at the position; the position moves to the content.
	 */
	public void readHeader() {
		// Kept so a long-form length running past the data can put the position back.
		int start = position;
		tag = 0;
		length = 0;
		headerLength = 0;
		// Fewer than two bytes left: no header, and the position does not move.
		if (position + 2 > data.length) {
			return;
		}
		int t = data[position++] & 0xff;
		int len = data[position++] & 0xff;
		// Long form: the low 7 bits count the length bytes that follow, e.g. 0x82 0x01 0x2C is
		// 300.
		if (len > 0x80) {
			int n = len & 0x7f;
			// More than four length bytes would overflow an int; such a header, or one cut short,
			// leaves the position at the tag.
			if (n > 4 || position + n > data.length) {
				position = start;
				return;
			}
			len = 0;
			for (int i = 0; i < n; i++) {
				len = (len << 8) | (data[position++] & 0xff);
			}
		}
		tag = t;
		length = len;
		// E.g. 2 for a short form, 4 for 0x82 and two length bytes.
		headerLength = position - start;
	}

	public int getTag() {
		return tag;
	}

	public int getLength() {
		return length;
	}

	/**
	 * Moves past the header of the element at the position, into its content.
	 */
	public void skipTag() {
		// Same as readHeader; the name is for callers stepping into a constructed element.
		readHeader();
	}

	/**
	 * Reads the next element and returns its content (cut short at the end of the data).
	 */
	public byte[] readValue() {
		readHeader();
		// A length past the end yields only the bytes that remain; a failed header yields none.
		int n = Math.max(0, Math.min(length, data.length - position));
		byte[] value = new byte[n];
		System.arraycopy(data, position, value, 0, n);
		// Position ends after the value, ready for the next element.
		position += n;
		return value;
	}
}
