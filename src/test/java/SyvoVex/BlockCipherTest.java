package SyvoVex;

import static org.junit.Assert.*;

import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.CAST5Engine;
import org.bouncycastle.crypto.engines.IDEAEngine;
import org.bouncycastle.crypto.engines.XTEAEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

/**
 * The cipher streams against BouncyCastle's engines of the ciphers their key schedules build
 * (IDEA, XTEA, CAST-128), and BlockCipherMode's modes and paddings through BlockCipherBase.
 * Modes: 1 CBC, 2 ECB, 3 OFB, 4 CFB, 5 CTS; paddings: 1 none, 2 PKCS#7, 3 zeros, 4 X9.23, 5 ISO 10126.
 */
public class BlockCipherTest {
	/**
	 * Test bytes are seed + 37 * i, wrapping at 256; e.g. bytes(3, 1) is 1, 38, 75.
	 */
	private static final byte[] KEY = bytes(16, 1);
	private static final byte[] IV = bytes(8, 100);
	/**
	 * 21 bytes is not a multiple of 8, so modes and paddings meet a partial block.
	 */
	private static final byte[] TEXT = bytes(21, 7);

	private static byte[] bytes(int n, int seed) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++)
			b[i] = (byte)(seed + 37 * i);
		return b;
	}

	/** ECB blocks of a BouncyCastle engine. */
	private static byte[] reference(BlockCipher engine, boolean encrypt, byte[] key, byte[] data) {
		// Each block on its own, as in ECB; data length must be a multiple of the block size.
		engine.init(encrypt, new KeyParameter(key));
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i += engine.getBlockSize())
			engine.processBlock(data, i, out, i);
		return out;
	}

	/** Encrypts with one stream, decrypts with a second and checks the first CFB block by hand. */
	private static void checkStream(BlockCipherBase enc, BlockCipherBase dec, byte[] keystream) throws Exception {
		enc.encrypting = true;
		dec.encrypting = false;
		byte[] cipherText = enc.doFinal(TEXT, 0, TEXT.length);
		// The first CFB cipher block is the plaintext XOR the keystream computed from the IV
		// alone.
		for (int i = 0; i < 8; i++)
			assertEquals((byte)(TEXT[i] ^ keystream[i]), cipherText[i]);
		assertArrayEquals(TEXT, dec.doFinal(cipherText, 0, cipherText.length));
	}

	@Test
	public void ideaMatchesReference() throws Exception {
		byte[] plain = bytes(16, 3);
		// Arguments 2, 1 are ECB with no padding, per the class comment.
		IdeaCipherStream ecb = new IdeaCipherStream(KEY, null, 2, 1);
		ecb.encrypting = true;
		assertArrayEquals(reference(new IDEAEngine(), true, KEY, plain), ecb.doFinal(plain, 0, 16));
		// CFB runs the decryption schedule, so its first keystream block is IDEA-decrypt(IV).
		checkStream(new IdeaCipherStream(KEY, IV, 4, 1), new IdeaCipherStream(KEY, IV, 4, 1), reference(new IDEAEngine(), false, KEY, IV));
	}

	@Test
	public void xteaMatchesReference() throws Exception {
		byte[] plain = bytes(16, 3);
		IntKeyCipherStream ecb = new IntKeyCipherStream(KEY, null, 2, 1);
		ecb.encrypting = true;
		assertArrayEquals(reference(new XTEAEngine(), true, KEY, plain), ecb.doFinal(plain, 0, 16));
		checkStream(new IntKeyCipherStream(KEY, IV, 4, 1), new IntKeyCipherStream(KEY, IV, 4, 1), reference(new XTEAEngine(), false, KEY, IV));
	}

	@Test
	public void cast5MatchesReference() throws Exception {
		byte[] plain = bytes(16, 3);
		// A 10-byte key takes the 12-round variant.
		for (byte[] key : new byte[][] { KEY, bytes(10, 9) }) {
			assertArrayEquals(reference(new CAST5Engine(), true, key, plain), new KeyedCipherMode(key, null, 2, 1).doFinal(plain, 0, 16));
		}
		// OFB with padding, which KeyedCipherMode always applies.
		KeyedCipherMode enc = new KeyedCipherMode(KEY, IV, 3, 2);
		byte[] cipherText = enc.doFinal(TEXT, 0, TEXT.length);
		// 21 bytes padded with PKCS#7 to the next multiple of 8 is 24.
		assertEquals(24, cipherText.length);
		KeyedCipherMode dec = new KeyedCipherMode(KEY, IV, 3, 2);
		dec.encrypting = false;
		assertArrayEquals(TEXT, dec.doFinal(cipherText, 0, cipherText.length));
	}

	/** BlockCipherMode over AES. */
	private static class AesMode extends BlockCipherMode {
		private BlockCipher aes = AESEngine.newInstance();

		AesMode(byte[] iv, int mode, int padding, boolean encrypt) {
			super(iv, 16, 16, mode, padding);
			encrypting = encrypt;
			aes.init(encrypt, new KeyParameter(KEY));
		}

		@Override
		protected void shiftRegister() {
			// Runs the raw AES block in place, in the direction given to init.
			aes.processBlock(block, 0, block, 0);
		}

		@Override
		protected void processBlock() {
			// Both hooks run the same raw AES block.
			shiftRegister();
		}
	}

	@Test
	public void blockModesAndPaddingsRoundTrip() throws Exception {
		byte[] iv = bytes(16, 50);
		byte[] text = bytes(37, 11);
		for (int mode : new int[] { 1, 2, 5 }) {
			for (int padding = 1; padding <= 5; padding++) {
				// No padding needs whole blocks, except under cipher text stealing.
				byte[] data = (padding == 1 && mode != 5) ? Arrays.copyOf(text, 32) : text;
				byte[] cipherText = new AesMode(iv, mode, padding, true).encryptFinal(data, 0, data.length);
				// Decrypting with doFinal must give back exactly the input, with the padding
				// removed.
				assertArrayEquals("mode " + mode + " padding " + padding, data, new AesMode(iv, mode, padding, false).doFinal(cipherText, 0, cipherText.length));
			}
		}

		Cipher jce = Cipher.getInstance("AES/CBC/PKCS5Padding");
		jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
		// CBC with PKCS#7 must match the JCE's PKCS5Padding byte for byte.
		assertArrayEquals(jce.doFinal(text), new AesMode(iv, 1, 2, true).encryptFinal(text, 0, text.length));
		// CFB decrypts in 8-bit segments, the core running forward.
		jce = Cipher.getInstance("AES/CFB8/NoPadding");
		jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
		assertArrayEquals(text, new AesMode(iv, 4, 1, true).doFinal(jce.doFinal(text), 0, text.length));
	}

	@Test
	public void badPaddingAndShortCts() throws Exception {
		byte[] iv = bytes(16, 50);
		byte[] plain = new byte[16];
		// A final byte of 0x7f is no valid PKCS#7 pad for a 16-byte block, so unpadding fails.
		plain[15] = 0x7f;
		byte[] cipherText = new AesMode(iv, 1, 1, true).encryptFinal(plain, 0, 16);
		try {
			new AesMode(iv, 1, 2, false).doFinal(cipherText, 0, 16);
			fail();
		}
		catch (InvalidPaddingException e) {
			assertTrue(e.getMessage().startsWith("Invalid padding."));
		}
		try {
			// CTS with exactly one block is refused.
			new AesMode(iv, 5, 1, true).encryptFinal(plain, 0, 16);
			fail();
		}
		catch (Exception e) {
			assertTrue(e.getMessage().startsWith("CTS require"));
		}
		try {
			// 15 bytes under CBC with no padding is not a whole number of blocks.
			new AesMode(iv, 1, 1, true).encryptFinal(plain, 0, 15);
			fail();
		}
		catch (Exception e) {
			assertEquals("Length must be a multiple of InputBlockSize.", e.getMessage());
		}
	}
}
