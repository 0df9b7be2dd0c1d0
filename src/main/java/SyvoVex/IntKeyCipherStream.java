/*
 * Runs an IntKeyCipher block routine on 8-byte blocks, using a key schedule expanded once at
 * construction.
 */
package SyvoVex;

class IntKeyCipherStream extends BlockCipherBase
{
    private int[] roundKeys;
    
    IntKeyCipherStream(final byte[] key, final byte[] iv, final int mode, final int options) {
        super(iv, 8, 8, mode, options);
        if (this.cipherMode == 4 || this.cipherMode == 3) {
            this.roundKeys = IntKeyCipher.expandKey(key);
        }
        else {
            this.roundKeys = IntKeyCipher.expandKey(key);
        }
        this.initialized = true;
        this.ready = true;
    }
    
    @Override
    protected void processBlock() throws Exception {
        // Modes 3 and 4 call decryptBlock and every other mode calls encryptBlock, both on the
        // same expanded schedule.
        if (this.cipherMode == 4 || this.cipherMode == 3) {
            IntKeyCipher.decryptBlock(this.block, this.roundKeys);
        }
        else {
            IntKeyCipher.encryptBlock(this.block, this.roundKeys);
        }
    }
}
