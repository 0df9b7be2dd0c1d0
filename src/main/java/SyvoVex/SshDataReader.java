package SyvoVex;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads SSH wire data (RFC 4251): big-endian 32-bit integers and length-prefixed strings.
 */
class SshDataReader {
	private byte[] data;
	/**
	 * Starts at 0 and only moves forward; a failed integer read leaves it where it was.
	 */
	private int position;

	SshDataReader(byte[] data) {
		this.data = data;
	}

	int readInt() throws IOException {
		if (data.length - position < 4)
			throw new EOFException("SSH data ends inside an integer.");
		// Each & 0xff stops a byte's sign extension. Example: bytes 00 00 01 02 read as 258.
		int value = ((data[position] & 0xff) << 24) | ((data[position + 1] & 0xff) << 16)
				| ((data[position + 2] & 0xff) << 8) | (data[position + 3] & 0xff);
		position += 4;
		return value;
	}

	byte[] readBytes() throws IOException {
		int length = readInt();
		// A negative length is a count of 2^31 or more, which no blob here can hold.
		if (length < 0 || length > data.length - position)
			throw new EOFException("SSH data ends inside a string.");
		byte[] value = new byte[length];
		System.arraycopy(data, position, value, 0, length);
		position += length;
		return value;
	}
}
