package SyvoVex;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.*;

/**
 * Drives HubSpotRequestExecutor against a local HTTP server: the records it pushes, the paging
 * fields on each, aggregates as JSON text, and the error paths.
 */
public class PagedResultCollectorTest {
	private static HttpServer server;
	private static String body;
	private static int status;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 takes a free port; run reads it back from the server address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Only a request carrying the token gets the prepared answer.
			boolean token = exchange.getRequestURI().getRawQuery().contains("access_token=t%26x");
			byte[] bytes = (token ? body : "{\"status\":\"error\",\"message\":\"Bad token.\"}").getBytes("UTF-8");
			// The status and length are sent before the body, and the length is the UTF-8 byte
			// count.
			exchange.sendResponseHeaders(token ? status : 401, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Before
	public void reset() {
		// status is static and errors() sets it to 500, so each test starts from 200 again.
		status = 200;
	}

	private Vector<ColumnMetadata> run(String json, String repeat, String token, String... aggregates) throws FunctionException {
		body = json;
		ColumnMetadata input = new ColumnMetadata();
		input.set("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/x");
		input.set("requesttype", "GET");
		input.set("repeatelement", repeat);
		input.set("paramnames#", "access_token");
		input.set("paramvalues#", token);
		// Aggregates come in pairs: an XPath, then the column name it fills.
		for (int i = 0; i < aggregates.length; i += 2) {
			input.set("aggregatexpaths#", aggregates[i]);
			input.set("aggregatenames#", aggregates[i + 1]);
		}
		final Vector<ColumnMetadata> rows = new Vector<ColumnMetadata>();
		new HubSpotRequestExecutor().execute(new RequestContext(null, new ServiceRegistry(), input, row -> rows.add(row)));
		return rows;
	}

	@Test
	public void arrayRecordsAreFlattenedAndCarryAggregatesAndPaging() throws Exception {
		Vector<ColumnMetadata> rows = run("{\"objects\":[{\"id\":1,\"meta\":{\"size\":3.50,\"ok\":true,\"gone\":null},\"tags\":[\"a\",\"b\"],"
			+ "\"options\":[{\"label\":\"x \\\"y\\\"\",\"value\":1e3}]},{\"id\":2}],\"total_count\":2,\"hasMore\":true,\"offset\":7}",
			"/json/objects", "t&x", "/json/objects/options", "options", "/json/other/options", "skipped");
		assertEquals(2, rows.size());
		ColumnMetadata first = rows.get(0);
		assertEquals("1", first.getValue("id"));
		// Numbers keep their JSON text, so 3.50 stays "3.50" and 1e3 stays "1e3".
		assertEquals("3.50", first.getValue("meta_size"));
		assertEquals("true", first.getValue("meta_ok"));
		// A JSON null gives the column no value at all.
		assertEquals(0, first.getCount("meta_gone"));
		assertEquals(2, first.getCount("tags"));
		assertEquals("b", first.getValue("tags", 1));
		assertEquals("x \"y\"", first.getValue("options_label"));
		// An aggregate holds the raw JSON text of the matched array.
		assertEquals("[{\"label\":\"x \\\"y\\\"\",\"value\":1e3}]", first.getValue("options"));
		assertNull(first.getValue("skipped"));
		for (ColumnMetadata row : rows) {
			assertEquals("2", row.getValue("total_count"));
			// The paging fields go on every row; hasMore is named has-more.
			assertEquals("true", row.getValue("has-more"));
			assertEquals("7", row.getValue("offset"));
		}
		assertEquals("2", rows.get(1).getValue("id"));
		// Only the record that has options gets the aggregate.
		assertNull(rows.get(1).getValue("options"));
	}

	@Test
	public void objectWildcardAndMissingRepeatElements() throws Exception {
		String json = "{\"11\":{\"vid\":11},\"12\":{\"vid\":12}}";
		assertEquals(1, run(json, "/json", "t&x").size());
		Vector<ColumnMetadata> rows = run(json, "/json/*", "t&x");
		assertEquals("11", rows.get(0).getValue("vid"));
		assertEquals("12", rows.get(1).getValue("vid"));
		assertEquals(0, run(json, "/json/contacts", "t&x").size());
		assertEquals(0, run("", "/json", "t&x").size());
	}

	@Test
	public void errors() throws Exception {
		try {
			run("{\"a\":[1,}", "/json", "t&x");
			fail();
		} catch (FunctionException e) {
			// Positions count from 0: in {"a":[1,} the '}' is character 8.
			assertEquals("Unable to parse the JSON response: unexpected character '}' at position 8.", e.getMessage());
		}
		try {
			// The wrong token gets 401, and the "message" field of the body becomes the exception
			// text.
			run("{}", "/json", "wrong");
			fail();
		} catch (ConnectorException e) {
			assertEquals("Bad token.", e.getMessage());
		}
		// An error body without a message gives the status.
		status = 500;
		try {
			// "oops" has no message field, so the status line is reported.
			run("oops", "/json", "t&x");
			fail();
		} catch (ConnectorException e) {
			assertEquals("HTTP protocol error. 500 Internal Server Error.", e.getMessage());
		}
	}
}
