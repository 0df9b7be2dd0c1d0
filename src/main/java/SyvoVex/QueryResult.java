package SyvoVex;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * The rows of a SELECT. Each row item holds its values by column name; a missing value is SQL
 * NULL.
 */
public class QueryResult extends JdbcResultSet {
	// The rows are all in memory whether or not a cursor produced them.
	public QueryResult(List<ColumnMetadata> rows, Hashtable<String, List<ColumnMetadata>> tables, QueryModel query, TableSource connection, boolean usingCursor) throws SQLException {
		this(rows, tables, query, connection);
	}

	/**
	 * The columns are the SELECT's fields over the table's columns (in script order), each
	 * column item having "columnname" and "DataType".
	 */
	public QueryResult(List<ColumnMetadata> rows, Hashtable<String, List<ColumnMetadata>> tables, QueryModel query, TableSource connection) throws SQLException {
		TableSpec select = query.getSelect();
		List<ColumnMetadata> table = tables.get(select.tableName.toLowerCase());
		if (table == null)
			table = new Vector<ColumnMetadata>();
		for (QueryField f : select.fields) {
			if (f instanceof WildcardField) {
				for (ColumnMetadata c : table)
					addColumn(attr(c, "columnname"), attr(c, "columnname"), attr(c, "DataType"), select.tableName);
				continue;
			}
			ColumnMetadata column = null;
			for (int i = 0; i < table.size() && column == null; i++)
				if (f.name.equalsIgnoreCase(attr(table.get(i), "columnname")))
					column = table.get(i);
			if (column == null)
				throw new SQLException("Column [" + f.name + "] not found in table [" + select.tableName + "].");
			addColumn(attr(column, "columnname"), f.alias, attr(column, "DataType"), select.tableName);
		}
		fill(rows);
	}

	public QueryResult(List<ColumnMetadata> rows, List<ColumnMetadata> columns, TableSource connection, ResultLocale locale) throws SQLException {
		for (ColumnMetadata c : columns)
			addColumn(attr(c, "columnname"), attr(c, "columnname"), attr(c, "DataType"), "");
		fill(rows);
	}

	private void fill(List<ColumnMetadata> items) throws SQLException {
		for (ColumnMetadata item : items) {
			Object[] r = new Object[columns.size()];
			for (int i = 0; i < r.length; i++)
				r[i] = attr(item, columns.get(i)[0]);
			rows.add(r);
		}
	}
}
