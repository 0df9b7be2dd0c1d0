package SyvoVex;

/**
 * The messages of the errors that the daemon sends back to its clients.
 */
public class ErrorMessages {
	public static final String NO_CATALOG = "No catalog was given and the connection has no default catalog.";

	public static String unknownProcedure(String name) {
		return "Could not find stored procedure '" + name + "'.";
	}
}
