package SyvoVex;

/**
 * Receives each record the PagedResultCollector reads; the record is the context's item.
 */
public interface ConnectorHandler {
	void onResult(RequestContext context) throws FunctionException;
}
