/*
 * Checks licensing before starting the daemon. A runtime-key check runs with no key supplied, then
 * the daemon either marks itself runtime-licensed or verifies the machine license type, and only
 * after that calls the base start.
 */
package cdata.jdbc.hubspot;

import SyvoVex.LicenseManager;
import SyvoVex.DaemonBase;
import SyvoVex.LicenseInfo;

public class hubspot2015Daemon extends DaemonBase {
	public hubspot2015Daemon(){
		super();
	}
	
	@Override
	public void start(String args) throws Exception {
		int[] runtimeKeyType = new int[1];
		LicenseManager.checkRuntimeKey(13, this.getClass(), null, runtimeKeyType);
		String uof = LicenseInfo.LIC_TYPE_OF_LICENSE(LicenseManager.GetMachineKey());
		// A positive value written by checkRuntimeKey marks a runtime license; otherwise
		// verifyLicense checks the license type read from the machine key.
		if(runtimeKeyType[0] > 0)
			runtimeLicensed = true;
		else
			verifyLicense(uof, "Examplesoft JDBC Driver For HubSpot 2015");
		super.start(args);
	}
}
