package SyvoVex;

/**
 * The first field of a SequenceCodec: its version INTEGER, kept as content bytes.
 */
class HeaderComponent extends SegmentNode {
	public HeaderComponent() {
		// 2 is the universal ASN.1 tag of INTEGER.
		tag = 2;
	}
}
