package cdata.jdbc4.hubspot;

import SyvoVex.CacheResultSet;
import SyvoVex.CacheSource;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Passes everything to CacheResultSet and adds no behaviour of its own.
 */
public class JDBC4HubSpotCacheResultSet extends CacheResultSet {
	public JDBC4HubSpotCacheResultSet(CacheSource cache, ResultSet rs) throws SQLException {
		super(cache, rs);
	}
}
