package SyvoVex;

import java.util.Hashtable;

/**
 * The language service of a running script: its named items, such as _query, _connection and
 * _input.
 */
public class ServiceRegistry {
	private Hashtable<String, ColumnMetadata> items = new Hashtable<String, ColumnMetadata>();

	/**
	 * The named item; an item that is not there yet is created empty.
	 */
	public ColumnMetadata getItem(String name) {
		// Names are stored lower-cased, so "_Query" and "_query" reach the same item.
		ColumnMetadata item = items.get(name.toLowerCase());
		if (item == null) {
			item = new ColumnMetadata();
			items.put(name.toLowerCase(), item);
		}
		return item;
	}

	void setItem(String name, ColumnMetadata item) {
		// Replaces any item already held under that name, matched ignoring case.
		items.put(name.toLowerCase(), item);
	}
}
