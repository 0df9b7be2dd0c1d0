package SyvoVex;

/**
 * The column names of one side of a mapping, in position order.
 */
public class ColumnMapping {
	String[] names;

	public ColumnMapping(String[] names) {
		this.names = names;
	}
}
