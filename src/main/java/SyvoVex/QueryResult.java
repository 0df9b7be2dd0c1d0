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
	// The columns that an SQL function such as COS(x) computes, by index: the function and its
	// arguments, each a column name or a literal.
	private Hashtable<Integer, Object[]> functions = new Hashtable<Integer, Object[]>();

	// The rows are all in memory whether or not a cursor produced them.
	public QueryResult(List<ColumnMetadata> rows, Hashtable<String, List<ColumnMetadata>> tables, QueryModel query, TableSource connection, boolean usingCursor) throws SQLException {
		// usingCursor does not change how the rows are built.
		this(rows, tables, query, connection);
	}

	/**
	 * The columns are the SELECT's fields over the table's columns (in script order), each
	 * column item having "columnname" and "DataType".
	 */
	public QueryResult(List<ColumnMetadata> rows, Hashtable<String, List<ColumnMetadata>> tables, QueryModel query, TableSource connection) throws SQLException {
		TableSpec select = query.getSelect();
		// Tables are keyed by lower-cased name. An unknown table gives no columns, so "*" adds
		// nothing and any named field fails as not found.
		List<ColumnMetadata> table = tables.get(select.tableName.toLowerCase());
		if (table == null)
			table = new Vector<ColumnMetadata>();
		for (QueryField f : select.fields) {
			// "*" adds every column of the table, in the table's order, each labelled by its own
			// name.
			if (f instanceof WildcardField) {
				for (ColumnMetadata c : table)
					addColumn(attr(c, "columnname"), attr(c, "columnname"), attr(c, "DataType"), select.tableName);
				continue;
			}
			// Only a name with text before '(' and a closing ')' is a function: "COS(x)" gives
			// function "COS" and arguments "x".
			int open = f.name.indexOf('(');
			if (open > 0 && f.name.endsWith(")")) {
				addFunction(f, f.name.substring(0, open).trim(), f.name.substring(open + 1, f.name.length() - 1), select.tableName);
				continue;
			}
			ColumnMetadata column = null;
			// The first column matching case-insensitively wins. The column keeps the table's
			// spelling and the field's alias is its label.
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

	/**
	 * A column computed by the SQL function of that name, of the type its rsb:info output gives.
	 */
	private void addFunction(QueryField field, String name, String arguments, String table) throws SQLException {
		try {
			ScalarFunction function = RsbUtil.getFunction(name);
			// evaluate casts to FunctionBase, so any other ScalarFunction is refused here.
			if (!(function instanceof FunctionBase))
				throw new SQLException("The function [" + name + "] is not supported.");
			String type = "string";
			// The type is taken from the last output element that has an xs:type, and stays
			// "string" if there is none.
			for (Object child : ElementNode.parse(function.getDescription()).children)
				if (((ElementNode)child).name.equalsIgnoreCase("output") && ((ElementNode)child).getAttribute("xs:type") != null)
					type = ((ElementNode)child).getAttribute("xs:type");
			addColumn(field.name, field.alias, type, table);
			// The key is the index addColumn just gave, so this must follow it. Blank arguments
			// give none. A comma inside a quoted literal still splits it.
			functions.put(columns.size() - 1, new Object[] { function, arguments.trim().length() == 0 ? new String[0] : arguments.split(",") });
		} catch (FunctionException e) {
			throw new SQLException(e.getMessage());
		}
	}

	private void fill(List<ColumnMetadata> items) throws SQLException {
		for (ColumnMetadata item : items) {
			Object[] r = new Object[columns.size()];
			for (int i = 0; i < r.length; i++)
				r[i] = functions.containsKey(i) ? evaluate(functions.get(i), item) : attr(item, columns.get(i)[0]);
			rows.add(r);
		}
	}

	// A quoted or numeric argument is a literal; any other names a column of the row.
	private static String evaluate(Object[] function, ColumnMetadata item) throws SQLException {
		String[] arguments = (String[]) function[1];
		String[] values = new String[arguments.length];
		for (int i = 0; i < arguments.length; i++) {
			String a = arguments[i].trim();
			// A lone "'" is not a literal. Quotes are only stripped, so "'it''s'" becomes "it''s".
			if (a.length() > 1 && a.startsWith("'") && a.endsWith("'"))
				values[i] = a.substring(1, a.length() - 1);
			else
				values[i] = a.matches("-?[0-9.]+") ? a : attr(item, a);
		}
		try {
			return ((FunctionBase) function[0]).evaluate(values);
		} catch (FunctionException e) {
			throw new SQLException(e.getMessage());
		}
	}
}
