package SyvoVex;

/**
 * A SASL-style mechanism that turns a user's credentials into the string a server expects.
 */
abstract class AuthenticationMechanism {
	// -1 leaves the credential string as it is; any other value base64-encodes it.
	protected int encoding;

	public abstract String encodeCredentials(String userName, String flagSet, String accessToken);
}
