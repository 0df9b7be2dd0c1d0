package SyvoVex;

/**
 * One-shot message digests by name ("md5", "sha1", "sha-256", ...).
 */
class HashUtil {
	static byte[] hash(String algorithm, byte[] data) throws CryptoException {
		HashFunction digest = CryptoUtil.createSymmetricKeyGen(algorithm);
		// data also serves as the output buffer, which a digest never writes; finish then adds
		// nothing and completes it.
		digest.update(data, 0, data.length, data, 0);
		digest.finish(new byte[0], 0, 0);
		return CryptoUtil.getEncodedKey(digest);
	}
}
