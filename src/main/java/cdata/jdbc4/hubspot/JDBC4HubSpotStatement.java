package cdata.jdbc4.hubspot;

import SyvoVex.BaseConnection;
import SyvoVex.SqlStatement;

/**
 * Passes everything to SqlStatement and adds no behaviour of its own.
 */
public class JDBC4HubSpotStatement extends SqlStatement {
	public JDBC4HubSpotStatement(BaseConnection connection) {
		super(connection);
	}
}
