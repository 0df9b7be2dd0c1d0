package SyvoVex;

/**
 * Receives XML output piece by piece.
 */
public interface XmlEventSink {

	/**
	 * The selfClose flag tells whether the tag closes at once.
	 */
	public void writeOpenTag(String localName, String prefix, String namespace,
					   boolean selfClose);

	public void writeElement(String localName, String prefix, String namespace,
					   boolean selfClose);

	public void writeAttribute(String name, String value);

	/**
	 * Takes an attribute name together with an array of values.
	 */
	public void writeAttributes(String name, String[] values);

	public void writeText(String data);

	/**
	 * Text tagged with an integer index.
	 */
	public void writeIndexedText(int index, String data);

	public void writeNamedPair(String name, String value);

	public void writeBytes(byte[] bytes);

	public void writeProcessingInstruction(String str);

	public void writeCdata(String str);

	public void writeComment(String comment);

	public void writeEntity(String entity);
}
