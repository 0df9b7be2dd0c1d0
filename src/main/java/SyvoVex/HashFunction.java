package SyvoVex;

import java.security.MessageDigest;

/**
 * A message digest used as a key generator: the key is the digest of the data passed in.
 */
class HashFunction extends KeyGen {
	private MessageDigest digest;
	/**
	 * Replaced by each finish; earlier keys are not kept.
	 */
	private byte[] key;

	HashFunction(MessageDigest digest) {
		this.digest = digest;
	}

	/**
	 * Adds data to the digest. A digest writes nothing before it finishes, so the output buffer
	 * stays untouched.
	 */
	public void update(byte[] in, int offset, int length, byte[] out, int outOffset) {
		digest.update(in, offset, length);
	}

	/**
	 * Adds the last data and completes the digest, which getKey() then returns; the next update
	 * starts a new one.
	 */
	public void finish(byte[] in, int offset, int length) {
		digest.update(in, offset, length);
		// MessageDigest.digest() resets the digest after computing it, which is why the next
		// update begins a new message.
		key = digest.digest();
	}

	/**
	 * The digest of data as one message.
	 */
	@Override
	public void setData(byte[] data) {
		finish(data, 0, data.length);
	}

	/**
	 * Digest length in bytes.
	 */
	public int getKeyLength() {
		// Known from the algorithm before any data: 20 for SHA-1, 32 for SHA-256.
		return digest.getDigestLength();
	}

	/**
	 * The last completed digest, or null before the first finish.
	 */
	public byte[] getKey() {
		return key;
	}
}
