package cdata.jdbc4.hubspot;

import SyvoVex.TableSource;
import cdata.jdbc.hubspot.HubSpotConnection;

/**
 * Passes everything to HubSpotConnection and adds no behaviour of its own.
 */
public class JDBC4HubSpotConnection extends HubSpotConnection {
	public JDBC4HubSpotConnection(TableSource tableSource) {
		super(tableSource);
	}
}
