package SyvoVex;

/**
 * Byte sequences that MIME parsing looks for.
 */
class ByteConstants {
	static final byte[] EMPTY = new byte[0];
	static final byte[] LF = { 10 };
	static final byte[] CRLF = { 13, 10 };
	// The empty line that ends a header block.
	static final byte[] HEADER_TERMINATOR = { 13, 10, 13, 10 };
}
