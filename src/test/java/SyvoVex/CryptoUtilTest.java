package SyvoVex;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.CTSBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.junit.Test;

/**
 * Ciphers by name, random bytes, key generators, signatures, key-size checks and primes.
 */
public class CryptoUtilTest {
	/**
	 * 41 bytes is a multiple of neither 8 nor 16, so block modes must pad or steal.
	 */
	private static final byte[] TEXT = "Forty-one bytes of text to encrypt again.".getBytes();

	/**
	 * The IV is set only for block ciphers and is cut to the block size: 8 of the 16 bytes for
	 * 8-byte blocks, none for stream ciphers.
	 */
	private static byte[] run(SymmetricCipher cipher, byte[] key, byte[] iv, int mode, int encrypt, byte[] data) throws Exception {
		CryptoUtil.setCipherKey(cipher, key);
		CryptoUtil.setCipherMode(cipher, mode);
		if (CryptoUtil.getCipherBlockSize(cipher) > 1)
			CryptoUtil.setCipherIv(cipher, Arrays.copyOf(iv, CryptoUtil.getCipherBlockSize(cipher)));
		CryptoUtil.setCipherFlag(cipher, encrypt);
		byte[] out = cipher.doFinal(data, 0, data.length);
		// The output size reported after doFinal must equal the bytes returned.
		assertEquals(out.length, CryptoUtil.getCipherOutputSize(cipher));
		return out;
	}

	@Test
	public void everyCipherNameRoundTrips() throws Exception {
		String[] names = { "des", "DES-ECB", "3des", "tripledes-ede", "3des-ede-cbc", "aes", "AES128", "aes192", "aes256-ecb", "rc2", "cast5", "cast128",
				"blowfish", "twofish", "rc4", "arcfour", "arcfour1", "idea", "tea", "xtea", "xxtea" };
		byte[] iv = CryptoUtil.randomBytes(16);
		for (String name : names) {
			// Only names starting with "des" get an 8-byte key; "3des" and "tripledes-ede" get 16.
			byte[] key = CryptoUtil.randomBytes(name.toLowerCase().startsWith("des") ? 8 : 16);
			byte[] cipherText = run(CryptoUtil.createSymmetricCipher(name), key, iv, 1, 1, TEXT);
			// Only the first 41 bytes are compared, since padded cipher text runs longer.
			assertFalse(name, Arrays.equals(TEXT, Arrays.copyOf(cipherText, TEXT.length)));
			assertArrayEquals(name, TEXT, run(CryptoUtil.createSymmetricCipher(name), key, iv, 1, 0, cipherText));
		}
		for (String name : new String[] { "serpent", "aes-gcm", "des-ede" }) {
			try {
				CryptoUtil.createSymmetricCipher(name);
				fail(name);
			}
			catch (CryptoException e) {
				assertEquals("Symmetric algorithm \"" + name + "\" is not supported.", e.getMessage());
			}
		}
	}

	@Test
	public void aesModesMatchJce() throws Exception {
		byte[] key = CryptoUtil.randomBytes(16);
		byte[] iv = CryptoUtil.randomBytes(16);
		String[] jce = { "AES/CBC/PKCS5Padding", "AES/OFB/NoPadding", "AES/CFB/NoPadding" };
		// Modes 1, 3 and 4 pair with the JCE transformations in order. Mode 5 is checked against
		// BouncyCastle.
		int[] modes = { 1, 3, 4, 5 };
		for (int i = 0; i < modes.length; i++) {
			byte[] cipherText = run(CryptoUtil.createSymmetricCipher("aes"), key, iv, modes[i], 1, TEXT);
			assertArrayEquals(TEXT, run(CryptoUtil.createSymmetricCipher("aes"), key, iv, modes[i], 0, cipherText));
			byte[] expected = new byte[TEXT.length];
			if (modes[i] == 5) {
				// The JDK has no cipher text stealing; BouncyCastle's swaps the last two blocks too.
				CTSBlockCipher cts = new CTSBlockCipher(CBCBlockCipher.newInstance(AESEngine.newInstance()));
				cts.init(true, new ParametersWithIV(new KeyParameter(key), iv));
				// processBytes returns how much it wrote, and doFinal writes the rest after that.
				// Stealing keeps the output at 41 bytes.
				cts.doFinal(expected, cts.processBytes(TEXT, 0, TEXT.length, expected, 0));
			}
			else {
				Cipher c = Cipher.getInstance(jce[i]);
				c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
				expected = c.doFinal(TEXT);
			}
			assertArrayEquals("mode " + modes[i], expected, cipherText);
		}
		// A wrong key leaves PKCS#7 padding that cannot be right: the last byte here is 0.
		SymmetricCipher ecb = CryptoUtil.createSymmetricCipher("aes");
		CryptoUtil.setCipherParam(ecb, 1);
		byte[] block = run(ecb, key, iv, 2, 1, new byte[16]);
		try {
			run(CryptoUtil.createSymmetricCipher("aes"), key, iv, 2, 0, block);
			fail();
		}
		catch (InvalidPaddingException e) {
		}
	}

