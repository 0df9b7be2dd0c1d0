package cdata.jdbc4.hubspot;

import SyvoVex.BaseConnection;
import SyvoVex.SqlCallableStatement;

/**
 * Passes everything to SqlCallableStatement and adds no behaviour of its own.
 */
public class JDBC4HubSpotCallableStatement extends SqlCallableStatement {
	public JDBC4HubSpotCallableStatement(String sql, BaseConnection connection) {
		super(sql, connection);
	}
}
