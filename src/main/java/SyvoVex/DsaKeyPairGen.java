package SyvoVex;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.spec.DSAPrivateKeySpec;
import java.security.spec.DSAPublicKeySpec;

/**
 * DSA key generation, signing and verification.
 */
class DsaKeyPairGen extends AsymmetricKeyGen {
	private DsaKeyBase key;

	DsaKeyPairGen() {
		super(1024, new KeySizeRange[] { new KeySizeRange(512, 1024, 64), new KeySizeRange(2048, 3072, 1024) });
	}

	void setKey(DsaKeyBase key) {
		this.key = key;
	}

	@Override
	DsaKeyBase generateKey() throws CryptoException {
		KeyPair pair;
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
			generator.initialize(getParam());
			pair = generator.generateKeyPair();
		}
		catch (GeneralSecurityException e) {
			throw new CryptoException("Cannot generate DSA key: " + e.getMessage(), e);
		}
		DSAParams params = ((DSAPublicKey)pair.getPublic()).getParams();
		DsaKeyBase generated = new DsaKeyBase();
		generated.p = params.getP();
		generated.q = params.getQ();
		generated.g = params.getG();
		generated.y = ((DSAPublicKey)pair.getPublic()).getY();
		generated.x = ((DSAPrivateKey)pair.getPrivate()).getX();
		return generated;
	}

	byte[] sign(byte[] data, String algorithm) throws CryptoException {
		PrivateKey privateKey = null;
		if (key.x != null) {
			try {
				privateKey = KeyFactory.getInstance("DSA").generatePrivate(new DSAPrivateKeySpec(key.x, key.p, key.q, key.g));
			}
			catch (GeneralSecurityException e) {
				throw new CryptoException("Invalid DSA key: " + e.getMessage(), e);
			}
		}
		return sign(privateKey, algorithm, data);
	}

	boolean verify(byte[] data, String algorithm, byte[] signature) throws CryptoException {
		PublicKey publicKey = null;
		if (key.y != null) {
			try {
				publicKey = KeyFactory.getInstance("DSA").generatePublic(new DSAPublicKeySpec(key.y, key.p, key.q, key.g));
			}
			catch (GeneralSecurityException e) {
				throw new CryptoException("Invalid DSA key: " + e.getMessage(), e);
			}
		}
		return verify(publicKey, algorithm, data, signature);
	}
}
