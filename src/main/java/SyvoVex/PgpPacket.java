package SyvoVex;

/**
 * An OpenPGP signature subpacket (RFC 4880 5.2.3.1): a length, a type octet whose top bit marks it
 * critical, and a body. A subclass writes and parses its own body; a read packet writes its body
 * back as read until a field changes.
 */
abstract class PgpPacket {
	/**
	 * Reused, so each toString overwrites the text before.
	 */
	protected TextBuffer debugText = new TextBuffer();
	private int type;
	private boolean critical;
	private TextBuffer body = new TextBuffer();
	private int position;
	/**
	 * A new packet counts as parsed and modified, so write builds its body from the fields.
	 */
	private boolean parsed = true;
	private boolean modified = true;

	protected void initPacket(int type, boolean critical) {
		this.type = type;
		this.critical = critical;
	}

	protected abstract void writeBody(TextBuffer buffer) throws EngineException;

	protected abstract void parseBody() throws EngineException;

	protected void ensureParsed() {
		if (!parsed) {
			parsed = true;
			position = 0;
			parseBody();
		}
	}

	protected void markModified() {
		modified = true;
	}

	/**
	 * Reads the subpacket at offset.
	 * @return Offset just past it.
	 */
	int read(byte[] data, int offset) {
		int length;
		int first = byteAt(data, offset++);
		// 0 to 191 take one octet, 192 to 254 start a two-octet length, 255 starts a four-octet
		// one. C5 10 gives (5 << 8) + 16 + 192 = 1488.
		if (first < 192) {
			length = first;
		}
		else if (first < 255) {
			length = ((first - 192) << 8) + byteAt(data, offset++) + 192;
		}
		else {
			length = 0;
			for (int i = 0; i < 4; i++)
				length = (length << 8) | byteAt(data, offset++);
		}
		// The length counts the type octet.
		if (length < 1 || length > data.length - offset)
			throw new EngineException(291, "Invalid PGP subpacket: bad length.");
		int typeOctet = data[offset] & 0xff;
		// The type must be the one set by initPacket; the critical bit is left out of the
		// comparison.
		if ((typeOctet & 0x7f) != type)
			throw new EngineException(291, "Invalid PGP subpacket: type " + (typeOctet & 0x7f) + " where " + type + " was expected.");
		critical = (typeOctet & 0x80) != 0;
		byte[] content = new byte[length - 1];
		System.arraycopy(data, offset + 1, content, 0, content.length);
		body.setBytes(content);
		// Unmodified, so write sends the read bytes back unchanged.
		modified = false;
		// Parsed at once, so a setter called next cannot be overwritten by a later parse.
		parsed = false;
		ensureParsed();
		return offset + length;
	}

	/**
	 * Appends the subpacket: header, type octet and body.
	 */
	void write(TextBuffer out) {
		// The body is rebuilt only after a field changed.
		if (modified) {
			body.clear();
			writeBody(body);
			modified = false;
		}
		int length = body.length() + 1;
		if (length < 192) {
			out.append(new byte[] { (byte)length }, 1);
		}
		else if (length < 8384) {
			int rest = length - 192;
			out.append(new byte[] { (byte)((rest >> 8) + 192), (byte)rest }, 2);
		}
		else {
			out.append(new byte[] { (byte)255 }, 1);
			Platform.writeLong(out, length, 4);
		}
		out.append(new byte[] { (byte)(type | (critical ? 0x80 : 0)) }, 1);
		out.append(body.getBytes(), body.length());
	}

	protected void writeValue(TextBuffer buffer, int value, int count) {
		Platform.writeLong(buffer, value, count);
	}

	/**
	 * The next count body bytes as a big-endian number.
	 */
	protected int readValue(int count) {
		// Checked before reading; with count 4 the result is negative when the top bit is set.
		if (body.length() - position < count)
			throw new EngineException(291, "Invalid PGP subpacket: body too short.");
		byte[] bytes = body.getBytes();
		int value = 0;
		for (int i = 0; i < count; i++)
			value = (value << 8) | (bytes[position++] & 0xff);
		return value;
	}

	/**
	 * Appends up to max of the remaining body bytes to target.
	 */
	protected void readInto(TextBuffer target, int max) {
		// At the end of the body it takes fewer than max bytes instead of failing.
		int count = Math.min(max, body.length() - position);
		byte[] bytes = body.getBytes();
		byte[] part = new byte[count];
		System.arraycopy(bytes, position, part, 0, count);
		target.append(part, count);
		position += count;
	}

	private static int byteAt(byte[] data, int offset) {
		if (offset >= data.length)
			throw new EngineException(291, "Invalid PGP subpacket: bad length.");
		return data[offset] & 0xff;
	}

	/**
	 * Fills debugText with the type and critical flag; subclasses append their fields.
	 */
	@Override
	public String toString() {
		debugText.clear();
		debugText.append("Subpacket type: ");
		debugText.append(type);
		debugText.append(critical ? " (critical)" : "");
		return debugText.getText();
	}
}
