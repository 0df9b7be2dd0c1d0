package SyvoVex;

/**
 * Hands the connection's network settings to the request executor under its input names.
 */
public class OAuthSupport {
	// Connection setting, then executor input, in pairs.
	private static final String[] NAMES = {
		"ProxyServer", "proxy_server", "ProxyPort", "proxy_port", "ProxyUser", "proxy_user",
		"ProxyPassword", "proxy_password", "ProxyAuthScheme", "proxy_authscheme", "ProxySSLType", "proxy_ssltype",
		"ProxyAutoDetect", "proxy_auto", "FirewallServer", "firewall_server", "FirewallPort", "firewall_port",
		"FirewallUser", "firewall_user", "FirewallPassword", "firewall_password", "FirewallType", "firewall_type",
		"Timeout", "timeout", "Logfile", "logfile", "SSLCert", "sslcert" };

	public static void copyOAuthSettings(RequestContext context, ColumnMetadata request) throws FunctionException {
		// The settings come from the "_connection" item of the language service.
		ColumnMetadata connection = ((ServiceRegistry)context.getService("language.service")).getItem("_connection");
		// NAMES is read in pairs, so it must keep an even length; ProxyPort "8080" becomes
		// proxy_port "8080".
		for (int i = 0; i < NAMES.length; i += 2) {
			String value = connection.getValue(NAMES[i]);
			// Unset settings are left out so the executor's defaults apply.
			if (!StringUtil.isEmpty(value))
				request.set(NAMES[i + 1], value);
		}
	}
}
