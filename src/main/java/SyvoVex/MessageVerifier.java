package SyvoVex;

/**
 * Checks a signed message fed to it in pieces: consume takes the message, bufferInput the signed
 * content, and finishVerification checks the signature.
 */
interface MessageVerifier {
	int consume(byte[] buffer, int offset, int length);

	void bufferInput(byte[] buffer, int offset, int length);

	/**
	 * Called after all of the message and signed content are given.
	 */
	void finishVerification();
}
