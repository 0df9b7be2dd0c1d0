package SyvoVex;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Reads a JSON response and hands each record found at the repeat element to the listener, as
 * the context's item. Paths start at "/json", the document; "*" stands for every member of an
 * object.
 */
public class PagedResultCollector {
	public static final int PUSH_MODE = 1;

	private RequestContext context;
	private ConnectorHandler listener;
	/**
	 * Empty until setAggregates, so by default there are no aggregate columns.
	 */
	private Hashtable aggregates = new Hashtable();
	private String text;
	private int pos;

	public PagedResultCollector(RequestContext context) {
		this.context = context;
	}

	public void setListener(ConnectorHandler listener) {
		this.listener = listener;
	}

	/**
	 * Maps absolute paths under the repeat element to names; each is written as JSON text.
	 */
	public void setAggregates(Hashtable xpathToName) {
		aggregates = xpathToName;
	}

	public void setAggregateFormat(String format) throws FunctionException {
		if (!format.equalsIgnoreCase("json"))
			throw new FunctionException("ExecuteRequest", "The aggregate format '" + format + "' is not supported. Only json is supported.");
	}

	/**
	 * Records always go to the listener while parsing; push is the only mode.
	 */
	public void setOutputMode(int mode) {
	}

	/**
	 * Builds one record per item at the repeat element (an array gives its elements) and, when
	 * push is set, hands each to the listener. pathToName names document values, such as paging
	 * fields, that are added to every record. An empty body has no records.
	 */
	public void parse(String json, Hashtable pathToName, String repeatElement, boolean push) throws FunctionException {
		Object document = read(json);
		Vector<Object> items = new Vector<Object>();
		// An array at the repeat element gives one item per element, so [a, b] makes two records.
		// An array inside that array stays one item.
		for (Object node : select(document, repeatElement)) {
			if (node instanceof Vector)
				items.addAll((Vector<Object>)node);
			else
				items.add(node);
		}
		for (Object item : items) {
			// A JSON null at the repeat element makes no record.
			if (item == null)
				continue;
			ColumnMetadata record = new ColumnMetadata();
			flatten(record, "", item);
			for (Enumeration e = aggregates.keys(); e.hasMoreElements();) {
				String path = (String)e.nextElement();
				// Only paths under the repeat element apply, read from the item with the prefix
				// swapped for "/json". With repeat "/json/results", the path "/json/results/owner"
				// reads "/json/owner" in the item.
				if (path.startsWith(repeatElement + "/"))
					setFirst(record, (String)aggregates.get(path), select(item, "/json" + path.substring(repeatElement.length())), true);
			}
			for (Enumeration e = pathToName.keys(); e.hasMoreElements();) {
				String path = (String)e.nextElement();
				// Read from the whole document, so every record gets the same values, as text
				// rather than JSON.
				setFirst(record, (String)pathToName.get(path), select(document, path), false);
			}
			if (push) {
				// The same context carries each record in turn, so the listener must use the item
				// before it returns.
				context.setItem(record);
				listener.onResult(context);
			}
		}
	}

	private static void setFirst(ColumnMetadata record, String name, Vector<Object> found, boolean json) {
		// Only the first match is used; no match or a null leaves the column unset.
		if (found.size() > 0 && found.get(0) != null)
			record.set(name, json ? toJson(found.get(0)) : toText(found.get(0)));
	}

	/**
	 * Every node at the path; a missing member gives none.
	 */
	private static Vector<Object> select(Object document, String path) {
		Vector<Object> found = new Vector<Object>();
		found.add(document);
		String[] names = StringUtil.split(path, '/');
		// names[0] is empty and names[1] is "json", the document itself.
		for (int i = 2; i < names.length; i++) {
			Vector<Object> next = new Vector<Object>();
			for (Object node : found) {
				// A name applied to an array or a scalar matches nothing; arrays are not entered.
				if (!(node instanceof Map))
					continue;
				Map<String, Object> map = (Map<String, Object>)node;
				if (names[i].equals("*"))
					next.addAll(map.values());
				else if (map.containsKey(names[i]))
					next.add(map.get(names[i]));
			}
			found = next;
		}
		return found;
	}

	/**
	 * Leaves are named by the object keys joined with "_"; array values add to the same name.
	 */
	private static void flatten(ColumnMetadata record, String name, Object node) {
		if (node instanceof Map) {
			for (Map.Entry<String, Object> member : ((Map<String, Object>)node).entrySet())
				flatten(record, name.length() == 0 ? member.getKey() : name + "_" + member.getKey(), member.getValue());
		} else if (node instanceof Vector) {
			for (Object item : (Vector<Object>)node)
				flatten(record, name, item);
		} else if (node != null) {
			// Leaf names end in "#": {"a":{"b":1}} sets "a_b#" to "1".
			record.set(name + "#", toText(node));
		}
	}