	@Test
	public void keySizes() throws Exception {
		KeySizeRange[] ranges = { new KeySizeRange(512, 1024, 64), new KeySizeRange(2048, 4096, 1024) };
		// 576 is 512 plus one step of 64, and 3072 is 2048 plus one step of 1024.
		assertTrue(CryptoUtil.isValidKeySize(ranges, 576));
		assertTrue(CryptoUtil.isValidKeySize(ranges, 3072));
		// 600 is off the 64 step, and 1536 falls between the two ranges.
		assertFalse(CryptoUtil.isValidKeySize(ranges, 600));
		assertFalse(CryptoUtil.isValidKeySize(ranges, 1536));
		try {
			// 10 bytes is 80 bits, below the 128-bit minimum.
			CryptoUtil.setCipherKey(CryptoUtil.createSymmetricCipher("aes"), new byte[10]);
			fail();
		}
		catch (CryptoException e) {
			assertEquals("Invalid key size: must be a multiple of 64 bits between 128 and 256.", e.getMessage());
		}
		try {
			// 1000 is not a multiple of 64.
			CryptoUtil.setParamValue(CryptoUtil.createKeyPairGen("RSA"), 1000);
			fail();
		}
		catch (CryptoException e) {
			assertEquals("Invalid key size: must be a multiple of 64 bits between 512 and 16384.", e.getMessage());
		}
	}

	@Test
	public void randomAndDigests() throws Exception {
		assertEquals(32, CryptoUtil.randomBytes(32).length);
		assertFalse(Arrays.equals(CryptoUtil.randomBytes(32), CryptoUtil.randomBytes(32)));
		// Ten bytes asked at offset 4 of 8 fill only the last 4.
		byte[] buffer = new byte[8];
		// Four random bytes can all be zero, so the call repeats until one is not. An over-long
		// length is clamped without throwing.
		while (buffer[4] == 0 && buffer[5] == 0 && buffer[6] == 0 && buffer[7] == 0)
			CryptoUtil.fillRandom(buffer, 4, 10);
		assertArrayEquals(new byte[4], Arrays.copyOf(buffer, 4));
		assertNull(CryptoUtil.findAlgorithm("NoSuchRandom"));

		HashFunction sha = CryptoUtil.createSymmetricKeyGen("sha-256");
		// Hashing 10 bytes and then the other 31 must equal the one-shot SHA-256 of all 41.
		sha.update(TEXT, 0, 10, TEXT, 0);
		sha.finish(TEXT, 10, TEXT.length - 10);
		assertEquals(32, CryptoUtil.getKeyLength(sha));
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(TEXT), CryptoUtil.getEncodedKey(sha));
		KeyGen md5 = CryptoUtil.createKeyGenerator("md5");
		CryptoUtil.setKeyGenData(md5, TEXT);
		assertArrayEquals(MessageDigest.getInstance("MD5").digest(TEXT), ((HashFunction)md5).getKey());
	}

	@Test
	public void signaturesVerifyAndFailOnChangedData() throws Exception {
		AsymmetricKeyGen rsa = CryptoUtil.createKeyPairGen("RSA");
		CryptoUtil.setParamValue(rsa, 1024);
		AsymmetricKeyGen dsa = CryptoUtil.createKeyPairGen("DSA");
		// RSA is set to 1024 bits; DSA keeps its default size.
		Object[] keys = { rsa.generateKey(), dsa.generateKey() };
		byte[] changed = TEXT.clone();
		changed[0] ^= 1;
		for (Object key : keys) {
			byte[] signature = CryptoUtil.signData(key, TEXT, "sha-256");
			assertTrue(CryptoUtil.verifySignature(key, signature, TEXT, "sha-256"));
			assertFalse(CryptoUtil.verifySignature(key, signature, changed, "sha-256"));
		}
		assertEquals(1024, ((KeyParameters)keys[0]).getKeySize());
		try {
			CryptoUtil.signData("not a key", TEXT, "sha1");
			fail();
		}
		catch (CryptoException e) {
		}
	}

	@Test
	public void primeOnProgression() throws Exception {
		// A fixed seed makes the prime search repeatable.
		Random random = new Random(42);
		// Modulus 10 is even; modulus 7 is odd and goes through the doubled one, from an odd and an even residue.
		for (int[] progression : new int[][] { { 10, 3 }, { 7, 3 }, { 7, 4 } }) {
			int modulus = progression[0];
			BigInteger p = CryptoUtil.generatePrime(BigInteger.valueOf(1000), BigInteger.valueOf(100000), BigInteger.valueOf(progression[1]), BigInteger.valueOf(modulus), random);
			assertTrue(p.isProbablePrime(50));
			// The prime lies on the progression: p mod modulus equals the residue.
			assertEquals(progression[1], p.mod(BigInteger.valueOf(modulus)).intValue());
			assertTrue(p.compareTo(BigInteger.valueOf(1000)) >= 0 && p.compareTo(BigInteger.valueOf(100000)) <= 0);
		}
		// 4 modulo 8 holds only multiples of 4, and 6 modulo 9 only multiples of 3 other than 3: no primes.
		assertNull(CryptoUtil.generatePrime(BigInteger.ONE, BigInteger.valueOf(100), BigInteger.valueOf(4), BigInteger.valueOf(8), random));
		assertNull(CryptoUtil.generatePrime(BigInteger.ONE, BigInteger.valueOf(100), BigInteger.valueOf(6), BigInteger.valueOf(9), random));
	}
}
