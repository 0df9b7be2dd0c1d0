package SyvoVex;

import java.util.zip.Deflater;

/**
 * Raw deflate (no zlib header or checksum), as ZIP entries hold it, done by the JDK's Deflater.
 */
class DefaultCompressor implements Compressor {
	private Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
	private int flushMode = Deflater.NO_FLUSH;
	private boolean flushed = true;

	public void setLevel(int level) {
		deflater.setLevel(level);
	}

	public void setInput(byte[] data, int offset, int len) {
		deflater.setInput(data, offset, len);
	}

	public boolean needsInput() {
		return deflater.needsInput();
	}

	public int deflate(byte[] buffer, int offset, int len) {
		int n = deflater.deflate(buffer, offset, len, flushMode);
		// The first call after setLevel may only apply the level, taking and giving nothing.
		if (n == 0 && !deflater.needsInput())
			n = deflater.deflate(buffer, offset, len, flushMode);
		// A sync flush is complete once a call leaves room in the buffer.
		if (flushMode == Deflater.SYNC_FLUSH && n < len) {
			flushMode = Deflater.NO_FLUSH;
			flushed = true;
		}
		return n;
	}

	public void flush() {
		flushMode = Deflater.SYNC_FLUSH;
		flushed = false;
	}

	public boolean isFlushed() {
		return flushed;
	}

	public void finish() {
		deflater.finish();
	}

	public boolean isFinished() {
		return deflater.finished();
	}

	/**
	 * Deflater keeps nothing back once finished, so this gives 0 then; before that it drains like
	 * deflate.
	 */
	public int readPending(byte[] buffer, int offset, int len) {
		return deflater.finished() ? 0 : deflate(buffer, offset, len);
	}
}
