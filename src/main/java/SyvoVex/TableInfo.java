package SyvoVex;

import java.util.Vector;

/**
 * A table as its script's rsb:info describes it: its columns (ColumnDefinition) in order, the
 * lower-cased names of its columns and inputs, and the parsed script that serves it.
 */
public class TableInfo {
	public String name;
	public String description;
	public Vector columns = new Vector();
	/**
	 * Lower-cased names. A "*" entry lets every WHERE column through as an input.
	 */
	public Vector inputs = new Vector();
	public ElementNode script;
}
