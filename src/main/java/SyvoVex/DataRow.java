package SyvoVex;

/**
 * One row of a catalog description, its values in column order.
 */
public class DataRow {
	Object[] values;

	public DataRow(Object... values) {
		this.values = values;
	}
}
