package SyvoVex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Conversions between bytes and text.
 */
class ByteUtil {
	/**
	 * One byte per character (ISO-8859-1), as MIME boundaries are written.
	 */
	static byte[] toBytes(String text) {
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	static boolean equalsIgnoreCase(String a, String b) {
		return a != null && a.equalsIgnoreCase(b);
	}

	static String decodeString(byte[] data, String charset) {
		return new String(data, Charset.forName(charset));
	}

	/**
	 * UTF-8, which also covers the ASCII string types.
	 */
	static String bytesToString(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}

	static byte[] copy(byte[] data) {
		return data == null ? null : (byte[]) data.clone();
	}

	/**
	 * Base64 text broken into lines, as in MIME.
	 */
	static byte[] decodeBase64(byte[] text) {
		return Base64.getMimeDecoder().decode(text);
	}
}
