/*
 * Binds a block cipher to one key: the constructor expands the key once into round keys and a key
 * buffer, and each block is then processed by CipherCore with them.
 */
package SyvoVex;

class KeyedCipherMode extends BlockCipherBase {
  private int[] roundKeys = new int[16];
  private byte[] keyBuffer = new byte[16];
  private int keyLength = 16;
  KeyedCipherMode(byte[] key, byte[] iv, int mode, int paddingMode) {
    super(iv, 8, 8, mode, paddingMode);
    // expandKey returns the effective key length, which processBlock passes back with every block.
    keyLength = CipherCore.expandKey(key, roundKeys, keyBuffer);
    this.encrypting = true;
    this.padding = true;
  }
  @Override
  protected void processBlock() throws Exception {
    CipherCore.processBlock(block, roundKeys, keyBuffer, keyLength);
  }
}
