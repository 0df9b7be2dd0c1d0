package SyvoVex;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Builds a JSON object from values placed at paths such as "/json/properties/email"; the objects
 * on the way are created as needed, in the order first used.
 */
public class JsonSchemaBuilder {
	private LinkedHashMap<String, Object> root = new LinkedHashMap<String, Object>();
	private boolean indent = true;

	public void setIndent(boolean indent) {
		this.indent = indent;
	}

	/**
	 * Values are kept as JSON text. An array item is appended to the array at the path instead of
	 * replacing the value there.
	 */
	public void add(String path, String value, int dataTypeCode, boolean arrayItem) {
		// The first step is the document itself ("/json").
		String[] names = StringUtil.split(path.substring(path.indexOf('/', 1) + 1), '/');
		// For "/json/properties/email" the names are {"properties", "email"}: the first step is
		// skipped, then one object is walked and "email" is set.
		Map<String, Object> node = root;
		// All names but the last are objects; a step that holds a value or an array is replaced by
		// a new, empty object.
		for (int i = 0; i < names.length - 1; i++) {
			Object child = node.get(names[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				node.put(names[i], child);
			}
			node = (Map<String, Object>)child;
		}
		// Only strings are quoted here; other types must already be valid JSON text.
		String json = dataTypeCode == DataTypeCode.STRING ? StringUtil.quote(value) : value;
		String name = names[names.length - 1];
		if (arrayItem) {
			// A value at the name that is not an array is dropped and a new array starts.
			Vector<Object> items = node.get(name) instanceof Vector ? (Vector<Object>)node.get(name) : new Vector<Object>();
			items.add(json);
			node.put(name, items);
		} else {
			node.put(name, json);
		}
	}

	public String toString() {
		StringBuffer out = new StringBuffer();
		write(root, out, "");
		return out.toString();
	}

	private void write(Object node, StringBuffer out, String margin) {
		// Anything not an object or array is already JSON text.
		if (!(node instanceof Map) && !(node instanceof Vector)) {
			out.append(node);
			return;
		}
		boolean isMap = node instanceof Map;
		String inner = indent ? margin + "  " : "";
		Iterator items = isMap ? ((Map)node).entrySet().iterator() : ((Vector)node).iterator();
		out.append(isMap ? '{' : '[');
		while (items.hasNext()) {
			Object item = items.next();
			out.append(indent ? "\r\n" + inner : "");
			if (isMap) {
				out.append(StringUtil.quote((String)((Map.Entry)item).getKey())).append(indent ? ": " : ":");
				item = ((Map.Entry)item).getValue();
			}
			write(item, out, inner);
			// Commas go only between items, never after the last.
			if (items.hasNext())
				out.append(',');
		}
		out.append(indent ? "\r\n" + margin : "").append(isMap ? '}' : ']');
	}
}
