package SyvoVex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Arrays;
import org.junit.Test;

/**
 * Keys read from SSH wire blobs: a DSA key by EncryptedKeyDecoder, RSA parts in PuTTY order by
 * EncryptedKeyLoader. The keys they build sign data that the JDK verifies.
 */
public class KeyReaderTest {
	private static final byte[] DATA = "signed text".getBytes();

	/** SSH strings: a 32-bit length, then the bytes. */
	private static byte[] blob(int leadingInts, BigInteger... values) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Writes the filler ints 0, 1, … ahead of the values; dsaKeyFromBlob passes 2 and
		// rsaKeyFromParts passes 0.
		for (int i = 0; i < leadingInts; i++)
			out.writeInt(i);
		for (BigInteger v : values) {
			// BigInteger.toByteArray is two's complement, so a value whose top bit is set gains a
			// leading zero byte and stays positive on reading.
			byte[] b = v.toByteArray();
			out.writeInt(b.length);
			out.write(b);
		}
		return bytes.toByteArray();
	}

	private static boolean jdkVerifies(String algorithm, KeyPair pair, byte[] signature) throws Exception {
		Signature verifier = Signature.getInstance(algorithm);
		verifier.initVerify(pair.getPublic());
		verifier.update(DATA);
		return verifier.verify(signature);
	}

	@Test
	public void dsaKeyFromBlob() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		DSAPublicKey pub = (DSAPublicKey)pair.getPublic();
		BigInteger x = ((DSAPrivateKey)pair.getPrivate()).getX();
		// DSA order after the two filler ints: p, q, g, y, then the private x.
		byte[] blob = blob(2, pub.getParams().getP(), pub.getParams().getQ(), pub.getParams().getG(), pub.getY(), x);

		EncryptedKeyDecoder key = new EncryptedKeyDecoder(blob, "secret");
		assertEquals(pub.getY(), key.y);
		assertEquals(x, key.x);
		assertTrue(jdkVerifies("SHA1withDSA", pair, CryptoUtil.signData(key, DATA, "sha1")));

		try {
			// Dropping the last 5 bytes cuts into x, so its string is shorter than its length
			// says; the decoder must throw code 280.
			new EncryptedKeyDecoder(Arrays.copyOf(blob, blob.length - 5), "wrong");
			fail();
		}
		catch (EngineException e) {
			assertEquals(280, e.getCode());
		}
	}

	@Test
	public void rsaKeyFromParts() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		RSAPrivateCrtKey k = (RSAPrivateCrtKey)pair.getPrivate();
		byte[] publicBlob = blob(0, k.getPublicExponent(), k.getModulus());
		// The private blob holds d, p, q and the CRT coefficient only; the CRT exponents checked
		// below are derived by the loader.
		byte[] privateBlob = blob(0, k.getPrivateExponent(), k.getPrimeP(), k.getPrimeQ(), k.getCrtCoefficient());

		EncryptedKeyLoader key = new EncryptedKeyLoader(new SshDataReader(publicBlob), new SshDataReader(privateBlob), "comment");
		// The key size is the modulus bit length, 1024 as generated.
		assertEquals(1024, key.getKeySize());
		byte[] signature = CryptoUtil.signData(key, DATA, "sha256");
		assertTrue(jdkVerifies("SHA256withRSA", pair, signature));
		assertTrue(CryptoUtil.verifySignature(key, signature, DATA, "sha256"));
		// The derived CRT exponents are the JDK's.
		assertEquals(k.getPrimeExponentP(), key.primeExponentP);
		assertEquals(k.getPrimeExponentQ(), key.primeExponentQ);

		try {
			// 40 bytes end inside d, the first private string of about 128 bytes.
			new EncryptedKeyLoader(new SshDataReader(publicBlob), new SshDataReader(Arrays.copyOf(privateBlob, 40)), "");
			fail();
		}
		catch (EngineException e) {
			assertEquals(280, e.getCode());
		}
	}
}
