package SyvoVex;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Text and base64 conversions for protocol strings.
 */
class EncodingUtils {
	static byte[] toBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	static String toText(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * Base64 of data, broken into 76-character MIME lines when lineBreaks is set.
	 */
	static byte[] encode(byte[] data, boolean lineBreaks) {
		return (lineBreaks ? Base64.getMimeEncoder() : Base64.getEncoder()).encode(data);
	}
}
