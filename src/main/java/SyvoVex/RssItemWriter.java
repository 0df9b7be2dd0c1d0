/*
 * Writes a feed entry as an RSS item element that holds only a title and a description, each taken
 * from the first non-empty source in a fixed fallback order.
 */
package SyvoVex;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

class RssItemWriter extends FeedItemWriter {

	protected Vector preferredTags = new Vector();

	RssItemWriter() {
		preferredTags.add("rss:title");
		preferredTags.add("rss:description");
		preferredTags.add("atom:content");
		preferredTags.add("atom:title");
	}

	@Override
	protected String getElementName() {
		return "item";
	}

	@Override
	protected String getNamespacePrefix() {
		return "rss";
	}

	@Override
	protected void writeItem(OutputStreamWriter stream) throws FunctionException, IOException {
		ColumnMetadata properties = getCurrentItem().getProperties();

		String description = properties.getValue("rss:description");
		String title = properties.getValue("rss:title");
		if (description == null || description.equals("")) {
			description = properties.getValue("atom:content");
		}

		// The last fallback for the description is the writer's accumulated content.
		if (description == null || description.equals("")) {
			description = content.toString();
		}

		if (title == null || title.equals("")) {
			title = properties.getValue("atom:title");
		}

		// The title falls back from rss:title to atom:title and then to a fixed placeholder.
		if (title == null || title.equals("")) {
			title = "Untitled Item";
		}

		StringBuffer rawOut = new StringBuffer();
		appendElement(rawOut, "title", title);
		appendElement(rawOut, "description", description);

		stream.write(rawOut.toString());
	}

	@Override
	protected boolean matchesKnownPrefix(String prop) {
		// Matches by prefix, so rss:title also matches a property named rss:titleX, and the order
		// of the tags makes no difference to the result.
		for (int i = 0; i < preferredTags.size(); i++) {
			if (prop.startsWith((String) preferredTags.get(i)))
				return true;
		}
		return false;
	}
}
