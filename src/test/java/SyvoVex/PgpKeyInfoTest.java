package SyvoVex;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The revocation key subpacket (RFC 4880 5.2.3.15): length, type 12, class, algorithm and a
 * 20-byte fingerprint.
 */
public class PgpKeyInfoTest {
	@Test
	public void writesAndReadsRevocationKey() {
		byte[] fingerprint = new byte[20];
		for (int i = 0; i < 20; i++)
			fingerprint[i] = (byte)(0xA0 + i);
		PgpKeyInfo key = new PgpKeyInfo();
		key.setUsage(0x80);
		key.setFingerprint(fingerprint, 20);
		TextBuffer out = new TextBuffer();
		key.write(out);
		byte[] bytes = out.getBytes();
		// 24 = the length byte plus the 23 it counts: type, class, algorithm and the 20-byte
		// fingerprint.
		assertEquals(24, bytes.length);
		// The algorithm is 0 when none was set.
		assertArrayEquals(new byte[] { 23, 12, (byte)0x80, 0 }, java.util.Arrays.copyOf(bytes, 4));

		// The same body with algorithm 17 (DSA) read back.
		bytes[3] = 17;
		PgpKeyInfo read = new PgpKeyInfo();
		assertEquals(24, read.read(bytes, 0));
		assertEquals(0x80, read.getUsage());
		assertEquals(17, read.getAlgorithm());
		assertArrayEquals(fingerprint, read.getFingerprint());
		assertTrue(read.toString().contains("Public-key Algorithm: DSA"));
		assertTrue(read.toString().contains("Fingerprint: A0A1A2"));

		// An unchanged packet writes back what it read.
		TextBuffer again = new TextBuffer();
		read.write(again);
		assertArrayEquals(bytes, again.getBytes());

		// Another subpacket type, or a length past the data, is refused.
		bytes[1] = 2;
		try {
			new PgpKeyInfo().read(bytes, 0);
			fail();
		}
		catch (EngineException e) {
			assertEquals(291, e.getCode());
		}
		try {
			// A length of 30 runs past the 3 bytes given, so code 291.
			new PgpKeyInfo().read(new byte[] { 30, 12, 0 }, 0);
			fail();
		}
		catch (EngineException e) {
			assertEquals(291, e.getCode());
		}
	}
}
