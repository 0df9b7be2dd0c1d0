package SyvoVex;

/**
 * Receives each item an operation pushes.
 */
public interface RecordHandler {
	/**
	 * An exception thrown here leaves RequestContext.pushRow with it.
	 */
	void writeRecord(ColumnMetadata record) throws FunctionException;
}
