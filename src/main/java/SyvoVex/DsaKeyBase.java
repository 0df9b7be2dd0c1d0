package SyvoVex;

import java.math.BigInteger;

/**
 * DSA key values: domain parameters p, q and g, public value y and private value x.
 */
class DsaKeyBase {
	protected BigInteger p;
	protected BigInteger q;
	protected BigInteger g;
	protected BigInteger y;
	protected BigInteger x;
	// The passphrase the key was decoded with.
	protected String passphrase;

	void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}
}
