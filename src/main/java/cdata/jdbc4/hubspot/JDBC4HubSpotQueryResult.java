package cdata.jdbc4.hubspot;

import SyvoVex.ColumnMetadata;
import SyvoVex.QueryModel;
import SyvoVex.QueryResult;
import SyvoVex.ResultLocale;
import SyvoVex.TableSource;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;

/**
 * Three ways to build a QueryResult, each passed through unchanged; the four-argument query form
 * leaves usingCursor to QueryResult.
 */
public class JDBC4HubSpotQueryResult extends QueryResult {
	public JDBC4HubSpotQueryResult(List<ColumnMetadata> rows, Hashtable<String, List<ColumnMetadata>> tables, QueryModel query, TableSource connection, boolean usingCursor) throws SQLException {
		super(rows, tables, query, connection, usingCursor);
	}

	public JDBC4HubSpotQueryResult(List<ColumnMetadata> rows, Hashtable<String, List<ColumnMetadata>> tables, QueryModel query, TableSource connection) throws SQLException {
		super(rows, tables, query, connection);
	}

	public JDBC4HubSpotQueryResult(List<ColumnMetadata> rows, List<ColumnMetadata> columns, TableSource connection, ResultLocale locale) throws SQLException {
		super(rows, columns, connection, locale);
	}
}
