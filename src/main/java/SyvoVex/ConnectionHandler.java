package SyvoVex;

/**
 * Receives what a client connection sends and what happens to it, under the connection's id.
 */
public interface ConnectionHandler {
	void handleData(Object connectionId, byte[] data, boolean strings);

	void handleEnd(Object connectionId);

	void handleError(Object connectionId, int code, String error);

	void handleWarning(Object connectionId, int severity, String warning);

	void handleMessage(Object connectionId, int level, String message);

	void handleResult(Object connectionId, byte[] meta, String connectionName, String dataName, String columnNames, boolean[] nulls);

	void handleStatus(Object connectionId, String status);
}
