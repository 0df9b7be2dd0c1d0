package SyvoVex;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * A result read from the cache database. All its rows are read at once, so the native result
 * set is closed before this one is handed out.
 */
public class CacheResultSet extends JdbcResultSet {
	public CacheResultSet(CacheSource cache, ResultSet rs) throws SQLException {
		try {
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++)
				addColumn(md.getColumnName(i), md.getColumnLabel(i), xsType(md.getColumnType(i)), md.getTableName(i));
			while (rs.next()) {
				Object[] r = new Object[columns.size()];
				for (int i = 0; i < r.length; i++)
					r[i] = rs.getObject(i + 1);
				rows.add(r);
			}
		} finally {
			rs.close();
		}
	}

	private static String xsType(int sqlType) {
		switch (sqlType) {
		case Types.BIGINT: return "long";
		case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT: return "integer";
		case Types.BOOLEAN: case Types.BIT: return "boolean";
		case Types.TIMESTAMP: return "datetime";
		case Types.DATE: return "date";
		case Types.TIME: return "time";
		case Types.DOUBLE: case Types.FLOAT: return "double";
		case Types.REAL: return "float";
		case Types.DECIMAL: case Types.NUMERIC: return "decimal";
		default: return "string";
		}
	}
}
