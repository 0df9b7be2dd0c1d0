package SyvoVex;

import java.util.List;

/**
 * What a query translator reads: the parsed statement, the columns of its table and the values
 * bound to its parameters.
 */
public class QueryContext {
	public QueryModel statement;
	public List<ColumnMetadata> columns;
	public List<FilterValue> parameters;

	/**
	 * Keeps the lists given, so later changes to them show here.
	 */
	public QueryContext(QueryModel statement, List<ColumnMetadata> columns, List<FilterValue> parameters) {
		this.statement = statement;
		this.columns = columns;
		this.parameters = parameters;
	}
}
