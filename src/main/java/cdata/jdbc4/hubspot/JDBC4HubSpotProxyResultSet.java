package cdata.jdbc4.hubspot;

import SyvoVex.ColumnMapping;
import SyvoVex.JdbcResultSet;
import SyvoVex.ProxyResultSet;
import SyvoVex.TableSource;

import java.sql.SQLException;

/**
 * Passes all four arguments unchanged to ProxyResultSet and adds no behaviour of its own.
 */
public class JDBC4HubSpotProxyResultSet extends ProxyResultSet {
	public JDBC4HubSpotProxyResultSet(JdbcResultSet source, ColumnMapping current, ColumnMapping sourceColumns, TableSource connection) throws SQLException {
		super(source, current, sourceColumns, connection);
	}
}
