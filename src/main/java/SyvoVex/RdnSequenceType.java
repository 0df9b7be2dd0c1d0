/*
 * Encodes each RdnElement child into one buffer, wraps that buffer under tag 0x31 and appends the
 * bytes; any child of another type fails with error 222.
 */
package SyvoVex;

class RdnSequenceType extends ElementCollection {
	public RdnSequenceType() {
		tag = 0x31;
	}

	@Override
	public void encode(OutputSegment dst) throws EngineException {
		OutputSegment value = new OutputSegment();
		for (int i = 0; i < elements.size(); i++)
			if (elements.get(i) instanceof RdnElement)
				((RdnElement) elements.get(i)).encode(value);
			else
				throw new EngineException(222, "Type validation error in RDNSequence.");
		value.wrapWithTag(tag);
		dst.appendRaw(value.toByteArray());
	}

	@Override
	protected SegmentNode createElement() {
		return new RdnElement();
	}


}
