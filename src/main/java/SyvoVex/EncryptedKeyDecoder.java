package SyvoVex;

import java.math.BigInteger;

class EncryptedKeyDecoder extends DsaKeyBase {
	public EncryptedKeyDecoder(byte[] key, String passphrase) {
		SshDataReader r = new SshDataReader(key);
		try {
			// The fields must be read in order p, q, g, y, x; any read failure is reported as a
			// wrong password.
			r.readInt(); r.readInt(); // Skip the two leading fields
			p = new BigInteger(1, r.readBytes());
			q = new BigInteger(1, r.readBytes());
			g = new BigInteger(1, r.readBytes());
			y = new BigInteger(1, r.readBytes());
			x = new BigInteger(1, r.readBytes());
		}
		catch (Exception e) {
			throw new EngineException(280, "Error decoding key: password was incorrect.");
		}

		// The passphrase is stored only after all fields decode without error.
		setPassphrase(passphrase);
	}
}
