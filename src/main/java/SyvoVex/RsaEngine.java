package SyvoVex;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a public key.
 */
class RsaEngine {
	/**
	 * Recovers what a PKCS#1 v1.5 signature holds (a DigestInfo), given the key's modulus and
	 * exponent as unsigned big-endian bytes.
	 */
	static byte[] publicDecrypt(byte[] data, byte[] modulus, byte[] exponent) {
		try {
			// BigInteger(1, ...) reads the bytes as unsigned, so a leading high bit does not make
			// the modulus or exponent negative.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(1, modulus), new BigInteger(1, exponent)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// Decrypting with the public key undoes the private-key operation and removes the
			// PKCS#1 block-type-1 padding.
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(data);
		} catch (Exception e) {
			// A signature made with another key, or changed, does not unpad.
			throw new ErrorException(196, "Signature is not valid!");
		}
	}
}
