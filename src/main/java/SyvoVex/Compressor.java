package SyvoVex;

/**
 * A compressor fed in slices: input is set, then compressed bytes are drained until it needs more.
 * flush and finish ask for everything pending; isFlushed and isFinished tell when it has all been
 * drained.
 */
interface Compressor {
	void setInput(byte[] data, int offset, int len);

	boolean needsInput();

	int deflate(byte[] buffer, int offset, int len);

	void flush();

	boolean isFlushed();

	void finish();

	boolean isFinished();

	/**
	 * Compressed bytes still held once the stream is finished.
	 */
	int readPending(byte[] buffer, int offset, int len);
}
