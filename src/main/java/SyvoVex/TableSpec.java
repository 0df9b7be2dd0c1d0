package SyvoVex;

import java.util.List;
import java.util.Vector;

/**
 * The parts of a SELECT. A join is a TableSpec too, with its ON condition as where.
 */
public class TableSpec {
	/**
	 * The select list; WildcardField entries stand for * and table.*.
	 */
	public List<QueryField> fields;
	public String tableName;
	/**
	 * Holds TableSpec entries, one per joined table.
	 */
	public List joins = new Vector();
	// Column names.
	public List groupBy = new Vector();
	public ConditionNode where;
	public List<OrderByClause> orderBy = new Vector<OrderByClause>();
	// From LIMIT n OFFSET m or TOP n; -1 when absent.
	public int limit = -1;
	/**
	 * Test against -1, not 0: LIMIT 0 and OFFSET 0 are real values.
	 */
	public int offset = -1;
}
