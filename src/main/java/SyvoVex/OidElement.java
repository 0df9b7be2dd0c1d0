package SyvoVex;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * An OBJECT IDENTIFIER; value is its dotted form.
 */
class OidElement extends SegmentNode {
	String value = "";

	public OidElement() {
		// Tag 6 is the ASN.1 OBJECT IDENTIFIER.
		tag = 6;
	}

	@Override
	public void encode(OutputSegment out) throws EngineException {
		try {
			// getEncoded gives tag, length and content, so it is appended raw.
			out.appendRaw(new ASN1ObjectIdentifier(value).getEncoded());
		} catch (Exception e) {
			// Text that is no dotted identifier, the empty default included, ends here.
			throw new EngineException(222, "Invalid object identifier " + value + ".");
		}
	}

	@Override
	protected int decodeContent(byte[] data, int off) {
		int end = finishDecode(data, off);
		if (decoded) {
			value = toDotted(contents);
			// Content that is no object identifier leaves the node undecoded.
			if (value == null) {
				decoded = false;
				return off;
			}
		}
		return end;
	}

	/**
	 * The dotted form of an OBJECT IDENTIFIER's content bytes, or null if they are none.
	 */
	static String toDotted(byte[] content) {
		try {
			OutputSegment oid = new OutputSegment();
			oid.appendRaw(content);
			// Only the content is given; tag and length are added so the library can parse it.
			oid.wrapWithTag(6);
			return ASN1ObjectIdentifier.getInstance(oid.toByteArray()).getId();
		} catch (Exception e) {
			return null;
		}
	}
}
