package SyvoVex;

import java.util.Base64;

/**
 * Decodes base64 that arrives in pieces: characters of a group cut off at the end of one piece
 * wait for the next. White space and line breaks are skipped.
 */
class InputDecoder {
	private byte[] pending = new byte[4];
	private int pendingCount = 0;

	public byte[] decode(byte[] data, int offset, int length) {
		byte[] text = new byte[pendingCount + length];
		System.arraycopy(pending, 0, text, 0, pendingCount);
		int n = pendingCount;
		for (int i = offset; i < offset + length; i++) {
			if (isBase64(data[i]) || data[i] == '=') {
				text[n++] = data[i];
			}
		}
		int whole = n - n % 4;
		pendingCount = n - whole;
		System.arraycopy(text, whole, pending, 0, pendingCount);
		byte[] groups = new byte[whole];
		System.arraycopy(text, 0, groups, 0, whole);
		return Base64.getDecoder().decode(groups);
	}

	static boolean isBase64(byte b) {
		return (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9') || b == '+' || b == '/';
	}

	static boolean isSpace(byte b) {
		return b == ' ' || b == '\t' || b == '\r' || b == '\n';
	}
}
