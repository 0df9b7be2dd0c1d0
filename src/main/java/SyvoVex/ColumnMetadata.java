package SyvoVex;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An item: named attributes in the order they were first set, each holding one or more values.
 * Names ignore case. Setting "name#" appends a value to "name" instead of replacing it.
 */
public class ColumnMetadata {
	private Vector<String> names = new Vector<String>();
	private Hashtable<String, Vector<String>> values = new Hashtable<String, Vector<String>>();
	// The table the item is a row of, which getAttributes describes.
	private TableInfo schema;
	// Kept by its collector as it was written rather than copied.
	private boolean retained;

	/**
	 * The first value of the attribute, or null when it is not set.
	 */
	public String getValue(String name) throws FunctionException {
		return getValue(name, 0);
	}

	public String getValue(String name, int index) throws FunctionException {
		Vector<String> list = values.get(key(name));
		return (list == null || index < 0 || index >= list.size()) ? null : list.get(index);
	}

	public int getCount(String name) {
		Vector<String> list = values.get(key(name));
		return list == null ? 0 : list.size();
	}

	public String[] getNames() {
		return names.toArray(new String[names.size()]);
	}

	public void set(String name, String value) {
		boolean append = name.endsWith("#");
		if (append)
			name = name.substring(0, name.length() - 1);
		Vector<String> list = values.get(key(name));
		if (list == null) {
			list = new Vector<String>();
			values.put(key(name), list);
			names.add(name);
		} else if (!append) {
			list.clear();
		}
		list.add(value);
	}

	/**
	 * Removes the attribute; "*" removes every attribute.
	 */
	public void remove(String name) {
		if (name.equals("*")) {
			names.clear();
			values.clear();
			return;
		}
		if (values.remove(key(name)) != null) {
			for (int i = 0; i < names.size(); i++) {
				if (names.get(i).equalsIgnoreCase(name)) {
					names.remove(i);
					break;
				}
			}
		}
	}

	public void setSchema(TableInfo schema) {
		this.schema = schema;
	}

	public void setRetained(boolean retained) {
		this.retained = retained;
	}

	public AttributeList getAttributes() {
		return new AttributeList(this, schema);
	}

	private static String key(String name) {
		return name.toLowerCase();
	}
}
