package SyvoVex;

/**
 * What verifying one signer found: the digest algorithm and the message digest, the signer's
 * certificate and its S/MIME capabilities.
 */
class VerificationResult {
	/**
	 * Empty strings and nulls until a signer is verified; test digest and certificate for null.
	 */
	String algorithm = "";
	byte[] digest = null;
	CertificateEntry certificate = null;
	String capabilities = "";
}
