package SyvoVex;

import java.util.Vector;

/**
 * The attributes of an item, with the columns of its table: "info:attr@name" selects an attribute
 * of every column (name, xs:type, or any other), another name the item's values of it.
 */
public class AttributeList {
	private ColumnMetadata item;
	private TableInfo schema;

	public AttributeList(ColumnMetadata item, TableInfo schema) {
		this.item = item;
		this.schema = schema;
	}

	/**
	 * The values at the path, each once when unique is set.
	 */
	public Vector selectValues(String path, boolean unique) throws FunctionException {
		Vector found = new Vector();
		if (path.startsWith("info:attr@")) {
			String attr = path.substring("info:attr@".length());
			for (int i = 0; schema != null && i < schema.columns.size(); i++) {
				ColumnDefinition column = (ColumnDefinition)schema.columns.get(i);
				Object value = attr.equals("name") ? column.name : attr.equals("xs:type") ? column.type : column.attributes.get(attr.toLowerCase());
				if (value != null && !(unique && found.contains(value)))
					found.add(value);
			}
		} else {
			for (int i = 0; i < item.getCount(path); i++)
				if (!(unique && found.contains(item.getValue(path, i))))
					found.add(item.getValue(path, i));
		}
		return found;
	}

	/**
	 * Copies every value of the source's item; append keeps the values already here.
	 */
	public void copyFrom(AttributeList source, boolean append) throws FunctionException {
		String[] names = source.item.getNames();
		for (int i = 0; i < names.length; i++) {
			if (!append)
				item.remove(names[i]);
			for (int j = 0; j < source.item.getCount(names[i]); j++)
				item.set(names[i] + "#", source.item.getValue(names[i], j));
		}
	}

	public String getValue(String name) throws FunctionException {
		return item.getValue(name);
	}

	public void setValue(String name, String value) {
		item.set(name, value);
	}
}
