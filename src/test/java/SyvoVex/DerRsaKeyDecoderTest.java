package SyvoVex;

import static org.junit.Assert.*;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.junit.Test;

/**
 * DerRsaKeyDecoder reads PKCS#1 and PKCS#8 RSA private keys.
 */
public class DerRsaKeyDecoderTest {
	/**
	 * Any input that cannot be decoded raises code 280.
	 */
	private static void assertRefused(byte[] junk) {
		try {
			new DerRsaKeyDecoder(junk, null);
			fail("Decoded junk.");
		} catch (EngineException e) {
			assertEquals(280, e.getCode());
		}
	}

	@Test
	public void readsPkcs1AndPkcs8() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) gen.generateKeyPair().getPrivate();
		byte[] pkcs8 = key.getEncoded();
		// This strips the PKCS#8 wrapper to leave the bare PKCS#1 key.
		byte[] pkcs1 = PrivateKeyInfo.getInstance(pkcs8).parsePrivateKey().toASN1Primitive().getEncoded();
		byte[][] forms = { pkcs1, pkcs8 };
		for (int i = 0; i < forms.length; i++) {
			DerRsaKeyDecoder decoded = new DerRsaKeyDecoder(forms[i], null);
			assertEquals(key.getModulus(), decoded.modulus);
			assertEquals(key.getPublicExponent(), decoded.publicExponent);
			assertEquals(key.getCrtCoefficient(), decoded.crtCoefficient);
			// Whichever form is read, the private key encodes back as the original PKCS#8.
			assertArrayEquals(pkcs8, decoded.privateKey.getEncoded());
			assertEquals(key.getModulus(), ((java.security.interfaces.RSAPublicKey) decoded.publicKey).getModulus());
		}

		assertRefused(new byte[] { 1, 2, 3, 4 });
		// A SEQUENCE that ends after its first element, and one cut short.
		assertRefused(new byte[] { 0x30, 3, 2, 1, 0 });
		assertRefused(java.util.Arrays.copyOf(pkcs1, 200));
	}
}
