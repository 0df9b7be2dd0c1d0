package SyvoVex;

/**
 * Receives the signed content as the verifier reads it.
 */
public interface ContentSink {
	void write(byte[] buffer, int offset, int length);
}
