package SyvoVex;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * A key pair generator and signer for one public-key algorithm. Its parameter is the key size in
 * bits for the next generated key.
 */
abstract class AsymmetricKeyGen {
	private KeySizeRange[] keySizes;
	private int param;

	protected AsymmetricKeyGen(int keySize, KeySizeRange[] keySizes) {
		this.param = keySize;
		this.keySizes = keySizes;
	}

	void setParam(int keySize) throws CryptoException {
		if (!CryptoUtil.isValidKeySize(keySizes, keySize))
			CryptoUtil.throwInvalidKeySize(keySizes);
		param = keySize;
	}

	int getParam() {
		return param;
	}

	/**
	 * A new key of getParam() bits.
	 */
	abstract Object generateKey() throws CryptoException;

	/**
	 * The JCA signature name for a hash name such as "sha1" or "sha-256" and a key algorithm.
	 */
	private static String signatureName(String hash, String keyAlgorithm) {
		return hash.toUpperCase().replace("-", "") + "with" + keyAlgorithm;
	}

	protected static byte[] sign(PrivateKey key, String hash, byte[] data) throws CryptoException {
		if (key == null)
			throw new CryptoException("Cannot sign: the key has no private part.");
		try {
			Signature signer = Signature.getInstance(signatureName(hash, key.getAlgorithm()));
			signer.initSign(key);
			signer.update(data);
			return signer.sign();
		}
		catch (GeneralSecurityException e) {
			throw new CryptoException("Cannot sign data: " + e.getMessage(), e);
		}
	}

	protected static boolean verify(PublicKey key, String hash, byte[] data, byte[] signature) throws CryptoException {
		if (key == null)
			throw new CryptoException("Cannot verify: the key has no public part.");
		try {
			Signature verifier = Signature.getInstance(signatureName(hash, key.getAlgorithm()));
			verifier.initVerify(key);
			verifier.update(data);
			return verifier.verify(signature);
		}
		catch (GeneralSecurityException e) {
			throw new CryptoException("Cannot verify signature: " + e.getMessage(), e);
		}
	}
}
