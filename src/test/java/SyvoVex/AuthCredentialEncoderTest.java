package SyvoVex;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The XOAUTH2 string (Google's example), base64 unless the encoding is -1.
 */
public class AuthCredentialEncoderTest {
	@Test
	public void encodesXoauth2() {
		// The default encoding is base64, as the first check shows.
		AuthCredentialEncoder encoder = new AuthCredentialEncoder();
		assertEquals("dXNlcj1zb21ldXNlckBleGFtcGxlLmNvbQFhdXRoPUJlYXJlciB5YTI5LnZGOWRmdDRxbVRjMk52YjNSbGNrQmhkSFJoZG1semRHRXVZMjl0Q2cBAQ==",
				encoder.encodeCredentials("someuser@example.com", null, "ya29.vF9dft4qmTc2Nvb3RlckBhdHRhdmlzdGEuY29tCg"));

		// Plain text, and a token that already carries the prefix keeps a single one.
		encoder.encoding = -1;
		// With encoding -1 the string comes back unencoded, and "Bearer" is not added twice.
		assertEquals("user=a@b.c\001auth=Bearer tok\001\001", encoder.encodeCredentials("a@b.c", null, "Bearer tok"));
	}
}
