package SyvoVex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.BlowfishEngine;
import org.bouncycastle.crypto.engines.CAST5Engine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.IDEAEngine;
import org.bouncycastle.crypto.engines.RC2Engine;
import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.engines.TEAEngine;
import org.bouncycastle.crypto.engines.TwofishEngine;
import org.bouncycastle.crypto.engines.XTEAEngine;

/**
 * Creates algorithm objects by name: ciphers on BouncyCastle engines, digests, random sources and
 * key pair generators on the JDK.
 */
class CryptoProvider {
	private static final CryptoProvider INSTANCE = new CryptoProvider();

	static CryptoProvider getInstance() {
		return INSTANCE;
	}

	/**
	 * A cipher for a base name as CryptoUtil's cipher pattern gives it, in any case.
	 */
	SymmetricCipher createCipher(String name) throws CryptoException {
		String n = name.toLowerCase();
		if (n.equals("aes"))
			return new SymmetricCipher(AESEngine.newInstance(), sizes(128, 256, 64));
		if (n.equals("des"))
			return new SymmetricCipher(new DESEngine(), sizes(64, 64, 64));
		if (n.equals("3des") || n.equals("tripledes"))
			return new SymmetricCipher(new DESedeEngine(), sizes(128, 192, 64));
		if (n.equals("rc2"))
			return new SymmetricCipher(new RC2Engine(), sizes(40, 1024, 8));
		if (n.equals("cast5") || n.equals("cast128"))
			return new SymmetricCipher(new CAST5Engine(), sizes(40, 128, 8));
		if (n.equals("blowfish"))
			return new SymmetricCipher(new BlowfishEngine(), sizes(32, 448, 8));
		if (n.equals("twofish"))
			return new SymmetricCipher(new TwofishEngine(), sizes(128, 256, 64));
		if (n.equals("rc4") || n.equals("arcfour"))
			return new SymmetricCipher(new RC4Engine(), sizes(40, 2048, 8));
		if (n.equals("idea"))
			return new SymmetricCipher(new IDEAEngine(), sizes(128, 128, 8));
		if (n.equals("tea"))
			return new SymmetricCipher(new TEAEngine(), sizes(128, 128, 8));
		if (n.equals("xtea"))
			return new SymmetricCipher(new XTEAEngine(), sizes(128, 128, 8));
		if (n.equals("xxtea"))
			return new SymmetricCipher(new XxteaEngine(), sizes(128, 128, 8));
		throw new CryptoException("Symmetric algorithm \"" + name + "\" is not supported.");
	}

	private static KeySizeRange[] sizes(int min, int max, int step) {
		return new KeySizeRange[] { new KeySizeRange(min, max, step) };
	}

	/**
	 * "RNG" is the platform's secure random source.
	 */
	RandomSource createRandom(String name) throws CryptoException {
		if (name.equalsIgnoreCase("RNG"))
			return new SecureRandomSource();
		throw new CryptoException("Random algorithm \"" + name + "\" is not supported.");
	}

	/**
	 * A digest for names such as "md5", "sha1", "sha-1" or "sha-256".
	 */
	HashFunction createSymmetricKeyGenerator(String name) throws CryptoException {
		String n = name.toUpperCase().replace("-", "");
		if (n.startsWith("SHA") && n.length() > 3)
			n = "SHA-" + n.substring(3);
		try {
			return new HashFunction(MessageDigest.getInstance(n));
		}
		catch (NoSuchAlgorithmException e) {
			throw new CryptoException("Hash algorithm \"" + name + "\" is not supported.", e);
		}
	}

	/**
	 * Key generators derive a key by digesting their data.
	 */
	KeyGen createKeyGenerator(String name) throws CryptoException {
		return createSymmetricKeyGenerator(name);
	}

	AsymmetricKeyGen createKeyPairGenerator(String name) throws CryptoException {
		if (name.equalsIgnoreCase("RSA"))
			return new RsaKeyPairGen();
		if (name.equalsIgnoreCase("DSA"))
			return new DsaKeyPairGen();
		throw new CryptoException("Public-key algorithm \"" + name + "\" is not supported.");
	}
}
