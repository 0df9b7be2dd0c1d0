package SyvoVex;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes items as elements of a feed, such as RSS items. The subclass writes the elements it knows
 * (those matchesKnownPrefix accepts); every other attribute follows as an element of its own, the
 * feed's own prefix dropped ("rss:link" gives link). Attributes with no prefix belong to no feed
 * element: they make up content, "name: value" lines, which a subclass may fall back on.
 */
abstract class FeedItemWriter {

	private Item currentItem;
	protected StringBuffer content = new StringBuffer();

	protected abstract String getElementName();

	protected abstract String getNamespacePrefix();

	protected abstract void writeItem(OutputStreamWriter stream) throws FunctionException, IOException;

	protected abstract boolean matchesKnownPrefix(String prop);

	/**
	 * The item being written.
	 */
	protected Item getCurrentItem() {
		return currentItem;
	}

	public void write(ColumnMetadata item, OutputStreamWriter stream) throws FunctionException, IOException {
		currentItem = new Item(item);
		// content is kept across calls, so it is cleared for each item; others starts new each
		// time.
		content.setLength(0);
		StringBuffer others = new StringBuffer();
		String own = getNamespacePrefix() + ":";
		String[] names = item.getNames();
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			// Known names are left to writeItem, so they are never written twice.
			if (matchesKnownPrefix(name))
				continue;
			// Each value of a repeated name gives its own element or content line.
			for (int v = 0; v < item.getCount(name); v++) {
				String value = item.getValue(name, v);
				// With prefix "rss", "rss:link" gives <link>; "dc:creator" keeps its name. A name
				// starting with ':' has indexOf 0 and goes to content.
				if (name.startsWith(own))
					appendElement(others, name.substring(own.length()), value);
				else if (name.indexOf(':') > 0)
					appendElement(others, name, value);
				else
					content.append(content.length() > 0 ? "\r\n" : "").append(name).append(": ").append(value == null ? "" : value);
			}
		}
		// writeItem runs after the loop, so content is complete when it reads it; the other
		// elements follow its output.
		stream.write("<" + getElementName() + ">");
		writeItem(stream);
		stream.write(others.toString());
		stream.write("</" + getElementName() + ">\r\n");
	}

	protected void appendElement(StringBuffer out, String name, String value) {
		out.append('<').append(name).append('>');
		// Only &, < and > are escaped, since the value is element text; a null value gives an
		// empty element.
		if (value != null)
			out.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
		out.append("</").append(name).append('>');
	}

	/**
	 * An item of the feed and its attributes.
	 */
	static class Item {
		private ColumnMetadata properties;

		Item(ColumnMetadata properties) {
			this.properties = properties;
		}

		ColumnMetadata getProperties() {
			return properties;
		}
	}
}
