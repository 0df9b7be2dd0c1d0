package cdata.jdbc.hubspot;

import SyvoVex.LicenseManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Asks for the licensee and the key, then installs the key once the licence check accepts it.
 */
public class hubspot2015LicenseInstaller {
	private BufferedReader responses;

	public void setResponseReader(Reader reader) {
		responses = new BufferedReader(reader);
	}

	/**
	 * Name and email are asked but not kept; only the key is checked.
	 */
	public void install() throws Exception {
		ask("Name: ");
		ask("Email: ");
		String key = ask("License Key: ");
		// A blank answer or end of input stops before the check.
		if (key == null || key.trim().length() == 0)
			throw new Exception("A license key is required to install a license.");
		// The key goes in trimmed; the success line prints only if this call returns.
		LicenseManager.checkRuntimeKey(13, getClass(), key.trim(), new int[1]);
		System.out.println("The license was installed.");
	}

	/**
	 * Returns null at end of input; setResponseReader must have been called first.
	 */
	private String ask(String question) throws IOException {
		System.out.print(question);
		System.out.flush();
		return responses.readLine();
	}
}
