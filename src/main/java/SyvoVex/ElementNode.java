package SyvoVex;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An element of a script. Scripts are lenient markup: prefixes need no declaration, attribute
 * values may be unquoted, and entities other than the five of XML are kept as written.
 */
public class ElementNode {
	public String name;
	/**
	 * XmlAttribute values by lower-cased name.
	 */
	public Hashtable attributes = new Hashtable();
	public Vector children = new Vector();
	public String text = "";

	public ElementNode(String name) {
		this.name = name;
	}

	public String getAttribute(String name) {
		XmlAttribute attr = (XmlAttribute)attributes.get(name.toLowerCase());
		return attr == null ? null : attr.getValue();
	}

	/**
	 * Reads the markup and returns its first element with everything inside it.
	 */
	public static ElementNode parse(String markup) throws FunctionException {
		ElementNode root = null;
		Vector<ElementNode> open = new Vector<ElementNode>();
		int pos = 0, len = markup.length();
		while (pos < len) {
			if (markup.startsWith("<!--", pos)) {
				pos = skipTo(markup, "-->", pos);
			} else if (markup.startsWith("<?", pos) || markup.startsWith("<!", pos)) {
				pos = skipTo(markup, ">", pos);
			} else if (markup.startsWith("</", pos)) {
				int end = skipTo(markup, ">", pos);
				String endName = markup.substring(pos + 2, end - 1).trim();
				// An end tag closes the nearest open element of that name; a stray one is ignored.
				for (int i = open.size() - 1; i >= 0; i--) {
					if (open.get(i).name.equalsIgnoreCase(endName)) {
						open.setSize(i);
						break;
					}
				}
				pos = end;
			} else if (markup.charAt(pos) == '<') {
				int start = ++pos;
				while (pos < len && !isSpace(markup.charAt(pos)) && markup.charAt(pos) != '>' && markup.charAt(pos) != '/')
					pos++;
				ElementNode node = new ElementNode(markup.substring(start, pos));
				pos = readAttributes(markup, pos, node);
				boolean empty = markup.startsWith("/>", pos);
				pos = skipTo(markup, ">", pos);
				if (open.size() > 0)
					open.lastElement().children.add(node);
				else if (root == null)
					root = node;
				if (!empty)
					open.add(node);
			} else {
				int end = markup.indexOf('<', pos);
				end = end == -1 ? len : end;
				if (open.size() > 0)
					open.lastElement().text += decode(markup.substring(pos, end));
				pos = end;
			}
		}
		if (root == null)
			throw new FunctionException("rsb:script", "The script holds no element.");
		return root;
	}

	private static int readAttributes(String markup, int pos, ElementNode node) {
		int len = markup.length();
		while (true) {
			while (pos < len && isSpace(markup.charAt(pos)))
				pos++;
			if (pos >= len || markup.charAt(pos) == '>' || markup.startsWith("/>", pos))
				return pos;
			int start = pos;
			while (pos < len && !isSpace(markup.charAt(pos)) && "=>/".indexOf(markup.charAt(pos)) == -1)
				pos++;
			String attrName = markup.substring(start, pos);
			String value = "";
			while (pos < len && isSpace(markup.charAt(pos)))
				pos++;
			if (pos < len && markup.charAt(pos) == '=') {
				pos++;
				while (pos < len && isSpace(markup.charAt(pos)))
					pos++;
				char quote = pos < len ? markup.charAt(pos) : ' ';
				if (quote == '"' || quote == '\'') {
					int end = markup.indexOf(quote, pos + 1);
					end = end == -1 ? len : end;
					value = markup.substring(pos + 1, end);
					pos = Math.min(end + 1, len);
				} else {
					start = pos;
					while (pos < len && !isSpace(markup.charAt(pos)) && markup.charAt(pos) != '>' && !markup.startsWith("/>", pos))
						pos++;
					value = markup.substring(start, pos);
				}
			}
			if (attrName.length() == 0) {
				pos++;
				continue;
			}
			node.attributes.put(attrName.toLowerCase(), new XmlAttribute(attrName, decode(value)));
		}
	}

	private static int skipTo(String markup, String end, int pos) {
		int at = markup.indexOf(end, pos);
		return at == -1 ? markup.length() : at + end.length();
	}

	private static boolean isSpace(char c) {
		return c == ' ' || c == '\t' || c == '\r' || c == '\n';
	}

	private static String decode(String text) {
		if (text.indexOf('&') == -1)
			return text;
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
	}
}
