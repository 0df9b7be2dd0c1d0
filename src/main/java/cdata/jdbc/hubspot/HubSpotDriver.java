/*
 * Registers a JDBC driver for HubSpot URLs and turns a URL plus Properties into a connection.
 * connect and getPropertyInfo follow the same steps. Property names are normalised by removing
 * spaces and lowercasing. The URL text after its prefix and one separator character is parsed into
 * settings. A fixed list of named settings is then filled in, with defaults. connect pushes these
 * into a new TableSource, initialises it and wraps it in a connection, while getPropertyInfo
 * returns them as sorted DriverPropertyInfo entries. Loading the class is enough to register the
 * driver with DriverManager.
 */
package cdata.jdbc.hubspot;

import SyvoVex.FilterValueUtils;
import SyvoVex.LicenseManager;
import SyvoVex.Localization;
import SyvoVex.JdbcObjectFactory;
import SyvoVex.JdbcException;
import SyvoVex.TableSource;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class HubSpotDriver implements Driver{
    static{
        Localization.setLanguage("en");
        try {
            DriverManager.registerDriver(new HubSpotDriver());
		} catch (Exception e) {
		}
    }
    
    /**
     * Returns the machine key from LicenseManager, or an empty string when the check returns null
     * or throws, so callers never receive null.
     */
    public static String getRTK(){
	    String rtk = null;
		try{
			rtk = LicenseManager.checkMachineKey(13, new HubSpotDriver().getClass(), new int[1]);
		}catch (Exception e) {}
        return rtk == null ? "" : rtk;
	}
    
	/**
	 * The three accepted prefixes. acceptsURL and connect compare them against the lowercased URL,
	 * so matching there ignores case.
	 */
	private static final String legacyUrlPrefix = "jdbc:rssbus:hubspot";
	private static final String vendorUrlPrefix = "jdbc:cdata:hubspot";
	private static final String hubspotUrlPrefix = "jdbc:hubspot";
	
	public boolean acceptsURL (String url) throws SQLException{
		String lc = url.toLowerCase();
		return (url != null && (lc.startsWith(legacyUrlPrefix) || lc.startsWith(vendorUrlPrefix) || (lc.startsWith(hubspotUrlPrefix) && !lc.startsWith(hubspotUrlPrefix+":\\") && !lc.startsWith(hubspotUrlPrefix+"://"))));
	}
	
	/**
	 * Overload that connects with an empty Properties set.
	 */
	public Connection connect(String url)  throws SQLException {
	    return connect(url, new Properties());
	}
	
	public Connection connect(String url, Properties props) throws SQLException{
		String remainder;
		// Returns null for a URL this driver does not accept, as the Driver contract expects, so
		// DriverManager can try other drivers.
		if(!acceptsURL(url)) return null;
		// The settings string is the text after the prefix and one more character. For
		// jdbc:hubspot:HubId=1 the prefix is 12 characters long, so substring(13) skips the colon
		// and yields HubId=1. A URL that is only the prefix leaves the remainder empty.
		if(url.toLowerCase().startsWith(legacyUrlPrefix) && url.length() > legacyUrlPrefix.length())
			remainder = url.substring(legacyUrlPrefix.length()+1);
		else if(url.toLowerCase().startsWith(hubspotUrlPrefix) && url.length() > hubspotUrlPrefix.length())
			remainder = url.substring(hubspotUrlPrefix.length()+1);
		else if(url.toLowerCase().startsWith(vendorUrlPrefix) && url.length() > vendorUrlPrefix.length())
			remainder = url.substring(vendorUrlPrefix.length()+1);
		else
			remainder = "";
		TableSource tableSource = null;
		try {
			// A fresh TableSource holds every setting for this connection; a failure while
			// creating it is rethrown as a JdbcException that keeps only the message.
			tableSource = new TableSource("JDBC Driver");
		} catch (Exception e){
			throw new JdbcException(e.getMessage());
		}
		// Names are stripped of spaces and lowercased, so "Hub Id", "HUBID" and "hubid" all become
		// hubid. If two keys normalise to the same name, which value survives depends on Hashtable
		// iteration order.
		Properties caseInsensitiveProps = new Properties();
		for(Iterator<Object> ii = props.keySet().iterator(); ii.hasNext(); ) {
		  // A non-String key throws ClassCastException here. This is outside the try below, so it
		  // is not wrapped in JdbcException.
		  String element = (String)ii.next();
		  caseInsensitiveProps.put(element.replace(" ", "").toLowerCase(), props.get(element));
		}
		props = caseInsensitiveProps;
		try{
			tableSource.connectionUrl = url;
			// Every known setting is set explicitly, falling back to its default when absent, so
			// the TableSource always receives the full list. The lookups use the lowercase names
			// produced above.
			tableSource.setProperty("AutoCache", props.getProperty("autocache", "false"));
			tableSource.setProperty("CacheConnection", props.getProperty("cacheconnection", ""));
			tableSource.setProperty("CacheDriver", props.getProperty("cachedriver", ""));
			tableSource.setProperty("CacheLocation", props.getProperty("cachelocation", ""));
			tableSource.setProperty("CacheMetadata", props.getProperty("cachemetadata", "false"));
			tableSource.setProperty("FirewallPassword", props.getProperty("firewallpassword", ""));
			tableSource.setProperty("FirewallPort", props.getProperty("firewallport", ""));
			tableSource.setProperty("FirewallServer", props.getProperty("firewallserver", ""));
			tableSource.setProperty("FirewallType", props.getProperty("firewalltype", "NONE"));
			tableSource.setProperty("FirewallUser", props.getProperty("firewalluser", ""));
			tableSource.setProperty("HubId", props.getProperty("hubid", ""));
			tableSource.setProperty("InitiateOAuth", props.getProperty("initiateoauth", "OFF"));
			tableSource.setProperty("Location", props.getProperty("location", ""));
			tableSource.setProperty("Logfile", props.getProperty("logfile", ""));
			tableSource.setProperty("MaxLogFileSize", props.getProperty("maxlogfilesize", ""));
			tableSource.setProperty("OAuthAccessToken", props.getProperty("oauthaccesstoken", ""));
			tableSource.setProperty("OAuthCallbackURL", props.getProperty("oauthcallbackurl", ""));
			tableSource.setProperty("OAuthClientId", props.getProperty("oauthclientid", ""));
			tableSource.setProperty("OAuthClientSecret", props.getProperty("oauthclientsecret", ""));
			tableSource.setProperty("OAuthRefreshToken", props.getProperty("oauthrefreshtoken", ""));
			tableSource.setProperty("OAuthSettingsLocation", props.getProperty("oauthsettingslocation", "%APPDATA%\\Examplesoft\\HubSpot Data Provider\\OAuthSettings.txt"));
			tableSource.setProperty("Offline", props.getProperty("offline", "false"));
			tableSource.setProperty("Other", props.getProperty("other", ""));
			tableSource.setProperty("ProxyAuthScheme", props.getProperty("proxyauthscheme", ""));
			tableSource.setProperty("ProxyAutoDetect", props.getProperty("proxyautodetect", "True"));
			tableSource.setProperty("ProxyPassword", props.getProperty("proxypassword", ""));
			tableSource.setProperty("ProxyPort", props.getProperty("proxyport", ""));
			tableSource.setProperty("ProxyServer", props.getProperty("proxyserver", ""));
			tableSource.setProperty("ProxySSLType", props.getProperty("proxyssltype", ""));
			tableSource.setProperty("ProxyUser", props.getProperty("proxyuser", ""));
			tableSource.setProperty("PseudoColumns", props.getProperty("pseudocolumns", ""));
			tableSource.setProperty("QueryCache", props.getProperty("querycache", ""));
			tableSource.setProperty("Readonly", props.getProperty("readonly", "false"));
			tableSource.setProperty("RTK", props.getProperty("rtk", ""));
			tableSource.setProperty("SSLCert", props.getProperty("sslcert", ""));
			tableSource.setProperty("Tables", props.getProperty("tables", ""));
			tableSource.setProperty("Timeout", props.getProperty("timeout", "60"));
			tableSource.setProperty("Verbosity", props.getProperty("verbosity", "1"));
			// URL settings are applied after all the Properties values and defaults, so for the
			// same setting the URL call comes last. URL keys keep their case but lose their
			// spaces, and their values are trimmed.
			Hashtable<String,String> urlSettings = FilterValueUtils.parseSettings(remainder);
			for(Enumeration<String> e = urlSettings.keys(); e.hasMoreElements();){
				String key = e.nextElement();
				String value = urlSettings.get(key).trim();
				tableSource.setProperty(key.replace(" ", ""), value);
			}
			// initialize runs only after both the Properties values and the URL settings are in
			// place.
			tableSource.initialize();
			return JdbcObjectFactory.newConnection(tableSource);
		}catch(Exception ex){
			// Any failure during setup or initialisation is reported as a JdbcException that
			// carries only the message.
			throw new JdbcException(ex.getMessage());
		}
	}
	
	public int getMajorVersion(){
		return 0;
	}

	public int getMinorVersion(){
		return 0;
	}

	/**
	 * Builds the list of connection settings a tool can show for a URL and Properties, without
	 * opening a connection.
	 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties props) throws SQLException{
		// A null Properties is treated as empty.
		if(props == null) props = new Properties();
		// Property names are normalised as in connect: spaces removed, lowercased.
		Properties caseInsensitiveProps = new Properties();
		for(Iterator<Object> ii = props.keySet().iterator(); ii.hasNext(); ) {
		  String element = (String)ii.next();
		  caseInsensitiveProps.put(element.replace(" ", "").toLowerCase(), props.get(element));
		}
		props = caseInsensitiveProps;

		// The remainder is chosen ignoring case, as in connect.
		String remainder;
		if(url.toLowerCase().startsWith(legacyUrlPrefix) && url.length() > legacyUrlPrefix.length())
			remainder = url.substring(legacyUrlPrefix.length()+1);
		else if(url.toLowerCase().startsWith(hubspotUrlPrefix) && url.length() > hubspotUrlPrefix.length())
			remainder = url.substring(hubspotUrlPrefix.length()+1);
		else if(url.toLowerCase().startsWith(vendorUrlPrefix) && url.length() > vendorUrlPrefix.length())
			remainder = url.substring(vendorUrlPrefix.length()+1);
		else
			remainder = "";
		Hashtable<String,String> urlSettings = new Hashtable<String,String>();
		// This prefix test is case-sensitive, unlike the choice of remainder above. URL settings
		// are parsed only when the URL starts with a prefix in lowercase; otherwise the result
		// holds only Properties values and defaults.
		if (url != null && (url.startsWith(hubspotUrlPrefix) || url.startsWith(legacyUrlPrefix) || url.startsWith(vendorUrlPrefix))) {
			try {
				urlSettings = FilterValueUtils.parseSettings(remainder);
			} catch (Exception e) {
				throw new JdbcException(e.getMessage());
			}
		}
		// URL keys are lowercased and stripped of spaces here, so they match the lowercase names
		// used in the checks below.
		Hashtable<String,String> knownConnectionStr = new Hashtable<String,String>();
		for(Enumeration<String> e = urlSettings.keys(); e.hasMoreElements();){
			String key = e.nextElement();
			String value = urlSettings.get(key).trim();
			knownConnectionStr.put(key.replace(" ", "").toLowerCase(), value);
		}
		String key = null;
		String value = null;
		// Each known setting is added only when the URL did not already supply it, so a URL value
		// beats a Properties value, which beats the default. For example, Timeout=30 in the URL
		// with timeout=90 in Properties gives 30; with neither, it gives 60.
		key = "AutoCache";
		// Property lookups use lowercase keys, as the names were normalised above.
		value = props.getProperty("autocache",  "false");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "CacheConnection";
		value = props.getProperty("cacheconnection",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "CacheDriver";
		value = props.getProperty("cachedriver",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "CacheLocation";
		value = props.getProperty("cachelocation",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "CacheMetadata";
		value = props.getProperty("cachemetadata",  "false");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "FirewallPassword";
		value = props.getProperty("firewallpassword",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "FirewallPort";
		value = props.getProperty("firewallport",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "FirewallServer";
		value = props.getProperty("firewallserver",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "FirewallType";
		value = props.getProperty("firewalltype",  "NONE");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "FirewallUser";
		value = props.getProperty("firewalluser",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "HubId";
		value = props.getProperty("hubid",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "InitiateOAuth";
		value = props.getProperty("initiateoauth",  "OFF");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "Location";
		value = props.getProperty("location",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "Logfile";
		value = props.getProperty("logfile",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "MaxLogFileSize";
		value = props.getProperty("maxlogfilesize",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "OAuthAccessToken";
		value = props.getProperty("oauthaccesstoken",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "OAuthCallbackURL";
		value = props.getProperty("oauthcallbackurl",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "OAuthClientId";
		value = props.getProperty("oauthclientid",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "OAuthClientSecret";
		value = props.getProperty("oauthclientsecret",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "OAuthRefreshToken";
		value = props.getProperty("oauthrefreshtoken",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "OAuthSettingsLocation";
		value = props.getProperty("oauthsettingslocation",  "%APPDATA%\\Examplesoft\\HubSpot Data Provider\\OAuthSettings.txt");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "Offline";
		value = props.getProperty("offline",  "false");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "Other";
		value = props.getProperty("other",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "ProxyAuthScheme";
		value = props.getProperty("proxyauthscheme",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "ProxyAutoDetect";
		value = props.getProperty("proxyautodetect",  "True");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "ProxyPassword";
		value = props.getProperty("proxypassword",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "ProxyPort";
		value = props.getProperty("proxyport",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "ProxyServer";
		value = props.getProperty("proxyserver",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "ProxySSLType";
		value = props.getProperty("proxyssltype",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "ProxyUser";
		value = props.getProperty("proxyuser",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "PseudoColumns";
		value = props.getProperty("pseudocolumns",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "QueryCache";
		value = props.getProperty("querycache",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "Readonly";
		value = props.getProperty("readonly",  "false");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "RTK";
		value = props.getProperty("rtk",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "SSLCert";
		value = props.getProperty("sslcert",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "Tables";
		value = props.getProperty("tables",  "");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "Timeout";
		value = props.getProperty("timeout",  "60");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		key = "Verbosity";
		value = props.getProperty("verbosity",  "1");
		if(!knownConnectionStr.containsKey(key.toLowerCase())){
			knownConnectionStr.put(key.toLowerCase(), value);
		}
		// Settings from the URL that are not in the known list stay in the result, because every
		// key in the table is collected here.
		List<String> propNames = new ArrayList<String>();
		for(Enumeration<String> e = knownConnectionStr.keys(); e.hasMoreElements();){
			key = e.nextElement();
			propNames.add(key.toLowerCase());
		}
		// Sorting returns the names in alphabetical order, whatever the Hashtable iteration order
		// was.
		Collections.sort(propNames);
		List<DriverPropertyInfo> dpi = new ArrayList<DriverPropertyInfo>();
		for(int ii = 0; ii < propNames.size(); ii++) {
			key = propNames.get(ii);
			value = knownConnectionStr.get(key);
			// A setting named user or password, in any case, is returned with a trailing space
			// added to its name.
			if(key.equalsIgnoreCase("user")) key += " ";
			else if(key.equalsIgnoreCase("password")) key += " ";
			dpi.add(createPropertyInfo(key, value));
		}
		return dpi.toArray(new DriverPropertyInfo[0]);
	}

	/**
	 * Wraps one name and value; the description stays null and required stays false, as the
	 * DriverPropertyInfo constructor leaves them.
	 */
	private DriverPropertyInfo createPropertyInfo(String key, String value){
		DriverPropertyInfo dpi = new DriverPropertyInfo(key, null);
		dpi.value = value != null ? value.toString() : null;
		return dpi;
	}

	public boolean jdbcCompliant(){
		return false;
	}

	/**
	 * Always throws, since this driver does no logging through java.util.logging.
	 */
	public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException {
		throw new java.sql.SQLFeatureNotSupportedException("The driver does not use java.util.logging.");
	}


}
