package SyvoVex;

/**
 * The language of the driver's messages.
 */
public class Localization {
	/**
	 * English until setLanguage is called; any value is kept unchecked.
	 */
	private static String language = "en";

	public static void setLanguage(String lang) {
		language = lang;
	}
}
