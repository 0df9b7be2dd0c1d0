package SyvoVex;

import java.util.Arrays;

/**
 * Cipher modes and paddings over a cipher core. A subclass transforms the working block in place
 * in processBlock(); this class chains the blocks. Cipher modes: 1 CBC, 2 ECB, 3 OFB, 4 CFB,
 * 5 CBC with cipher text stealing. Padding modes: 1 none, 2 PKCS#7, 3 zeros, 4 ANSI X9.23,
 * 5 ISO 10126. The direction is set by encrypting; the core's own direction is the subclass's
 * concern.
 */
abstract class BlockCipherBase implements BlockTransform {
	protected int blockSize;
	// CFB segment size in bytes.
	protected int feedbackSize;
	protected int cipherMode;
	protected int paddingMode;
	// Bytes of the last two blocks held in ctsBuffer by decryptLeadingBlocks.
	protected int ctsLength;
	protected byte[] block;
	// The IV at the start, then the chaining value (CBC, CFB) or keystream state (OFB).
	protected byte[] feedback;
	protected byte[] ctsBuffer;
	// A stream core transforms the whole input at once, with no blocks, modes or padding.
	protected boolean streamMode;
	// Set once a subclass has built its key schedule.
	protected boolean initialized;
	// Set once feedback holds the IV; every mode but ECB needs it.
	protected boolean ready;
	protected boolean encrypting;
	// Pad in every mode, not only in the block modes CBC and ECB.
	protected boolean padding;

	protected BlockCipherBase(byte[] iv, int blockSize, int feedbackSize, int cipherMode, int paddingMode) {
		this.blockSize = blockSize;
		// A feedbackSize outside 1..blockSize falls back to a whole block, e.g. 0 or 20 with a
		// 16-byte block gives 16.
		this.feedbackSize = (feedbackSize > 0 && feedbackSize <= blockSize) ? feedbackSize : blockSize;
		this.cipherMode = cipherMode;
		this.paddingMode = paddingMode;
		this.block = new byte[blockSize];
		this.feedback = new byte[blockSize];
		this.ctsBuffer = new byte[2 * blockSize];
		if (iv != null) {
			// A shorter IV leaves the rest of feedback zero; a longer one is cut to blockSize.
			System.arraycopy(iv, 0, feedback, 0, Math.min(iv.length, blockSize));
			ready = true;
		}
	}

	/**
	 * Transform block in place with the cipher core.
	 * @throws Exception If ciphering fails.
	 */
	protected abstract void processBlock() throws Exception;

	public int getBlockSize() {
		return blockSize;
	}

	/**
	 * Transforms whole blocks (any length in OFB, CFB and stream mode) without padding; the last
	 * data goes to doFinal.
	 * @return Number of bytes written.
	 */
	public int processBlock(byte[] in, int offset, int count, byte[] out, int outOffset) throws Exception {
		checkReady();
		if (streamMode) {
			processFinalBlock(in, offset, count, out, outOffset);
			return count;
		}
		// OFB and CFB take any length; the other modes need whole blocks, e.g. 32 bytes with a
		// 16-byte block.
		if (cipherMode != 3 && cipherMode != 4 && (count % blockSize) != 0)
			throw new Exception("Length must be a multiple of InputBlockSize.");
		if (encrypting)
			encryptBlocks(in, offset, count, out, outOffset);
		else
			decryptBlocks(in, offset, count, out, outOffset);
		return count;
	}

	/**
	 * Transforms the last data: encrypting adds padding, decrypting removes it.
	 */
	public byte[] doFinal(byte[] in, int offset, int length) throws Exception {
		return encrypting ? encryptFinal(in, offset, length) : decryptFinal(in, offset, length);
	}

