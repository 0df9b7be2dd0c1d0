package SyvoVex;

/**
 * One ORDER BY term; the parser starts it as Asc and switches to Desc on DESC.
 */
public class OrderByClause {
	public String columnName;
	public SortDirection direction;

	public OrderByClause(String columnName, SortDirection direction) {
		this.columnName = columnName;
		this.direction = direction;
	}
}
