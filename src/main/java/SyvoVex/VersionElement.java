package SyvoVex;

import java.math.BigInteger;

/**
 * A version number: an INTEGER.
 */
class VersionElement extends SegmentNode {
	int value = 0;

	public VersionElement() {
		// Tag 2 is the DER INTEGER tag.
		tag = 2;
	}

	@Override
	public void encode(OutputSegment out) throws EngineException {
		// Minimal two's complement: 1 is 01, 300 is 01 2C, -2 is FE.
		contents = BigInteger.valueOf(value).toByteArray();
		super.encode(out);
	}

	@Override
	protected int decodeContent(byte[] data, int off) {
		off = finishDecode(data, off);
		if (decoded) {
			// An INTEGER needs at least one content byte, so empty content fails the decode.
			if (contents.length == 0) {
				decoded = false;
			} else {
				// intValue keeps only the low 32 bits of a longer integer.
				value = new BigInteger(contents).intValue();
			}
		}
		return off;
	}
}
