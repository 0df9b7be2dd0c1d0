package SyvoVex;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.StreamCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * A named symmetric cipher: a BouncyCastle engine as the core, with BlockCipherBase's modes and
 * paddings around a block engine. Defaults are CBC with PKCS#7 padding, decrypting. setParam sets
 * the padding mode and setFlag the direction (non-zero encrypts).
 */
class SymmetricCipher extends BlockCipherBase {
	/**
	 * Null when the cipher wraps a stream engine; the constructor used decides which of the two
	 * engines is set.
	 */
	private BlockCipher engine;
	private StreamCipher streamEngine;
	private KeySizeRange[] keySizes;
	private KeyParameter key;
	// Direction the block engine was last set up for: 0 none yet, 1 forward, 2 inverse.
	private int engineDirection;
	private int outputSize;

	SymmetricCipher(BlockCipher engine, KeySizeRange[] keySizes) {
		// Both block sizes come from the engine, so CBC, the padding and the IV all work on blocks
		// of that size.
		super(null, engine.getBlockSize(), engine.getBlockSize(), 1, 2);
		this.engine = engine;
		this.keySizes = keySizes;
	}

	SymmetricCipher(StreamCipher engine, KeySizeRange[] keySizes) {
		super(null, 1, 1, 1, 1);
		this.streamEngine = engine;
		this.keySizes = keySizes;
		this.streamMode = true;
	}

	void setParam(int paddingMode) {
		this.paddingMode = paddingMode;
	}

	void setFlag(int flag) {
		this.encrypting = flag != 0;
	}

	/**
	 * Sets the key, checked against the algorithm's key sizes. A stream cipher starts its
	 * keystream again.
	 */
	void setKey(byte[] key) throws CryptoException {
		// Key sizes are checked in bits, so a 16-byte key is checked as 128.
		if (!CryptoUtil.isValidKeySize(keySizes, key.length * 8))
			CryptoUtil.throwInvalidKeySize(keySizes);
		this.key = new KeyParameter(key);
		try {
			if (streamEngine != null)
				streamEngine.init(true, this.key);
			else
				engine.init(true, this.key);
		}
		catch (IllegalArgumentException e) {
			throw new CryptoException("Invalid key: " + e.getMessage(), e);
		}
		// This matches the forward init above, so processBlock re-inits only when decrypting in a
		// mode that needs the inverse engine.
		engineDirection = 1;
		initialized = true;
	}

	void setIv(byte[] iv) throws CryptoException {
		if (streamMode)
			throw new CryptoException("A stream cipher takes no initialization vector.");
		if (iv.length != blockSize)
			throw new CryptoException("Invalid initialization vector: must be " + blockSize + " bytes.");
		// The IV is copied into feedback, so later changes to the caller's array do not reach the
		// cipher.
		System.arraycopy(iv, 0, feedback, 0, blockSize);
		ready = true;
	}

	void setMode(int mode) throws CryptoException {
		if (mode < 1 || mode > 5)
			throw new CryptoException("Invalid cipher mode " + mode + ".");
		cipherMode = mode;
	}

	/**
	 * Number of bytes the last processBlock or doFinal wrote.
	 */
	int getOutputSize() {
		return outputSize;
	}

	@Override
	public int processBlock(byte[] in, int offset, int count, byte[] out, int outOffset) throws Exception {
		return outputSize = super.processBlock(in, offset, count, out, outOffset);
	}

	@Override
	public byte[] doFinal(byte[] in, int offset, int length) throws Exception {
		byte[] result = super.doFinal(in, offset, length);
		outputSize = result.length;
		return result;
	}

	@Override
	protected void processBlock() throws Exception {
		if (!initialized)
			throw new CryptoException("No key has been set.");
		if (streamEngine != null) {
			// This runs in place on the block. The keystream carries on from call to call and only
			// setKey restarts it.
			streamEngine.processBytes(block, 0, block.length, block, 0);
			return;
		}
		// OFB and CFB run the engine forward in both directions.
		int direction = (encrypting || cipherMode == 3 || cipherMode == 4) ? 1 : 2;
		// Re-initialising with the kept key is what turns the engine around, so it happens only
		// when the direction changes.
		if (direction != engineDirection) {
			engine.init(direction == 1, key);
			engineDirection = direction;
		}
		engine.processBlock(block, 0, block, 0);
	}
}
