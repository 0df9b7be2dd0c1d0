package SyvoVex;

import java.util.List;
import java.util.Vector;

/**
 * The result set of a catalog procedure: its column names and rows.
 */
public class ResultValue {
	public String[] columns;
	public List<Object[]> rows = new Vector<Object[]>();

	public ResultValue(String... columns) {
		this.columns = columns;
	}

	/**
	 * The row is stored as given. Its length is not checked against columns.
	 */
	public void add(Object... row) {
		rows.add(row);
	}
}