	protected byte[] encryptFinal(byte[] in, int offset, int length) throws Exception {
		checkBounds(in, offset, length);
		checkReady();
		if (streamMode) {
			byte[] result = new byte[length];
			processFinalBlock(in, offset, length, result, 0);
			return result;
		}
		if (cipherMode == 5)
			return encryptCtsBlocks(in, offset, length);

		int padSize = 0;
		if (padding || cipherMode == 1 || cipherMode == 2) {
			// rest is always 1..blockSize: 20 bytes in 16-byte blocks gives 12, and 32 bytes gives
			// 16.
			int rest = blockSize - (length % blockSize);
			switch (paddingMode) {
				case 2:
				case 4:
				case 5:
					// A whole block of padding when the data fills its last block, so the last byte
					// always gives the count.
					padSize = rest;
					break;
				case 3:
					// Zero padding adds nothing when the data fills its last block, e.g. 32 bytes
					// gives rest 16 and padSize 0.
					padSize = rest % blockSize;
					break;
				default:
					// With no padding, CBC and ECB accept only whole blocks, while OFB and CFB
					// pass through unpadded.
					if (cipherMode != 3 && cipherMode != 4 && rest != blockSize)
						throw new Exception("Length must be a multiple of InputBlockSize.");
					break;
			}
		}
		byte[] data = new byte[length + padSize];
		System.arraycopy(in, offset, data, 0, length);
		if (padSize > 0) {
			// PKCS#7 repeats the count in every pad byte. ISO 10126 fills all but the last pad
			// byte at random. ANSI X9.23 leaves them zero, since a new array starts zeroed.
			if (paddingMode == 2)
				Arrays.fill(data, length, data.length, (byte)padSize);
			else if (paddingMode == 5)
				CryptoUtil.fillRandom(data, length, padSize - 1);
			if (paddingMode != 3)
				data[data.length - 1] = (byte)padSize;
		}
		// Encrypted in place, so data holds the result.
		encryptBlocks(data, 0, data.length, data, 0);
		return data;
	}

	protected byte[] decryptFinal(byte[] in, int offset, int length) throws Exception {
		checkBounds(in, offset, length);
		checkReady();
		if (streamMode) {
			byte[] result = new byte[length];
			processFinalBlock(in, offset, length, result, 0);
			return result;
		}
		if (cipherMode == 5)
			return decryptCtsBlocks(in, offset, length);

		boolean blockMode = cipherMode == 1 || cipherMode == 2;
		if (blockMode && (length % blockSize) != 0)
			throw new Exception("Length must be a multiple of InputBlockSize.");
		byte[] result = new byte[length];
		decryptBlocks(in, offset, length, result, 0);
		if (!padding && !blockMode)
			return result;

		int padSize = 0;
		switch (paddingMode) {
			case 2:
			case 4:
			case 5:
				// Masked so the last byte reads as 0..255.
				padSize = length > 0 ? result[length - 1] & 0xff : 0;
				// The count must be 1..blockSize and no longer than the data. Only PKCS#7 has its
				// other pad bytes checked.
				boolean valid = padSize >= 1 && padSize <= blockSize && padSize <= length;
				for (int i = length - padSize; valid && paddingMode == 2 && i < length; i++)
					valid = result[i] == (byte)padSize;
				if (!valid)
					throw new InvalidPaddingException("Invalid padding. This may be an indication that the key is incorrect.");
				break;
			case 3:
				// Every trailing zero is stripped, including zero bytes that ended the plain text.
				while (padSize < length && result[length - 1 - padSize] == 0)
					padSize++;
				break;
			default:
				break;
		}
		return Arrays.copyOf(result, length - padSize);
	}

	private void checkBounds(byte[] in, int offset, int length) throws Exception {
		if (offset < 0 || length < 0 || length > in.length - offset)
			throw new Exception("Offset and length combination goes beyond bounds of array.");
	}

	private void checkReady() throws Exception {
		// ECB and stream cores work without an IV.
		if (!ready && !streamMode && cipherMode != 2)
			throw new Exception("No initialization vector has been set.");
	}

