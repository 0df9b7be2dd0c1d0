package SyvoVex;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the encoders' bit writer (see PpmdModel): bits go in most significant first and
 * come out as whole bytes.
 */
class BitOutput {
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private byte[] pending = new byte[0];
	private int pendingStart = 0;
	private int bits = 0;
	private int bitCount = 0;

	public void writeBits(int value, int count) {
		for (int i = count - 1; i >= 0; i--) {
			bits = (bits << 1) | ((value >>> i) & 1);
			if (++bitCount == 8) {
				bytes.write(bits);
				bits = 0;
				bitCount = 0;
			}
		}
	}

	/**
	 * Pads the last byte with zero bits.
	 */
	public void flush() {
		if (bitCount > 0)
			writeBits(0, 8 - bitCount);
	}

	/**
	 * Moves up to len whole bytes into b.
	 */
	public int read(byte[] b, int off, int len) {
		if (pendingStart == pending.length) {
			pending = bytes.toByteArray();
			pendingStart = 0;
			bytes.reset();
		}
		int n = Math.min(len, pending.length - pendingStart);
		System.arraycopy(pending, pendingStart, b, off, n);
		pendingStart += n;
		return n;
	}

	public void reset() {
		bytes.reset();
		pending = new byte[0];
		pendingStart = 0;
		bits = 0;
		bitCount = 0;
	}
}
