package SyvoVex;

/**
 * Block cipher modes.
 */
abstract class BlockCipherMode extends BlockCipherBase {
    protected BlockCipherMode(byte[] iv, int blockSize, int feedbackSize, int cipherMode, int paddingMode) {
        super(iv, blockSize, feedbackSize, cipherMode, paddingMode);
    }

    /**
     * Encrypt data blocks in CBC mode.
     * @param in Input buffer.
     * @param inOffset Input offset.
     * @param inLen Input length.
     * @param out Output buffer.
     * @param outOffset Output offset.
     * @throws Exception If ciphering fails.
     */
    @Override
    protected void encryptCbcBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset)
            throws Exception
    {
        // Assumes inLen is a whole number of blocks; a short final block would read past the
        // input.
        while (inLen > 0) {
            // Load the next input block and XOR it with the previous cipher block.
            for (int i = 0; i < blockSize; i++) {
                // CBC chaining: each plaintext block is XORed with the previous ciphertext block,
                // or the IV held in feedback for the first.
                block[i] = (byte)(in[inOffset++] ^ feedback[i]);
            }
            shiftRegister();
            // Copy the transformed block to the output and keep it for the next block.
            System.arraycopy(block, 0, out, outOffset, blockSize);
            // The ciphertext becomes the feedback for the next block, so block order cannot be
            // changed.
            System.arraycopy(block, 0, feedback, 0, blockSize);
            outOffset += blockSize;
            // Next.
            inLen -= blockSize;
        }
    }

    /**
     * Decrypt data blocks in CBC mode.
     * @param in Input buffer.
     * @param inOffset Input offset.
     * @param inLen Input length.
     * @param out Output buffer.
     * @param outOffset Output offset.
     * @throws Exception If ciphering fails.
     */
    @Override
    protected void decryptCbcBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset)
            throws Exception
    {
        while (inLen > 0) {
            // The ciphertext is read again below as the next feedback, so it must still be in the
            // input buffer when the block is done.
            System.arraycopy(in, inOffset, block, 0, blockSize);
            shiftRegister();
            // XOR with the previous cipher block and keep the current one.
            for (int i = 0; i < blockSize; i++) {
                block[i] ^= feedback[i];
                // Feedback is read before it is overwritten, so this XOR uses the previous
                // ciphertext.
                feedback[i] = in[inOffset++];
            }
            // Copy the result to the output.
            System.arraycopy(block, 0, out, outOffset, blockSize);
            outOffset += blockSize;
            // Next.
            inLen -= blockSize;
        }
    }

    /**
     * XOR the input with the register, which is transformed again for each block.
     * @param in Input buffer.
     * @param inOffset Input offset.
     * @param inLen Input length.
     * @param out Output buffer.
     * @param outOffset Output offset.
     * @throws Exception If ciphering fails.
     */
    @Override
    protected void encryptCfbBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset)
            throws Exception
    {
        // The loop transforms the same register each round without feeding in ciphertext; a final
        // partial block uses only its leading bytes.
        System.arraycopy(feedback, 0, block, 0, blockSize);

        while (inLen > 0) {
            shiftRegister();
            int count =
                    (inLen < blockSize ? inLen : blockSize);

            for (int i = 0; i < count; i++) {
                out[outOffset++] = (byte)(block[i] ^ in[inOffset++]);
                inLen--;
            }
        }

        // Stores the register so the next call continues from the same state.
        System.arraycopy(block, 0, feedback, 0, blockSize);
    }

    /**
     * Decrypt one byte at a time in CFB mode.
     * @param in Input buffer.
     * @param inOffset Input offset.
     * @param inLen Input length.
     * @param out Output buffer.
     * @param outOffset Output offset.
     * @throws Exception If ciphering fails.
     */
    @Override
    protected void decryptCfbBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset)
            throws Exception
    {
        System.arraycopy(feedback, 0, block, 0, blockSize);
        // W keeps the register before it is transformed so it can be shifted by one byte
        // afterwards.
        byte[] W = new byte[blockSize];

        while (inLen > 0) {
            System.arraycopy(block, 0, W, 0, blockSize);
            shiftRegister();
            // Uses one byte of keystream per input byte, which is 8-bit CFB.
            out[outOffset++] = (byte)(block[0] ^ in[inOffset++]);
            inLen--;
            // Moves the register one byte to the left, with the cipher text byte (keystream XOR
            // clear text, as out may be the input) placed in the last slot.
            block[blockSize - 1] = (byte)(block[0] ^ out[outOffset - 1]);
            System.arraycopy(W, 1, block, 0, blockSize - 1);
        }

        System.arraycopy(block, 0, feedback, 0, blockSize);
    }

    /**
     * XOR the input with the transformed register, feeding the input back into the register.
     * @param in Input buffer.
     * @param inOffset Input offset.
     * @param inLen Input length.
     * @param out Output buffer.
     * @param outOffset Output offset.
     * @throws Exception If ciphering fails.
     */
    @Override
    protected void ofbBlocks(byte[] in, int inOffset, int inLen, byte[] out, int outOffset)
            throws Exception
    {
        System.arraycopy(feedback, 0, block, 0, blockSize);

        while (inLen > 0)
        {
            shiftRegister();
            int count =
                    (inLen < blockSize ? inLen : blockSize);

            for (int i = 0; i < count; i++)
            {
                byte t = (byte)(block[i] ^ in[inOffset]);
                // The ciphertext byte is fed back into the register before the next transform.
                block[i] = in[inOffset++];
                out[outOffset++] = t;
                inLen--;
            }
        }

        System.arraycopy(block, 0, feedback, 0, blockSize);
    }

    /**
     * Transform the whole input at once.
     * @param in Input buffer.
     * @param inOffset Input offset.
     * @param inLen Input length.
     * @param out Output buffer.
     * @param outOffset Output offset.
     * @throws Exception If ciphering fails.
     */
    @Override
    protected void processFinalBlock(byte[] in, int inOffset, int inLen, byte[] out, int outOffset)
            throws Exception
    {
        // Resizes the working block to the whole input so it is transformed at once.
        if (block == null || block.length != inLen) {
            block = new byte[inLen];
        }

        System.arraycopy(in, inOffset, block, 0, inLen);
        shiftRegister();
        System.arraycopy(block, 0, out, outOffset, inLen);
    }

    /**
     * Decrypt blocks in cipher text stealing mode.
     * @param in Input buffer.
     * @param offset Input offset.
     * @param length Input length.
     * @return Resulting clear text.
     * @throws Exception If ciphering fails.
     */
    protected byte[] decryptCtsBlocks(byte[] in, int offset, int length) throws Exception {
        byte[] resultEven = new byte[length];
        int newOffset = decryptLeadingBlocks(in, offset, length, resultEven, 0);

        // The length check runs after the leading blocks are decrypted, so a short input fails
        // only then.
        if (ctsLength <= blockSize)
            throw new Exception("CTS require the cipher text to be longer than one block.");

        // Backup old feedback register.
        byte[] Sold = new byte[blockSize];
        // The feedback is saved because decrypting the next-to-last block changes it, and the last
        // block must be decrypted with the old value.
        System.arraycopy(feedback, 0, Sold, 0, blockSize);
        // Process Cn-1.
        System.arraycopy(ctsBuffer, blockSize, feedback, 0, ctsLength - blockSize);

        for (int i = ctsLength - blockSize; i < blockSize; i++)
            feedback[i] = 0;

        byte[] res1 = new byte[blockSize];
        decryptCbcBlocks(ctsBuffer, 0, blockSize, res1, 0);
        System.arraycopy(Sold, 0, feedback, 0, blockSize);
        byte[] tempCn = new byte[blockSize];
        byte[] resultOdd = new byte[blockSize];
        System.arraycopy(ctsBuffer, blockSize, tempCn, 0, ctsLength - blockSize);
        // Completes the stolen block with the tail of res1: with a 16-byte block and ctsLength 20,
        // 4 bytes come from the buffer and 12 from res1.
        System.arraycopy(res1, ctsLength - blockSize, tempCn, ctsLength - blockSize, 2 * blockSize - ctsLength);
        decryptCbcBlocks(tempCn, 0, blockSize, resultOdd, 0);
        // Output order is the leading blocks, then the full next-to-last plaintext, then the short
        // final piece.
        byte[] finalTempResult = new byte[newOffset + ctsLength];
        System.arraycopy(resultEven, 0, finalTempResult, 0, newOffset);
        System.arraycopy(resultOdd, 0, finalTempResult, newOffset, resultOdd.length);
        System.arraycopy(res1, 0, finalTempResult, newOffset + resultOdd.length, ctsLength - blockSize);

        return finalTempResult;
    }

    /**
     * Transform the working block in place.
     * @throws Exception If ciphering fails.
     */
    protected abstract void shiftRegister()
            throws Exception;

    /**
     * Decrypt final data and return clear text with padding removed.
     * @param in Input buffer containing data to decrypt.
     * @param offset Input offset.
     * @param length Input size.
     * @return Deciphered data.
     * @exception Exception If ciphering fails.
     */
    public byte[] doFinal(byte[] in, int offset, int length)
            throws Exception
    {
        // The bounds check adds offset and length in int, so a very large sum can wrap and pass.
        if ((offset + length) > in.length)
            throw new Exception("Offset and length combination goes beyond bounds of array.");

        byte[] result;

        if (streamMode) {
            // The whole input is transformed at once.
            result = new byte[length];
            processFinalBlock(in, offset, length, result, 0);
            return result;
        }

        // Mode 5 uses cipher text stealing.
        if (cipherMode == 5) {
            return decryptCtsBlocks(in, offset, length);
        }

        // Modes 3 and 4 accept any length; the others need whole blocks.
        if ((cipherMode != 4) &&
                (cipherMode != 3) &&
                (length % blockSize) != 0) {
            throw new Exception("Length must be a multiple of InputBlockSize.");
        }

        result = new byte[length];
        decryptBlocks(in, offset, length, result, 0);

        if (cipherMode != 4 && cipherMode != 3) {
            // Find padding size and remove it.
            int paddingSize = 0;

            switch (paddingMode)
            {
                case 2:
                case 4:
                case 5:
                    // The last byte gives the pad length; it is signed, so a byte at or above 0x80
                    // comes out negative and nothing is removed.
                    paddingSize = (int)result[result.length - 1];
                    break;
                case 3:
                    // Counts trailing zero bytes; an all-zero result loses every byte.
                    for (; (result.length > paddingSize) &&
                           (result[result.length - (1 + paddingSize)] == 0);
                         paddingSize++);
                    break;
                default:
                    break;
            }

            // A pad length larger than the output shows that the decrypted data is wrong, often
            // because the key is wrong.
            if (paddingSize > result.length)
                throw new InvalidPaddingException("Invalid padding. This may be an indication that the key is incorrect.");

            if (paddingSize > 0) {
                // Remove padding.
                byte[] unpaddedResult = new byte[result.length - paddingSize];
                System.arraycopy(result, 0, unpaddedResult, 0, unpaddedResult.length);
                result = unpaddedResult;
            }
        }

        return result;
    }
}
