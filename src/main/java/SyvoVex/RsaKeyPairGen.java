package SyvoVex;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;

/**
 * RSA key generation, signing and verification.
 */
class RsaKeyPairGen extends AsymmetricKeyGen {
	private KeyParameters key;

	RsaKeyPairGen() {
		// Keys default to 2048 bits. KeySizeRange(512, 16384, 64) is the one range passed for the
		// allowed sizes.
		super(2048, new KeySizeRange[] { new KeySizeRange(512, 16384, 64) });
	}

	/**
	 * Uses key for signing and verifying, building its JCA keys first if they are not built yet.
	 */
	void setKey(KeyParameters key) {
		// Keys are built only when neither is built, so a key with just one side built is kept as
		// it is.
		if (key.publicKey == null && key.privateKey == null)
			key.buildKeys(null);
		this.key = key;
	}

	@Override
	KeyParameters generateKey() throws CryptoException {
		RSAPrivateCrtKey k;
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(getParam());
			// The cast gives access to the CRT parts. A provider returning another private key
			// type would throw ClassCastException here.
			k = (RSAPrivateCrtKey)generator.generateKeyPair().getPrivate();
		}
		catch (GeneralSecurityException e) {
			throw new CryptoException("Cannot generate RSA key: " + e.getMessage(), e);
		}
		KeyParameters generated = new KeyParameters() {};
		generated.keyType = KeyTypeConstants.TYPE_PRIVATE;
		generated.modulus = k.getModulus();
		generated.publicExponent = k.getPublicExponent();
		generated.privateExponent = k.getPrivateExponent();
		generated.primeP = k.getPrimeP();
		generated.primeQ = k.getPrimeQ();
		generated.primeExponentP = k.getPrimeExponentP();
		generated.primeExponentQ = k.getPrimeExponentQ();
		generated.crtCoefficient = k.getCrtCoefficient();
		// The JCA keys are built before returning, so the key can be passed to setKey and used at
		// once.
		generated.buildKeys(null);
		return generated;
	}

	byte[] sign(byte[] data, String algorithm) throws CryptoException {
		// setKey must run first. With no key set, sign and verify throw NullPointerException.
		return sign(key.privateKey, algorithm, data);
	}

	boolean verify(byte[] data, String algorithm, byte[] signature) throws CryptoException {
		return verify(key.publicKey, algorithm, data, signature);
	}
}
