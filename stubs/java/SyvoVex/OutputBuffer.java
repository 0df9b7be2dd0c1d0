package SyvoVex;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the daemon's wire protocol: the records of a reply, written as text lines until
 * they are sent as one packet.
 */
public class OutputBuffer {
	private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	public void writeLine(String line) {
		byte[] b = (line + "\n").getBytes(StandardCharsets.UTF_8);
		bytes.write(b, 0, b.length);
	}

	/**
	 * The records written since the last call, which empties the buffer.
	 */
	public byte[] take() {
		byte[] b = bytes.toByteArray();
		bytes.reset();
		return b;
	}
}
