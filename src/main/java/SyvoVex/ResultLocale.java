package SyvoVex;

import java.util.Locale;

/**
 * The locale a query result is read in.
 */
public class ResultLocale {
	Locale locale;

	public ResultLocale(Locale locale) {
		// The locale is stored as given.
		this.locale = locale;
	}
}
