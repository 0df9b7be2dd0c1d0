/*
 * Runs the IDEA-named block routines on 8-byte blocks, with the key schedule expanded once at
 * construction.
 */
package SyvoVex;

class IdeaCipherStream extends BlockCipherBase
{
    private short[] roundKeys;
    
    IdeaCipherStream(final byte[] key, final byte[] iv, final int mode, final int options) {
        super(iv, 8, 8, mode, options);
        this.roundKeys = new short[52];
        // Modes 3 and 4 get the decryption schedule and all other modes the encryption one.
        // processBlock calls cryptBlock the same way in both cases.
        if (this.cipherMode == 4 || this.cipherMode == 3) {
            IdeaCipher.expandDecryptionKey(key, this.roundKeys);
        }
        else {
            IdeaCipher.expandEncryptionKey(key, this.roundKeys);
        }
        this.initialized = true;
        this.ready = true;
    }
    
    @Override
    protected void processBlock() throws Exception {
        IdeaCipher.cryptBlock(this.block, this.roundKeys);
    }
}
