package SyvoVex;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Encodes and decodes data in a chosen format. Format 13 is Base32 (RFC 4648), the encoding of
 * one-time password keys.
 */
class EncodingConverter extends ComponentBase {
	private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
	private int format;
	private byte[] encoded = new byte[0];
	private byte[] decoded = new byte[0];

	EncodingConverter(Object callback, Object logger) {
		super(logger);
	}

	void reset() {
		format = 0;
		encoded = new byte[0];
		decoded = new byte[0];
	}

	void setFormat(int format) {
		this.format = format;
	}

	void setEncodedInput(byte[] data, int offset, int length) {
		encoded = new byte[length];
		System.arraycopy(data, offset, encoded, 0, length);
	}

	void setDecodedInput(byte[] data, int offset, int length) {
		decoded = new byte[length];
		System.arraycopy(data, offset, decoded, 0, length);
	}

	byte[] getEncodedOutput() {
		return encoded;
	}

	byte[] getDecodedOutput() {
		return decoded;
	}

	void encode() {
		checkFormat();
		StringBuilder out = new StringBuilder();
		int bits = 0;
		int buffer = 0;
		for (byte b : decoded) {
			buffer = (buffer << 8) | (b & 0xff);
			bits += 8;
			while (bits >= 5) {
				out.append(BASE32.charAt((buffer >>> (bits - 5)) & 31));
				bits -= 5;
			}
		}
		if (bits > 0)
			out.append(BASE32.charAt((buffer << (5 - bits)) & 31));
		// Padding completes the last group of eight characters.
		while (out.length() % 8 != 0)
			out.append('=');
		encoded = out.toString().getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * Letters in either case; spaces and the closing '=' padding are skipped.
	 * @throws CryptoException If the input holds a character outside the alphabet.
	 */
	void decode() throws CryptoException {
		checkFormat();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int bits = 0;
		int buffer = 0;
		for (byte b : encoded) {
			char c = Character.toUpperCase((char)(b & 0xff));
			if (c == '=' || c == ' ')
				continue;
			int value = BASE32.indexOf(c);
			if (value < 0)
				throw new CryptoException("Invalid Base32 character '" + c + "'.");
			buffer = (buffer << 5) | value;
			bits += 5;
			if (bits >= 8) {
				out.write(buffer >>> (bits - 8));
				bits -= 8;
			}
		}
		decoded = out.toByteArray();
	}

	private void checkFormat() {
		if (format != 13)
			throw new EngineException(103, "Unsupported encoding format " + format + ".");
	}
}
