package SyvoVex;

import java.io.ByteArrayInputStream;

import org.bouncycastle.asn1.ASN1InputStream;

/**
 * Reads a PKCS#7 ContentInfo for Pkcs7Verifier. decodeFrom takes a message that arrives in
 * pieces and hands the signed content it carries to the verifier; fromDer reads a whole
 * (detached) signature.
 */
class Pkcs7Parser {
	ContentInfo contentInfo = null;
	boolean complete = false;
	private Pkcs7Verifier verifier;

	Pkcs7Parser(Pkcs7Verifier verifier) {
		this.verifier = verifier;
	}

	/**
	 * Reads the ContentInfo at off once all of it is there and returns the position after it;
	 * until then it returns off. Nothing more is read after it.
	 */
	public int decodeFrom(byte[] data, int off) {
		if (complete) {
			return off;
		}
		// Until the element's full length has arrived, off comes back and nothing is consumed.
		int end = elementEnd(data, off);
		if (end < 0) {
			return off;
		}
		byte[] der = new byte[end - off];
		System.arraycopy(data, off, der, 0, der.length);
		fromDer(der);
		// Only SignedData carrying its content feeds the verifier; a detached signature has no
		// content to pass.
		if (contentInfo.content instanceof SignedData) {
			byte[] content = ((SignedData) contentInfo.content).contentData;
			if (content != null) {
				verifier.bufferInput(content, 0, content.length);
			}
		}
		return end;
	}

	public void fromDer(byte[] data) {
		try {
			contentInfo = new ContentInfo(org.bouncycastle.asn1.pkcs.ContentInfo.getInstance(Asn1Object.parse(data)));
		} catch (IllegalArgumentException e) {
			// A structure that is not a ContentInfo becomes error 196.
			throw new ErrorException(196, "Signature is not a correct PKCS7 signature.");
		}
		complete = true;
	}

	/**
	 * Where the element at off ends, or -1 while it is not all there.
	 */
	private static int elementEnd(byte[] data, int off) {
		// The tag and the first length byte are needed first.
		if (off + 2 > data.length) {
			return -1;
		}
		int p = off + 1;
		int len = data[p++] & 0xff;
		if (len == 0x80) {
			// An indefinite (BER) length: the end is known only by reading it all.
			ByteArrayInputStream in = new ByteArrayInputStream(data, off, data.length - off);
			try {
				// A failed read counts as incomplete, so a broken indefinite-length element keeps
				// returning -1.
				new ASN1InputStream(in).readObject();
			} catch (Exception e) {
				return -1;
			}
			// The stream started at off, so the bytes left unread give the end: data.length -
			// available.
			return data.length - in.available();
		}
		if (len > 0x80) {
			int n = len & 0x7f;
			// More than 4 length bytes is invalid rather than incomplete.
			if (n > 4) {
				throw new ErrorException(196, "Signature is not a correct PKCS7 signature.");
			}
			if (p + n > data.length) {
				return -1;
			}
			len = 0;
			for (int i = 0; i < n; i++) {
				len = (len << 8) | (data[p++] & 0xff);
			}
		}
		// A four-byte length read as negative counts as not all there.
		return (len < 0 || len > data.length - p) ? -1 : p + len;
	}
}
