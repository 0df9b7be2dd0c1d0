/*
 * Command-line entry point. After parsing the arguments, it acts on the first matching option in a
 * fixed order: print the node id, print the version banner, or run the interactive license
 * installer, which reads its answers from standard input. With none of these options, the parsed
 * settings go to CommandLine.run with a new daemon. Any exception prints its message and ends the
 * process with status -1.
 */
package cdata.jdbc.hubspot;

import SyvoVex.LicenseManager;
import SyvoVex.CommandLineArgs;
import SyvoVex.CommandLine;

import java.io.InputStreamReader;

public class HubSpotDriverMain {

    public static void main(String[] args) {

        try {
            CommandLineArgs settings = CommandLine.parse(args);
			if(settings.hasOption(CommandLine.NODE_ID_OPTION)) {
				System.out.println(LicenseManager.LIC_GETNODEID());
				return;
			}
			else if (settings.hasOption(CommandLine.VERSION_OPTION)) {
				System.out.println("\r\nExamplesoft JDBC Driver for HubSpot 2015 (Build: 15.0.5816.0)\r\nCopyright (c) 2015 Examplesoft Ltd. - All rights reserved.");
				return;
			}
			else if(settings.hasOption(CommandLine.INSTALL_LICENSE_OPTION)) {
				hubspot2015LicenseInstaller fi;
				fi = new hubspot2015LicenseInstaller();
				// The installer reads its prompt answers from standard input, so this option needs
				// an interactive console or piped input.
				fi.setResponseReader(new InputStreamReader(System.in));
				fi.install();
				return;
			}
			CommandLine.run(new hubspot2015Daemon(), settings, "Examplesoft JDBC Driver For HubSpot 2015");
		} catch (Exception e){
			System.out.println("Error: " + e.getMessage());
			System.exit(-1);
		}
	    
	}

}
