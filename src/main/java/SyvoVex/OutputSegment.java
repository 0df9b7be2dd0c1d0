package SyvoVex;

import java.util.Vector;

/**
 * DER bytes being built, or being read. Writing: content is appended first and then wrapped with
 * its tag and length, since the length is known only once the content is complete. Reading
 * (the byte[] constructor): elements are taken one after another, and entered to read inside them.
 */
class OutputSegment {
	private byte[] buffer;
	private int count;
	// Reader state: the position, the end of the element being read in, and the ends outside it.
	private int position = 0;
	private int end;
	private Vector outerEnds = new Vector();
	/**
	 * Stays -1 until the first header is read.
	 */
	private int lastTag = -1;

	public OutputSegment() {
		buffer = new byte[64];
		count = 0;
	}

	public OutputSegment(byte[] data) {
		buffer = data;
		count = data.length;
		end = data.length;
	}

	public void appendRaw(byte[] data) {
		ensure(count + data.length);
		System.arraycopy(data, 0, buffer, count, data.length);
		count += data.length;
	}

	/**
	 * Puts a tag and a DER length in front of everything written so far.
	 */
	public void wrapWithTag(int tag) {
		byte[] header;
		// Short form: a length below 128 fits in the single length byte.
		if (count < 0x80) {
			header = new byte[] { (byte) tag, (byte) count };
		} else {
			// Long form: 0x80 | the number of length bytes, then the length big-endian. A length
			// of 300 gives 82 01 2C.
			int n = 0;
			for (int len = count; len > 0; len >>>= 8) {
				n++;
			}
			header = new byte[2 + n];
			header[0] = (byte) tag;
			header[1] = (byte) (0x80 | n);
			// Fills from the last length byte backwards, lowest byte first.
			for (int i = 0, len = count; i < n; i++, len >>>= 8) {
				header[1 + n - i] = (byte) len;
			}
		}
		// The 16 spare bytes after the content are room for later appends; ensure grows the buffer
		// only past them.
		byte[] wrapped = new byte[header.length + count + 16];
		System.arraycopy(header, 0, wrapped, 0, header.length);
		System.arraycopy(buffer, 0, wrapped, header.length, count);
		buffer = wrapped;
		// count now includes the header, so a second wrap puts this element inside the new one.
		count += header.length;
	}

	public byte[] toByteArray() {
		byte[] result = new byte[count];
		System.arraycopy(buffer, 0, result, 0, count);
		return result;
	}

	private void ensure(int size) {
		if (size > buffer.length) {
			// At least doubles, so a run of appends copies the buffer only a few times.
			byte[] larger = new byte[Math.max(size, buffer.length * 2)];
			System.arraycopy(buffer, 0, larger, 0, count);
			buffer = larger;
		}
	}

	/**
	 * Reads the next element's tag and length; returns the length and leaves the position at the
	 * content.
	 */
	private int readHeader() {
		if (position + 2 > end) {
			throw new EngineException(280, "Invalid ASN.1 data: no element where one was expected.");
		}
		lastTag = buffer[position++] & 0xff;
		int len = buffer[position++] & 0xff;
		if (len > 0x80) {
			// 0x81 to 0x84 give that many length bytes; more than 4 cannot fit an int.
			int n = len & 0x7f;
			if (n > 4 || position + n > end) {
				throw new EngineException(280, "Invalid ASN.1 data: bad length.");
			}
			len = 0;
			for (int i = 0; i < n; i++) {
				len = (len << 8) | (buffer[position++] & 0xff);
			}
		} else if (len == 0x80) {
			throw new EngineException(280, "Invalid ASN.1 data: indefinite length.");
		}
		// len < 0 catches a four-byte length whose top bit is set.
		if (len < 0 || len > end - position) {
			throw new EngineException(280, "Invalid ASN.1 data: element runs past the end of its data.");
		}
		return len;
	}

	/**
	 * Moves into the SEQUENCE at the position, to read its elements.
	 */
	public void enterSequence() {
		int len = readHeader();
		if (lastTag != 0x30) {
			throw new EngineException(280, "Invalid ASN.1 data: SEQUENCE expected.");
		}
		enter(len);
	}

	/**
	 * Moves into the element at the position, whatever its tag.
	 */
	public void enterElement() {
		enter(readHeader());
	}

	private void enter(int len) {
		// Saving the outer end lets skipRemaining return to it once this element is done.
		outerEnds.add(Integer.valueOf(end));
		end = position + len;
	}

	/**
	 * Skips what is left of the element entered last and returns to the one around it.
	 */
	public void skipRemaining() {
		// With nothing entered, this only jumps to the end of the data.
		position = end;
		if (outerEnds.size() > 0) {
			end = ((Integer) outerEnds.remove(outerEnds.size() - 1)).intValue();
		}
	}

	public void skipElement() {
		int len = readHeader();
		position += len;
	}

	/**
	 * Returns the content of the next element; getLastTag gives its tag.
	 */
	public byte[] readElement() {
		int len = readHeader();
		byte[] content = new byte[len];
		System.arraycopy(buffer, position, content, 0, len);
		position += len;
		return content;
	}

	public int getLastTag() {
		return lastTag;
	}
}
