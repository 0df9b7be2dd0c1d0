package SyvoVex;

/**
 * An error that an operation reports to the user as it is, such as a refused query.
 */
public class ConnectorException extends FunctionException {
	public ConnectorException(String message) {
		super(message);
	}
}
