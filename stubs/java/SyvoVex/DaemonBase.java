package SyvoVex;

/**
 * Stand-in for the remoting server that serves the driver's tables over a database wire
 * protocol. No served package provides one; here start only reports that the daemon runs.
 */
public class DaemonBase {
	protected boolean runtimeLicensed = false;

	public void start(String args) throws Exception {
		System.out.println("Daemon running" + (args == null || args.length() == 0 ? "." : " with arguments: " + args));
	}

	/**
	 * A licence type must be valid for the product before the daemon starts; none is here.
	 */
	protected void verifyLicense(String licenseType, String product) throws Exception {
		throw new Exception("The license type [" + licenseType + "] is not valid for " + product + ".");
	}
}
