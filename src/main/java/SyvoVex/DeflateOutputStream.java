/*
 * Compresses caller bytes through a Compressor and writes the result to a DataSink, XORing each
 * compressed chunk with a StreamCipher key stream when one is set. write feeds input in slices of
 * up to 1000 bytes, finish forces the compressor's buffered output to the sink, and close ends the
 * compressed stream and writes any remaining pending bytes. Every drain goes through one shared
 * 4096-byte buffer, and each chunk is written before the next one fills it.
 */
package SyvoVex;

import java.io.IOException;

class DeflateOutputStream {
	protected StreamCipher cipher = null;
	private byte[] buffer = null;
	protected Compressor deflater = null;
	protected DataSink output = null;

	public DeflateOutputStream(DataSink sink, Compressor compressor) {
		this.output = sink;
		this.buffer = new byte[4096];
		this.deflater = compressor;
	}

	public DeflateOutputStream(DataSink sink) {
		this(sink, new DefaultCompressor());
	}

	/**
	 * Only the default compressor accepts a level; for any other Compressor this call does
	 * nothing.
	 */
	public void setLevel(int level) {
		if (this.deflater instanceof DefaultCompressor) {
			((DefaultCompressor)this.deflater).setLevel(level);
		}
	}

	private int deflateChunk() throws IOException {
		int writeLen = this.deflater.deflate(this.buffer, 0, this.buffer.length);
		this.writeEncrypted(this.buffer, writeLen);
		return writeLen;
	}

	/**
	 * Encryption happens in place, so the caller's array holds ciphertext afterwards; with no
	 * cipher the bytes pass unchanged, and a zero length writes nothing.
	 */
	public void writeEncrypted(byte[] buffer, int len) throws IOException {
		if (this.cipher != null) {
			// the cipher state is updated with the plain byte after it has been encrypted
			for(int i = 0; i < len; ++i) {
				byte encrypted = (byte)(buffer[i] ^ this.cipher.nextKeyByte());
				this.cipher.update(buffer[i]);
				buffer[i] = encrypted;
			}
		}

		if (len > 0) {
			this.output.write(buffer, 0, len);
		}

	}

	public void write(byte[] data, int offset, int len) throws IOException {
		int toCompress = 0;
		for(int i = offset; len > 0; len -= toCompress) {
			// For example, len 2500 is fed as slices of 1000, 1000 and 500.
			toCompress = len < 1000 ? len : 1000;
			this.deflater.setInput(data, i, toCompress);

			while(!this.deflater.needsInput()) {
				int writeLen = this.deflateChunk();
				// A chunk that produced no bytes while the compressor still holds input would loop
				// forever, so the write fails instead.
				if (writeLen <= 0 && !this.deflater.needsInput()) {
					throw new IOException("Failed to deflate input.");
				}
			}

			i += toCompress;
		}

	}

	public void finish() throws IOException {
		this.deflater.flush();

		while(!this.deflater.isFlushed()) {
			this.deflateChunk();
		}

		this.output.flush();
	}

	public void close() throws IOException {
		this.deflater.finish();

		while(!this.deflater.isFinished()) {
			int writeLen = this.deflateChunk();
			if (writeLen <= 0 && !this.deflater.isFinished()) {
				throw new EngineException(199, "Unable to deflate all input.");
			}
		}

		// Pending bytes read here pass through the cipher like every other chunk.
		int deflated = this.deflater.readPending(this.buffer, 0, this.buffer.length);
		if (deflated > 0) {
			this.writeEncrypted(this.buffer, deflated);
		}

		this.output.flush();
	}
}
