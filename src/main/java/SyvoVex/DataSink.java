package SyvoVex;

import java.io.IOException;

/**
 * Where a stream writer puts the bytes it produces.
 */
interface DataSink {
	void write(byte[] data, int offset, int len) throws IOException;

	void flush() throws IOException;
}