	private static String toText(Object node) {
		// Objects and arrays become JSON text; a Literal keeps its text as written, so 1.50 stays
		// "1.50".
		return node instanceof Map || node instanceof Vector ? toJson(node) : node.toString();
	}

	private static String toJson(Object node) {
		StringBuffer out = new StringBuffer();
		if (node instanceof Map || node instanceof Vector) {
			boolean isMap = node instanceof Map;
			Iterator items = isMap ? ((Map)node).entrySet().iterator() : ((Vector)node).iterator();
			out.append(isMap ? '{' : '[');
			while (items.hasNext()) {
				Object item = items.next();
				if (isMap) {
					out.append(StringUtil.quote((String)((Map.Entry)item).getKey())).append(':');
					item = ((Map.Entry)item).getValue();
				}
				// A comma goes only between items.
				out.append(toJson(item)).append(items.hasNext() ? "," : "");
			}
			out.append(isMap ? '}' : ']');
		} else {
			out.append(node instanceof String ? StringUtil.quote((String)node) : String.valueOf(node));
		}
		return out.toString();
	}

	// The JSON reader: objects become LinkedHashMaps (member order kept), arrays Vectors, strings
	// Strings, numbers and booleans Literals (their text as written), null null.

	private static class Literal {
		private String text;

		Literal(String text) {
			this.text = text;
		}

		public String toString() {
			return text;
		}
	}

	private Object read(String json) throws FunctionException {
		// A null or blank body reads as null, which select finds no records in.
		text = json == null ? "" : json;
		pos = 0;
		try {
			if (!more())
				return null;
			Object value = value();
			// Anything after the first value is an error.
			if (more())
				throw error();
			return value;
		} catch (RuntimeException e) {
			// A cut-off escape at the end of the text.
			throw error();
		}
	}

	private Object value() throws FunctionException {
		if (next('{')) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			if (!next('}')) {
				do {
					more();
					String name = string();
					expect(':');
					// A repeated key replaces the earlier value and keeps the first key's position
					// (LinkedHashMap).
					map.put(name, value());
				} while (next(','));
				expect('}');
			}
			return map;
		}
		if (next('[')) {
			Vector<Object> list = new Vector<Object>();
			if (!next(']')) {
				// An empty array was handled above; "[1,]" fails because value() meets ']'.
				do
					list.add(value());
				while (next(','));
				expect(']');
			}
			return list;
		}
		if (more() && text.charAt(pos) == '"')
			return string();
		int start = pos;
		// A bare word ends at a structural character or white space, so "tru" is read whole and
		// rejected.
		while (pos < text.length() && "{}[],:\" \t\r\n".indexOf(text.charAt(pos)) == -1)
			pos++;
		String word = text.substring(start, pos);
		if (word.equals("null"))
			return null;
		// JSON number grammar: no leading zeros and no '+', so "01" and "+1" fail.
		if (word.equals("true") || word.equals("false") || word.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?"))
			return new Literal(word);
		// Back to the word's start, so the error reports where it began.
		pos = start;
		throw error();
	}

	private String string() throws FunctionException {
		expect('"');
		StringBuffer value = new StringBuffer();
		while (true) {
			if (pos >= text.length())
				throw error();
			char c = text.charAt(pos++);
			if (c == '"')
				return value.toString();
			if (c == '\\') {
				c = text.charAt(pos++);
				if (c == 'u') {
					// One UTF-16 unit; a surrogate pair comes as two escapes and joins up in the
					// buffer.
					c = (char)Integer.parseInt(text.substring(pos, pos + 4), 16);
					pos += 4;
				} else if ("bfnrt".indexOf(c) != -1) {
					c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
				}
			}
			value.append(c);
		}
	}

	/**
	 * Skips white space; false at the end of the text.
	 */
	private boolean more() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		return pos < text.length();
	}

	private boolean next(char c) {
		if (more() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(char c) throws FunctionException {
		if (!next(c))
			throw error();
	}

	private FunctionException error() {
		String found = pos < text.length() ? "unexpected character '" + text.charAt(pos) + "'" : "unexpected end";
		return new FunctionException("ExecuteRequest", "Unable to parse the JSON response: " + found + " at position " + pos + ".");
	}
}
