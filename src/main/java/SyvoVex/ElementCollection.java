package SyvoVex;

import java.util.Vector;

/**
 * A SET OF or SEQUENCE OF: decoding reads elements made by createElement until the content ends.
 */
abstract class ElementCollection extends SegmentNode {
	Vector elements = new Vector();

	protected abstract SegmentNode createElement();

	@Override
	protected int decodeContent(byte[] data, int off) {
		elements.clear();
		while (off < contentEnd) {
			SegmentNode element = createElement();
			int next = element.decode(data, off);
			if (!element.decoded) {
				return next;
			}
			elements.add(element);
			off = next;
		}
		return finishDecode(data, off);
	}
}
