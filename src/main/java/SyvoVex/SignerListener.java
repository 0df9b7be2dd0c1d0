package SyvoVex;

/**
 * Told who signed a message, before the signature is checked.
 */
public interface SignerListener {
	/**
	 * Both values arrive as text; the serial number is passed as a String.
	 */
	void signerIdentified(String issuerName, String serialNumber);
}
