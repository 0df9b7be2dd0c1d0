package cdata.jdbc4.hubspot;

import SyvoVex.BaseConnection;
import SyvoVex.SqlPreparedStatement;

/**
 * Passes everything to SqlPreparedStatement and adds no behaviour of its own.
 */
public class JDBC4HubSpotPreparedStatement extends SqlPreparedStatement {
	public JDBC4HubSpotPreparedStatement(String sql, BaseConnection connection) {
		super(sql, connection);
	}
}
