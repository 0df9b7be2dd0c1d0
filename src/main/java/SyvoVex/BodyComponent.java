package SyvoVex;

/**
 * The second field of a SequenceCodec: a SEQUENCE, kept as content bytes.
 */
class BodyComponent extends SegmentNode {
	public BodyComponent() {
		// 48 is 0x30, the DER tag of a constructed SEQUENCE.
		tag = 48;
	}
}
