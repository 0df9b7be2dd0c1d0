package SyvoVex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/**
 * RssItemWriter's elements and fallbacks; ReadItemFileOperation reading each format, run as a
 * script's rsb:call runs it.
 */
public class FeedTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Arguments come in name and value pairs.
	 */
	private static String write(String... attributes) throws Exception {
		ColumnMetadata item = new ColumnMetadata();
		for (int i = 0; i < attributes.length; i += 2)
			item.set(attributes[i], attributes[i + 1]);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutputStreamWriter out = new OutputStreamWriter(bytes, "UTF-8");
		new RssItemWriter().write(item, out);
		out.flush();
		return bytes.toString("UTF-8");
	}

	@Test
	public void rssItemTitleAndDescriptionFallBack() throws Exception {
		// An empty rss:description falls back to atom:content. Text is escaped, and each item ends
		// with CRLF.
		assertEquals("<item><title>T &amp; co</title><description>Body</description><link>http://x/1</link><dc:creator>me</dc:creator></item>\r\n",
			write("rss:title", "T & co", "rss:description", "", "atom:content", "Body", "rss:link", "http://x/1", "dc:creator", "me"));
		// With no description or content, the other attributes become CRLF-separated "name: value"
		// lines.
		assertEquals("<item><title>Atom title</title><description>id: 7\r\nname: a &lt;b&gt;</description></item>\r\n",
			write("atom:title", "Atom title", "id", "7", "name", "a <b>"));
		assertEquals("<item><title>Untitled Item</title><description></description></item>\r\n", write());
	}

	/**
	 * Each call writes the text to a new file and passes its path as "file", with defaults applied
	 * before execute.
	 */
	private Vector<ColumnMetadata> read(String text, String... inputs) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		ColumnMetadata input = new ColumnMetadata();
		input.set("file", file.getPath());
		for (int i = 0; i < inputs.length; i += 2)
			input.set(inputs[i], inputs[i + 1]);
		final Vector<ColumnMetadata> rows = new Vector<ColumnMetadata>();
		ReadItemFileOperation op = new ReadItemFileOperation();
		RequestContext.applyDefaults(op, input);
		op.execute(new RequestContext(null, new ServiceRegistry(), input, row -> rows.add(row)));
		return rows;
	}

	@Test
	public void readsItemsOfEachFormat() throws Exception {
		// Without a format, XML is read. Repeated elements keep every value, and index 1 is the
		// second.
		Vector<ColumnMetadata> rows = read("<items><item><id>1</id><tag>a</tag><tag>b</tag></item><item><id>2</id></item></items>");
		assertEquals(2, rows.size());
		assertEquals("b", rows.get(0).getValue("tag", 1));
		assertEquals("2", rows.get(1).getValue("id"));
		assertEquals("x", read("<item><id>x</id></item>").get(0).getValue("id"));

		// Nested objects flatten with "_", and numbers come back as strings.
		rows = read("[{\"id\":1,\"owner\":{\"name\":\"Al\"}},{\"id\":2}]", "format", "json");
		assertEquals("Al", rows.get(0).getValue("owner_name"));
		assertEquals("2", rows.get(1).getValue("id"));

		rows = read("<rss version='2.0' xmlns:dc='http://purl.org/dc/elements/1.1/'><channel><title>Feed</title>"
			+ "<item><title>One</title><dc:creator>me</dc:creator><enclosure url='http://x/a.mp3' type='audio/mpeg'/></item>"
			+ "<item><title>Two</title></item></channel></rss>", "format", "RSS");
		assertEquals(2, rows.size());
		assertEquals("One", rows.get(0).getValue("rss:title"));
		assertEquals("me", rows.get(0).getValue("dc:creator"));
		// An attribute is read as element@attribute. The channel title becomes no row.
		assertEquals("http://x/a.mp3", rows.get(0).getValue("rss:enclosure@url"));
		assertEquals("Two", rows.get(1).getValue("rss:title"));

		rows = read("<feed xmlns='http://www.w3.org/2005/Atom'><title>F</title><entry><title>E</title>"
			+ "<link rel='alternate' href='http://x/e'/><content type='html'>&lt;b&gt;hi</content></entry></feed>", "format", "atom");
		assertEquals(1, rows.size());
		assertEquals("E", rows.get(0).getValue("atom:title"));
		assertEquals("http://x/e", rows.get(0).getValue("atom:link@href"));
		// Escaped markup in content comes back unescaped.
		assertEquals("<b>hi", rows.get(0).getValue("atom:content"));

		// The NOTE line continues onto the next line: CRLF and one space are dropped, leaving "
		// two". The escaped \n turns into a newline.
		String cards = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann Lee\r\nTEL;TYPE=WORK,VOICE:+1 555\r\nTEL;TYPE=HOME:+1 777\r\n"
			+ "NOTE:line one\\nline\r\n  two\r\nX-SKYPE:ann\r\nEND:VCARD\r\nBEGIN:VCARD\r\nFN:Bo\r\nEND:VCARD\r\n";
		rows = read(cards, "format", "vcard");
		assertEquals(2, rows.size());
		assertEquals(2, rows.get(0).getCount("tel"));
		// TEL parameters are read as tel@type, one per TEL, and index 1 is the HOME one.
		assertEquals("HOME", rows.get(0).getValue("tel@type", 1));
		assertEquals("line one\nline two", rows.get(0).getValue("note"));
		assertEquals("ann", rows.get(0).getValue("x-skype"));
		assertEquals("Bo", rows.get(1).getValue("fn"));
		// Only standard properties are kept, and only TEL values whose TYPE includes "work",
		// matched without regard to case.
		rows = read(cards, "format", "vcard", "cardpropertyonly", "true", "params:tel@type", "work");
		assertEquals(1, rows.get(0).getCount("tel"));
		assertEquals("+1 555", rows.get(0).getValue("tel"));
		assertNull(rows.get(0).getValue("x-skype"));
	}

	@Test
	public void readFailures() throws Exception {
		// Bad XML and an unknown format both fail under the code "rsb:read".
		String[][] cases = { { "<a><b></a>", "XML", "Unable to open the file." }, { "{}", "CSV", "The format [CSV] is not supported. Use XML, JSON, RSS, ATOM or VCARD." } };
		for (String[] c : cases) {
			try {
				read(c[0], "format", c[1]);
				fail();
			} catch (FunctionException e) {
				assertEquals(c[2], e.getMessage());
				assertEquals("rsb:read", e.getCode());
			}
		}
		ReadItemFileOperation op = new ReadItemFileOperation();
		ColumnMetadata input = new ColumnMetadata();
		try {
			// With no file given, execute fails before any row reaches the missing callback.
			op.execute(new RequestContext(null, new ServiceRegistry(), input, null));
			fail();
		} catch (FunctionException e) {
			assertEquals("The file name cannot be null.", e.getMessage());
		}
		// A file that does not exist gets its own message.
		input.set("file", new File(folder.getRoot(), "none.xml").getPath());
		try {
			op.execute(new RequestContext(null, new ServiceRegistry(), input, null));
			fail();
		} catch (FunctionException e) {
			assertEquals("Unable to find the file specified.", e.getMessage());
		}
	}
}
