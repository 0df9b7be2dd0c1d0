package SyvoVex;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 (RFC 2104), the MAC of HOTP and TOTP.
 */
class HmacFunction extends MacFunction {
	private Mac mac;

	HmacFunction() {
		try {
			mac = Mac.getInstance("HmacSHA1");
		}
		catch (GeneralSecurityException e) {
			// Every Java platform must provide HmacSHA1.
			throw new IllegalStateException(e);
		}
	}

	@Override
	void setKey(byte[] key) throws CryptoException {
		try {
			// init resets any earlier state, so the key can change between MACs.
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
		}
		catch (IllegalArgumentException | GeneralSecurityException e) {
			// SecretKeySpec refuses an empty key.
			throw new CryptoException("Invalid HMAC key: " + e.getMessage(), e);
		}
	}

	@Override
	void update(byte[] data, int offset, int length) {
		mac.update(data, offset, length);
	}

	@Override
	byte[] doFinal() {
		// doFinal resets the Mac but keeps its key, ready for the next message.
		return mac.doFinal();
	}
}
