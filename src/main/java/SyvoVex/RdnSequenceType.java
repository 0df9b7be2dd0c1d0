package SyvoVex;

/**
 * Uses tag 0x31. All elements must be RdnElement, or encoding fails with code 222.
 */
class RdnSequenceType extends AbstractSequence {
	public RdnSequenceType() {
		tagValue = 0x31;
	}

	@Override
	public void encode(EncodingBuffer dst) throws KeyException {
		EncodingBuffer value = new EncodingBuffer();
		for (int i = 0; i < elements.size(); i++)
			if (elements.get(i) instanceof RdnElement)
				((RdnElement) elements.get(i)).encode(value);
			else
				throw new KeyException(222, "Type validation error in RDNSequence.");
		// The elements are written first, so the tag is added once the full content is known.
		value.writeTag(tagValue);
		dst.writeBytes(value.toBytes());
	}

	@Override
	protected Asn1Element createElement() {
		return new RdnElement();
	}


}
