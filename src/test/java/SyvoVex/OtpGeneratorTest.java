package SyvoVex;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * HOTP (RFC 4226 appendix D) and TOTP (RFC 6238 appendix B, SHA-1, last six digits) codes for the
 * RFC key "12345678901234567890", given in Base32.
 */
public class OtpGeneratorTest {
	/**
	 * 20 ASCII bytes are 160 bits, which is 32 Base32 characters of 5 bits each with no padding.
	 */
	private static final String KEY = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

	@Test
	public void hotpCodesAndWindow() {
		String[] expected = { "755224", "287082", "359152", "969429", "338314", "254676", "287922", "162583", "399871", "520489" };
		OtpGenerator otp = new OtpGenerator(null, null);
		otp.setPassword(KEY);
		// With a fixed time the codes follow the counter from 0, so ten calls give RFC counts 0 to
		// 9 and leave the counter at 10.
		otp.setFixedTime(1);
		// Each generate moves the counter on by one.
		for (String code : expected) {
			otp.generate();
			assertEquals(code, otp.getSecret());
		}
		assertEquals(10, otp.getCounter());

		// Count 5 is "254676"; "287922" is count 6, so validate accepts only the set counter and
		// does not look ahead.
		otp.setCounter(5);
		otp.setSecret("254676");
		assertTrue(otp.validate());
		otp.setSecret("287922");
		assertFalse(otp.validate());
		otp.setSecret("25467a");
		assertFalse(otp.validate());
	}

	@Test
	public void totpCodesAndWindow() {
		long[] times = { 59L, 1111111109L, 1111111111L, 1234567890L, 2000000000L, 20000000000L };
		String[] expected = { "287082", "081804", "050471", "005924", "279037", "353130" };
		OtpGenerator otp = new OtpGenerator(null, null);
		otp.setPassword(KEY);
		for (int i = 0; i < times.length; i++) {
			// CurrentTime is in milliseconds; second 59 is step 59 / 30 = 1, the same code as HOTP
			// count 1.
			otp.config("CurrentTime=" + times[i] * 1000);
			otp.generate();
			assertEquals(expected[i], otp.getSecret());
		}

		// The code of second 59 holds from 30 to 59 and not in the next step.
		otp.setSecret("287082");
		// 30000 ms is step 1 and 60000 ms is step 2.
		otp.config("CurrentTime=30000");
		assertTrue(otp.validate());
		otp.config("CurrentTime=60000");
		assertFalse(otp.validate());
	}

	@Test
	public void randomKeyAndBadKey() {
		OtpGenerator otp = new OtpGenerator(null, null);
		otp.generate();
		// Without a key one is made: 32 Base32 characters.
		assertEquals(32, otp.getPassword().length());
		assertTrue(otp.getSecret().matches("[0-9]{6}"));

		// The bad key is refused with code 114 on generate, not when it is set.
		otp.setPassword("NOT*BASE32");
		try {
			otp.generate();
			fail();
		}
		catch (EngineException e) {
			assertEquals(114, e.getCode());
		}
		try {
			otp.config("NoSuchSetting");
			fail();
		}
		catch (EngineException e) {
			assertEquals(101, e.getCode());
		}
	}
}
