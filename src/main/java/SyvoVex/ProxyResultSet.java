package SyvoVex;

import java.sql.SQLException;

/**
 * Another result under new column names: each column of `current` reads the source column named
 * at the same position in `sourceColumns`.
 */
public class ProxyResultSet extends JdbcResultSet {
	public ProxyResultSet(JdbcResultSet source, ColumnMapping current, ColumnMapping sourceColumns, TableSource connection) throws SQLException {
		super(source.type);
		int[] from = new int[current.names.length];
		for (int i = 0; i < from.length; i++) {
			// findColumn counts from 1 and the row arrays from 0. sourceColumns needs at least as
			// many names as current.
			from[i] = source.findColumn(sourceColumns.names[i]) - 1;
			String[] c = source.columns.get(from[i]);
			addColumn(current.names[i], current.names[i], c[2], c[3]);
		}
		for (Object[] r : source.rows) {
			Object[] p = new Object[from.length];
			for (int i = 0; i < from.length; i++)
				p[i] = r[from[i]];
			rows.add(p);
		}
	}
}
