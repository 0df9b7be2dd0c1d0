package SyvoVex;

import java.util.List;
import java.util.Vector;

/**
 * A statement for the query cache: the parsed statement, the connection that runs it against
 * HubSpot, and its bound parameters. It fills the cached table with the rows HubSpot returns.
 */
public class CacheQuery {
	public QueryModel statement;
	public TableSource context;
	public List<FilterValue> parameters;
	// How many rows the last fill cached.
	int cached;

	public CacheQuery(QueryModel statement, TableSource context, List<FilterValue> parameters) {
		this.statement = statement;
		this.context = context;
		this.parameters = parameters == null ? new Vector<FilterValue>() : parameters;
	}

	/**
	 * The values bound to the statement, by parameter name.
	 */
	public List<FilterValue> getArguments() {
		return parameters;
	}

	/**
	 * Adds the rows of the cache statement's SELECT to the cached table, which CACHE WITH TRUNCATE
	 * empties first; a row with the key of a cached one replaces it.
	 */
	public void loadInto(CacheSource cache, QueryModel cacheStatement, List<FilterValue> arguments, int[] total, boolean keep) throws Exception {
		fill(cache, cacheStatement, arguments, total, cacheStatement.truncate);
	}

	/**
	 * Fills the cached table anew with the rows of the cache statement's SELECT.
	 */
	public void refreshInto(CacheSource cache, QueryModel cacheStatement, List<FilterValue> arguments, int[] total, boolean keep) throws Exception {
		fill(cache, cacheStatement, arguments, total, true);
	}

	private void fill(CacheSource cache, QueryModel cacheStatement, List<FilterValue> arguments, int[] total, boolean truncate) throws Exception {
		String table = cacheStatement.getSelect().tableName;
		List<ColumnMetadata> columns = context.getColumns(table);
		List<ColumnMetadata> rows = context.select(cacheStatement.getBaseStatement(), arguments, columns, true);
		StringBuffer create = new StringBuffer(), names = new StringBuffer(), marks = new StringBuffer(), keys = new StringBuffer();
		for (ColumnMetadata column : columns) {
			String name = "[" + column.getValue("columnname") + "]";
			String type = column.getValue("DataType") == null ? "" : column.getValue("DataType").toLowerCase();
			// SQLite compares by the column's affinity, so numbers compare as numbers.
			create.append(", ").append(name).append(type.matches("long|int|integer") ? " INTEGER" : type.matches("double|decimal|float") ? " REAL" : " TEXT");
			names.append(", ").append(name);
			marks.append(", ?");
			if (StringUtil.toBoolean(column.getValue("iskey"), false))
				keys.append(", ").append(name);
		}
		cache.execute("CREATE TABLE IF NOT EXISTS [" + table + "] (" + create.substring(2) + (keys.length() > 0 ? ", PRIMARY KEY (" + keys.substring(2) + ")" : "") + ")", null);
		if (truncate)
			cache.execute("DELETE FROM [" + table + "]", null);
		for (ColumnMetadata row : rows) {
			Vector<Object> values = new Vector<Object>();
			for (ColumnMetadata column : columns)
				values.add(row.getValue(column.getValue("columnname")));
			cache.execute("INSERT OR REPLACE INTO [" + table + "] (" + names.substring(2) + ") VALUES (" + marks.substring(2) + ")", values);
		}
		total[0] = cached = rows.size();
	}
}
