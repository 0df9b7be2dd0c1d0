package SyvoVex;

/**
 * Stores header, body and footer text with a format and content node.
 */
public class Settings {
	public String headerText = "", bodyText = "", footerText = "";
	public FormatKind format = FormatKind.DEFAULT;
	public ConditionNode content = null;
}
