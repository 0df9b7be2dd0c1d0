package SyvoVex;

import java.security.SecureRandom;

/**
 * Random source backed by Java's SecureRandom class.
 */
public class SecureRandomSource extends RandomSource {
	private SecureRandom random = null;

	public SecureRandomSource() {
		random = new SecureRandom();
	}

	@Override
	public void fillBytes(byte[] bytes) {
		// Fills the whole array on every call.
		random.nextBytes(bytes);
	}

}
