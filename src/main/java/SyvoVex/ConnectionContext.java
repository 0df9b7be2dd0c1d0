package SyvoVex;

import java.util.Hashtable;

/**
 * What the daemon knows of a client connection: its default catalog, the version of the protocol
 * it speaks, and the settings the catalog procedures report.
 */
public class ConnectionContext {
	public String defaultCatalog;
	public int protocolVersion = 1;
	// Attribute name and value of each row sp_server_info reports.
	public Hashtable<String, String> serverSettings = new Hashtable<String, String>();
	// Whether sp_columns reports the system columns of a table too.
	public boolean systemColumns = false;
	// The catalog the daemon serves; other catalogs have no foreign keys or procedures.
	public String servedCatalog = "HubSpot";
}
