/*
 * Transforms data in blocks: processBlock writes into a caller's buffer, doFinal returns the last
 * output.
 */
package SyvoVex;

/**
 * Transform applied to data
 */
public interface BlockTransform {
	int getBlockSize();
	int processBlock(byte[] buf, int offset, int count, byte[] res_buf, int res_offset) throws Exception;
	byte[] doFinal(byte[] buf, int offset, int count) throws Exception;
}