	protected void encryptBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) throws Exception {
		switch (cipherMode) {
			case 2:
				ecbBlocks(in, inOffset, inLen, out, outOffset);
				break;
			case 3:
				ofbBlocks(in, inOffset, inLen, out, outOffset);
				break;
			case 4:
				encryptCfbBlocks(in, inOffset, inLen, out, outOffset);
				break;
			default:
				encryptCbcBlocks(in, inOffset, inLen, out, outOffset);
				break;
		}
	}

	protected void decryptBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) throws Exception {
		switch (cipherMode) {
			case 2:
				ecbBlocks(in, inOffset, inLen, out, outOffset);
				break;
			case 3:
				ofbBlocks(in, inOffset, inLen, out, outOffset);
				break;
			case 4:
				decryptCfbBlocks(in, inOffset, inLen, out, outOffset);
				break;
			default:
				decryptCbcBlocks(in, inOffset, inLen, out, outOffset);
				break;
		}
	}

	private void ecbBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) throws Exception {
		for (int done = 0; done < inLen; done += blockSize) {
			System.arraycopy(in, inOffset + done, block, 0, blockSize);
			processBlock();
			System.arraycopy(block, 0, out, outOffset + done, blockSize);
		}
	}

	protected void encryptCbcBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) throws Exception {
		for (int done = 0; done < inLen; done += blockSize) {
			for (int i = 0; i < blockSize; i++)
				block[i] = (byte)(in[inOffset + done + i] ^ feedback[i]);
			processBlock();
			// The cipher block becomes the chaining value for the next block.
			System.arraycopy(block, 0, feedback, 0, blockSize);
			System.arraycopy(block, 0, out, outOffset + done, blockSize);
		}
	}

	protected void decryptCbcBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) throws Exception {
		byte[] cipherText = new byte[blockSize];
		for (int done = 0; done < inLen; done += blockSize) {
			// Kept aside because out may be the input buffer.
			System.arraycopy(in, inOffset + done, cipherText, 0, blockSize);
			System.arraycopy(cipherText, 0, block, 0, blockSize);
			processBlock();
			for (int i = 0; i < blockSize; i++)
				out[outOffset + done + i] = (byte)(block[i] ^ feedback[i]);
			// Feedback changes only after the XOR, which still needs the previous cipher block.
			System.arraycopy(cipherText, 0, feedback, 0, blockSize);
		}
	}

	/**
	 * CFB: each segment of feedbackSize bytes is XORed with the transformed register, and the
	 * cipher text is shifted into the register.
	 */
	protected void encryptCfbBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) throws Exception {
		cfbSegments(in, inOffset, inLen, out, outOffset, true);
	}

	protected void decryptCfbBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) throws Exception {
		cfbSegments(in, inOffset, inLen, out, outOffset, false);
	}

	private void cfbSegments(byte[] in, int inOffset, int inLen, byte[] out, int outOffset, boolean encrypt) throws Exception {
		byte[] segment = new byte[feedbackSize];
		for (int done = 0; done < inLen; ) {
			System.arraycopy(feedback, 0, block, 0, blockSize);
			processBlock();
			int count = Math.min(feedbackSize, inLen - done);
			for (int i = 0; i < count; i++) {
				byte b = in[inOffset + done + i];
				out[outOffset + done + i] = (byte)(b ^ block[i]);
				// The register always takes the cipher text: the output when encrypting, the input
				// when decrypting.
				segment[i] = encrypt ? out[outOffset + done + i] : b;
			}
			// Shifts the register left by count bytes. For example, with a 16-byte block and
			// 1-byte segments, bytes 1..15 move to 0..14 and the new byte goes to 15. A short last
			// segment shifts only its own length.
			System.arraycopy(feedback, count, feedback, 0, blockSize - count);
			System.arraycopy(segment, 0, feedback, blockSize - count, count);
			done += count;
		}
	}

	/**
	 * OFB, the same in both directions: the register is transformed again for each block and
	 * XORed with the data.
	 */
	protected void ofbBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) throws Exception {
		for (int done = 0; done < inLen; done += blockSize) {
			System.arraycopy(feedback, 0, block, 0, blockSize);
			processBlock();
			// The keystream feeds back rather than the cipher text, so encrypting and decrypting
			// are the same.
			System.arraycopy(block, 0, feedback, 0, blockSize);
			int count = Math.min(blockSize, inLen - done);
			for (int i = 0; i < count; i++)
				out[outOffset + done + i] = (byte)(in[inOffset + done + i] ^ block[i]);
		}
	}

	/**
	 * Transforms the whole input at once, for a stream core.
	 */
	protected void processFinalBlock(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) throws Exception {
		// The working block is resized to the input, so a stream core sees exactly inLen bytes.
		if (block == null || block.length != inLen)
			block = new byte[inLen];
		System.arraycopy(in, inOffset, block, 0, inLen);
		processBlock();
		System.arraycopy(block, 0, out, outOffset, inLen);
	}

	/**
	 * CBC-decrypts all but the last two (possibly partial) blocks into out and keeps those in
	 * ctsBuffer, with their length in ctsLength.
	 * @return Number of bytes decrypted.
	 */
	protected int decryptLeadingBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset) throws Exception {
		// Keeps the last two blocks, the final one possibly partial. For example, 40 bytes in
		// 16-byte blocks gives leading (39/16 - 1)*16 = 16 and ctsLength 24. Input of blockSize or
		// fewer bytes gives leading 0.
		int leading = inLen <= blockSize ? 0 : ((inLen - 1) / blockSize - 1) * blockSize;
		decryptCbcBlocks(in, inOffset, leading, out, outOffset);
		ctsLength = inLen - leading;
		System.arraycopy(in, inOffset + leading, ctsBuffer, 0, ctsLength);
		return leading;
	}

	/**
	 * CBC with cipher text stealing, the last two blocks swapped (CS3): the full block comes first,
	 * then the leading bytes of the one before it.
	 */
	protected byte[] encryptCtsBlocks(byte[] in, int offset, int length) throws Exception {
		if (length <= blockSize)
			throw new Exception("CTS require the plain text to be longer than one block.");
		// For example, 40 bytes in 16-byte blocks gives leading 16 and last 8.
		int leading = ((length - 1) / blockSize - 1) * blockSize;
		int last = length - leading - blockSize;
		byte[] result = new byte[length];
		// Leading blocks and the next-to-last block; feedback then holds its cipher text.
		encryptCbcBlocks(in, offset, leading + blockSize, result, 0);
		byte[] tail = new byte[blockSize];
		// The partial last block stays zero-filled past last bytes before it is CBC-encrypted.
		System.arraycopy(in, offset + leading + blockSize, tail, 0, last);
		encryptCbcBlocks(tail, 0, blockSize, tail, 0);
		// Must run before the next copy, which overwrites these bytes of the next-to-last cipher
		// block.
		System.arraycopy(result, leading, result, leading + blockSize, last);
		System.arraycopy(tail, 0, result, leading, blockSize);
		return result;
	}

	protected byte[] decryptCtsBlocks(byte[] in, int offset, int length) throws Exception {
		byte[] result = new byte[length];
		int leading = decryptLeadingBlocks(in, offset, length, result, 0);
		// Input of blockSize or fewer bytes leaves ctsLength equal to length, which is rejected
		// here.
		if (ctsLength <= blockSize)
			throw new Exception("CTS require the cipher text to be longer than one block.");
		int last = ctsLength - blockSize;
		// Decrypting the full block gives the last plain text XOR the stolen bytes, followed by the
		// rest of the next-to-last cipher block.
		System.arraycopy(ctsBuffer, 0, block, 0, blockSize);
		processBlock();
		byte[] previous = new byte[blockSize];
		System.arraycopy(ctsBuffer, blockSize, previous, 0, last);
		// The stolen bytes come back from the decrypted full block, rebuilding the whole
		// next-to-last cipher block.
		System.arraycopy(block, last, previous, last, blockSize - last);
		for (int i = 0; i < last; i++)
			result[leading + blockSize + i] = (byte)(block[i] ^ ctsBuffer[blockSize + i]);
		// feedback still holds the cipher block before this pair (or the IV), so CBC chaining
		// gives its plain text.
		decryptCbcBlocks(previous, 0, blockSize, result, leading);
		return result;
	}
}
