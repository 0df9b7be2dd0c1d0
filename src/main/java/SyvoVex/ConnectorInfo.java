package SyvoVex;

/**
 * An operation that a script calls by name with rsb:call.
 */
public interface ConnectorInfo {
	void execute(RequestContext context) throws FunctionException;

	/**
	 * The rsb:info text that describes the operation's inputs and outputs.
	 */
	String getDescription();
}
