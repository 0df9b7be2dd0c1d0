package SyvoVex;

/**
 * An AttributeTypeAndValue of a distinguished name: a SEQUENCE of the attribute's identifier and
 * its value (a string of any kind).
 */
class RdnElement extends SegmentNode {
	OidElement type = new OidElement();
	SegmentNode value = new SegmentNode();

	public RdnElement() {
		// Tag 48 (0x30) is a constructed SEQUENCE.
		tag = 48;
	}

	@Override
	public void encode(OutputSegment out) throws EngineException {
		OutputSegment content = new OutputSegment();
		type.encode(content);
		value.encode(content);
		content.wrapWithTag(tag);
		out.appendRaw(content.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] data, int off) {
		// Decoding stops at the first field that fails. The element then stays undecoded.
		off = type.decode(data, off);
		if (!type.decoded) {
			return off;
		}
		off = value.decode(data, off);
		if (!value.decoded) {
			return off;
		}
		// This also skips any fields after the value.
		return finishDecode(data, off);
	}
}
