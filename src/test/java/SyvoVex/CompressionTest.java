package SyvoVex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.Inflater;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/**
 * DeflateOutputStream (plain and ZIP-encrypted), PpmdEncoder's parameter word and states,
 * SlidingWindow, SequenceFileInputStream and ArchiveWriter's binary form.
 */
public class CompressionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Every write lands in the byte array at once, so flush has nothing to do.
	 */
	private static DataSink sink(final ByteArrayOutputStream bytes) {
		return new DataSink() {
			public void write(byte[] data, int offset, int len) {
				bytes.write(data, offset, len);
			}

			public void flush() {
			}
		};
	}

	/**
	 * Raw deflate (nowrap), with no zlib header or trailer. If the input runs out before the final
	 * block, this throws instead of looping forever on zero-byte inflates.
	 */
	private static byte[] inflate(byte[] data) throws Exception {
		Inflater inflater = new Inflater(true);
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[1000];
		while (!inflater.finished()) {
			int n = inflater.inflate(chunk);
			if (n == 0 && inflater.needsInput())
				throw new IOException("cut off");
			out.write(chunk, 0, n);
		}
		return out.toByteArray();
	}

	@Test
	public void deflatesAndEncryptsAsZipDoes() throws Exception {
		byte[] data = "The quick brown fox jumps over the lazy dog. ".repeat(200).getBytes("UTF-8");
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		DeflateOutputStream out = new DeflateOutputStream(sink(plain));
		out.write(data, 0, 2500);
		// A flush in the middle keeps the stream going.
		out.finish();
		out.write(data, 2500, data.length - 2500);
		out.close();
		// The 45-byte sentence times 200 is 9000 bytes, so the stream must come to under 900.
		assertTrue(plain.size() < data.length / 10);
		assertArrayEquals(data, inflate(plain.toByteArray()));

		// The second compressor still holds its last bytes when it tells it is finished.
		Compressor holding = new DefaultCompressor() {
			public boolean isFinished() {
				return true;
			}
		};
		// Both compressors, including the one that claims to be finished early, must decrypt to a
		// stream that inflates to the full data.
		for (Compressor compressor : new Compressor[] { new DefaultCompressor(), holding }) {
			ByteArrayOutputStream sealed = new ByteArrayOutputStream();
			out = new DeflateOutputStream(sink(sealed), compressor);
			// The cipher is set before the first write, so every byte that reaches the sink is
			// encrypted.
			out.cipher = new StreamCipher("s3cret".getBytes("UTF-8"));
			out.write(data, 0, data.length);
			out.close();
			byte[] bytes = sealed.toByteArray();
			assertFalse(java.util.Arrays.equals(plain.toByteArray(), bytes));
			StreamCipher cipher = new StreamCipher("s3cret".getBytes("UTF-8"));
			// ZIP-style decryption XORs with the key byte first and then feeds the recovered plain
			// byte into the key update, so the two steps cannot swap.
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] ^= cipher.nextKeyByte();
				cipher.update(bytes[i]);
			}
			assertArrayEquals(data, inflate(bytes));
		}
	}

	@Test
	public void writesAfterSetLevel() throws Exception {
		// The first half is random and the second half is one repeated byte, so the levels behave
		// differently on each half.
		byte[] data = new byte[100000];
		new java.util.Random(7).nextBytes(data);
		java.util.Arrays.fill(data, 50000, 100000, (byte) 'a');
		for (int level : new int[] { 0, 1, 9 }) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DeflateOutputStream out = new DeflateOutputStream(sink(bytes));
			out.setLevel(level);
			// This makes 30 writes of 3333 bytes and a last one of 10, which totals 100000.
			for (int i = 0; i < data.length; i += 3333)
				out.write(data, i, Math.min(3333, data.length - i));
			out.finish();
			// A sync flush gives back all that was written, though the stream goes on.
			Inflater inflater = new Inflater(true);
			inflater.setInput(bytes.toByteArray());
			byte[] back = new byte[data.length];
			// A single inflate call must return every byte even though the stream has no final
			// block.
			assertEquals(data.length, inflater.inflate(back));
			assertArrayEquals(data, back);
		}
	}

	@Test
	public void stuckCompressorFails() throws Exception {
		// Deflating never makes progress, so a write must fail rather than spin.
		Compressor stuck = new DefaultCompressor() {
			public int deflate(byte[] buffer, int offset, int len) {
				return 0;
			}
		};
		DeflateOutputStream out = new DeflateOutputStream(sink(new ByteArrayOutputStream()), stuck);
		try {
			out.write(new byte[10], 0, 10);
			fail();
		} catch (IOException e) {
			assertEquals("Failed to deflate input.", e.getMessage());
		}
		// After a failed write, close reports an EngineException with code 199, not an
		// IOException.
		try {
			out.close();
			fail();
		} catch (EngineException e) {
			assertEquals(199, e.getCode());
		}
	}

	@Test
	public void ppmdWritesItsParameterWordAndEnds() throws Exception {
		PpmdEncoder encoder = new PpmdEncoder(8, 256);
		encoder.setInput("abc".getBytes("UTF-8"), 0, 3);
		byte[] out = new byte[100];
		int n = encoder.encode(out, 0, out.length);
		// Order 8 and 256 MB give 7 | 255 << 4 = 0xFF7, written low byte first as 0xF7 then 0x0F.
		assertTrue(n >= 2);
		// order - 1 in bits 0-3, memory (MB) - 1 in bits 4-11
		assertEquals(0xF7, out[0] & 0xFF);
		assertEquals(0x0F, out[1] & 0xFF);
		// The encode after finish writes the end; any encode after that returns 0.
		encoder.finish();
		encoder.encode(out, 0, out.length);
		assertEquals(0, encoder.encode(out, 0, out.length));
		try {
			// A memory size of 0 is refused only at the first encode, with code 101.
			new PpmdEncoder(8, 0).encode(out, 0, out.length);
			fail();
		} catch (ErrorException e) {
			assertEquals(101, e.getCode());
		}
	}

	private static String read(SlidingWindow window, int length) {
		byte[] out = new byte[length];
		// The string holds only as many bytes as the window gave, which may be fewer than asked.
		return new String(out, 0, window.readInto(out, 0, length));
	}

	@Test
	public void slidingWindowCopiesMatchesAndWraps() throws Exception {
		SlidingWindow window = new SlidingWindow(8);
		for (char c : "abc".toCharArray())
			window.writeByte(c);
		// This copies 5 bytes from 3 back. Source and target overlap, so "abc" repeats, and the
		// 8-byte window is now full.
		window.copyMatch(5, 3);
		assertEquals(0, window.getAvailable());
		// Asking for 20 returns only the 8 bytes held.
		assertEquals("abcabcab", read(window, 20));
		for (char c : "xy".toCharArray())
			window.writeByte(c);
		byte[] input = "12345678".getBytes();
		// Only the free room is filled.
		assertEquals(6, window.fillFrom(new InputBuffer(input, 0, 8), 10));
		// Two bytes written plus 6 filled make 8, read back in two halves.
		assertEquals("xy12", read(window, 4));
		assertEquals("3456", read(window, 4));
		// A match whose source and target cross the end of the buffer.
		for (char c : "gh".toCharArray())
			window.writeByte(c);
		window.copyMatch(4, 2);
		// 6 is the 2 written plus the 4 copied; bytes already read do not count.
		assertEquals(6, window.getTotalFilled());
		assertEquals("ghghgh", read(window, 6));
	}

	@Test
	public void numberedFilesReadAsOneStream() throws Exception {
		// The empty middle file adds no bytes but still counts toward the file index.
		Files.write(folder.newFile("part00.txt").toPath(), "ab".getBytes());
		folder.newFile("part01.txt");
		Files.write(folder.newFile("part02.txt").toPath(), "cde".getBytes());
		SequenceFileInputStream in = new SequenceFileInputStream(folder.getRoot() + File.separator + "part??.txt");
		assertEquals("abcde", new String(in.readAllBytes()));
		assertEquals(-1, in.read());
		// After the end, the index is one past the last of the three files.
		assertEquals(3, in.getFileIndex());
		in.close();
		try {
			// A pattern that matches no file fails at construction with code 4.
			new SequenceFileInputStream(folder.getRoot() + File.separator + "none.txt");
			fail();
		} catch (ErrorException e) {
			assertEquals(4, e.getCode());
		}
	}

	/**
	 * Writes a 4-byte big-endian length, then one byte per char. The length matches the byte count
	 * only for ASCII.
	 */
	private static void string(DataOutputStream out, String text) throws IOException {
		out.writeInt(text.length());
		out.writeBytes(text);
	}

	@Test
	public void archiveWriterWritesTheTree() throws Exception {
		ArchiveModel model = new ArchiveModel("<a x='1'>t<b xmlns:p='urn:p' p:y='2'>u</b><c/></a>");
		File file = new File(folder.getRoot(), "model.bin");
		new ArchiveWriter().writeToFile(model, file.getPath());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream expected = new DataOutputStream(bytes);
		expected.write(new byte[] { 7, 2 });
		// name, value, content, attributes (name, value, namespace), children
		string(expected, "a"); string(expected, "t"); string(expected, "tu");
		expected.writeInt(1); string(expected, "x"); string(expected, "1"); string(expected, "");
		expected.writeInt(2);
		string(expected, "b"); string(expected, "u"); string(expected, "u");
		// The xmlns:p declaration itself has an empty namespace; only p:y carries "urn:p".
		expected.writeInt(2); string(expected, "xmlns:p"); string(expected, "urn:p"); string(expected, "");
		string(expected, "p:y"); string(expected, "2"); string(expected, "urn:p");
		expected.writeInt(0);
		// c has empty value and content, no attributes and no children.
		string(expected, "c"); string(expected, ""); string(expected, ""); expected.writeInt(0); expected.writeInt(0);
		assertArrayEquals(bytes.toByteArray(), Files.readAllBytes(file.toPath()));
		// A folder cannot be opened; /dev/full, a full disk, fails the last flush.
		for (String path : new String[] { folder.getRoot().getPath(), "/dev/full" }) {
			try {
				new ArchiveWriter().writeToFile(model, path);
				fail(path);
			} catch (EngineException e) {
				// The I/O failure comes wrapped as the cause of an EngineException.
				assertTrue(e.getCause() instanceof IOException);
			}
		}
	}
}
