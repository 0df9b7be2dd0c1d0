package SyvoVex;

/**
 * Stand-in for the base of the streaming encoders, as far as PpmdEncoder needs it (see PpmdModel).
 * Input given with setInput waits in buffer[bufferStart..bufferEnd) until the model takes it; the
 * encoded bytes collect in output and encode hands them out. finish asks for the end of the
 * stream. States: 0 start, 3 encoding, 1 finishing, 2 done.
 */
abstract class StreamEncoder {
	protected BitOutput output;
	protected int state;
	protected long totalOut;
	protected byte[] buffer;
	protected int bufferStart;
	protected int bufferEnd;

	/**
	 * Writes encoded bytes into b and returns how many; 0 once the stream is done.
	 */
	public abstract int encode(byte[] b, int off, int len) throws ErrorException;

	public void setInput(byte[] b, int off, int len) {
		if (bufferEnd + len > buffer.length) {
			// Moves what is left to the front to make room.
			System.arraycopy(buffer, bufferStart, buffer, 0, bufferEnd - bufferStart);
			bufferEnd -= bufferStart;
			bufferStart = 0;
		}
		if (bufferEnd + len > buffer.length)
			throw new ErrorException(102, "Too much input before encoding.");
		System.arraycopy(b, off, buffer, bufferEnd, len);
		bufferEnd += len;
	}

	public void finish() {
		if (state != 2)
			state = 1;
	}

	public void reset() {
		output.reset();
		state = 0;
		totalOut = 0L;
		bufferStart = 0;
		bufferEnd = 0;
	}

	protected int readOutput(byte[] b, int off, int len) {
		int n = output.read(b, off, len);
		totalOut += n;
		return n;
	}
}
