package SyvoVex;

/**
 * One DER element: a tag, a definite length and its content. This node keeps the content as raw
 * bytes; subclasses read and write structured content. With tag 0 the node takes any element.
 * A node decodes only once its whole element is in the buffer; before that it consumes nothing.
 */
class SegmentNode {
	int tag = 0;
	boolean decoded = false;
	byte[] contents = new byte[0];
	// Where the content of the element read last lies in the buffer given to decode.
	int contentStart = -1;
	int contentEnd = -1;

	public void encode(OutputSegment out) throws EngineException {
		OutputSegment content = new OutputSegment();
		content.appendRaw(contents);
		content.wrapWithTag(tag);
		out.appendRaw(content.toByteArray());
	}

	/**
	 * Reads the element at off and returns the position after what was used. When the element is
	 * wrong or not all there, decoded stays false.
	 */
	protected int decode(byte[] data, int off) throws EngineException {
		// A decoded node consumes nothing. decoded must be cleared before it can read again.
		if (decoded) {
			return off;
		}
		// Clearing the bounds keeps a failed read from leaving stale ones, so peekTag then scans
		// to the end of the buffer.
		contentStart = contentEnd = -1;
		// At least a tag byte and a first length byte are needed.
		if (off + 2 > data.length) {
			return off;
		}
		int t = data[off] & 0xff;
		// Multi-byte tags do not occur in the structures read here.
		if ((t & 0x1f) == 0x1f || (tag != 0 && t != tag)) {
			return off;
		}
		int p = off + 1;
		int len = data[p++] & 0xff;
		if (len == 0x80) {
			// An indefinite length is BER, not DER.
			return off;
		}
		// Long form: 0x82 0x01 0x00 gives a length of 256. More than 4 length bytes are refused,
		// and 4 bytes with the top bit set overflow to a negative value, which is refused below.
		if (len > 0x80) {
			int n = len & 0x7f;
			if (n > 4 || p + n > data.length) {
				return off;
			}
			len = 0;
			for (int i = 0; i < n; i++) {
				len = (len << 8) | (data[p++] & 0xff);
			}
			if (len < 0) {
				return off;
			}
		}
		// This is written as a subtraction so that p + len cannot overflow.
		if (len > data.length - p) {
			return off;
		}
		// From here on the node keeps this tag. If the content fails, a later read of a tag-0 node
		// accepts only this tag.
		tag = t;
		contentStart = p;
		contentEnd = p + len;
		return decodeHeader(data, p);
	}

	/**
	 * Called once the tag and length are read, at the first content byte. Nodes that decode
	 * their content themselves stop here; the others go on to the content.
	 */
	protected int decodeHeader(byte[] data, int off) {
		return decodeContent(data, off);
	}

	protected int decodeContent(byte[] data, int off) {
		return finishDecode(data, off);
	}

	/**
	 * Ends the element: keeps its whole content, skips what the fields did not read (later
	 * additions to a structure) and marks it decoded. A field that ran past the end fails it.
	 */
	protected int finishDecode(byte[] data, int off) {
		// An off past contentEnd means a field read beyond this element.
		if (contentEnd < 0 || off > contentEnd) {
			return off;
		}
		// The whole content is kept, including bytes the fields did not read.
		contents = new byte[contentEnd - contentStart];
		System.arraycopy(data, contentStart, contents, 0, contents.length);
		decoded = true;
		return contentEnd;
	}

	/**
	 * The tag of the next element inside this one, or -1 at the end of the content.
	 */
	int peekTag(byte[] data, int off) {
		// Before any read, contentEnd is -1 and the whole buffer is the limit.
		int end = contentEnd < 0 ? data.length : Math.min(contentEnd, data.length);
		return off < end ? data[off] & 0xff : -1;
	}
}
