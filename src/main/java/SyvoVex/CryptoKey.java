package SyvoVex;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * A key read from a key file: its type (KeyTypeConstants), the JCA keys built from it and the
 * comment the file carried.
 */
abstract class CryptoKey {
	protected int keyType;
	protected PublicKey publicKey;
	protected PrivateKey privateKey;
	protected String comment;

	void setComment(String comment) {
		this.comment = comment;
	}

	public abstract int getKeySize();

	/**
	 * A key factory from the named JCA provider, or from the default providers when none is named.
	 */
	protected KeyFactory getKeyFactory(String algorithm, String provider) throws GeneralSecurityException {
		if (provider == null || provider.length() == 0)
			return KeyFactory.getInstance(algorithm);
		return KeyFactory.getInstance(algorithm, provider);
	}
}
