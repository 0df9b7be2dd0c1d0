package SyvoVex;

/**
 * An AlgorithmIdentifier: a SEQUENCE of the algorithm's identifier and its parameters, if any.
 */
class AlgorithmElement extends SegmentNode {
	OidElement algorithm = new OidElement();
	SegmentNode parameters = null;

	public AlgorithmElement() {
		tag = 48;
	}

	@Override
	public void encode(OutputSegment out) throws EngineException {
		OutputSegment content = new OutputSegment();
		algorithm.encode(content);
		if (parameters != null) {
			parameters.encode(content);
		}
		content.wrapWithTag(tag);
		out.appendRaw(content.toByteArray());
	}

	@Override
	protected int decodeContent(byte[] data, int off) {
		off = algorithm.decode(data, off);
		if (!algorithm.decoded) {
			return off;
		}
		if (off < contentEnd) {
			parameters = new SegmentNode();
			off = parameters.decode(data, off);
			if (!parameters.decoded) {
				return off;
			}
		}
		return finishDecode(data, off);
	}
}
