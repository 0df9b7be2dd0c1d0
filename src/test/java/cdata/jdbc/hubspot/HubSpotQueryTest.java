package cdata.jdbc.hubspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import SyvoVex.BaseConnection;
import SyvoVex.JdbcObjectFactory;
import hubspotapi.HubSpotApiStub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SELECTs through DriverManager and a statement taken behind the licence check, against the
 * HubSpot API stand-in.
 */
public class HubSpotQueryTest {
	/**
	 * Shared by all tests of the class and deleted after the last one.
	 */
	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();
	private static HubSpotApiStub api;

	@BeforeClass
	public static void startApi() throws Exception {
		// The seed path is relative, so the tests must run from the project root.
		api = new HubSpotApiStub(new File("stubs/hubspot-api/seed.json"), temp.newFolder());
		api.start(0);
	}

	@AfterClass
	public static void stopApi() {
		api.stop();
	}

	/**
	 * The driver reaches api.hubapi.com through the API as its proxy, and SSLCert trusts the
	 * certificate made at its start; a null token leaves OAuthAccessToken out.
	 */
	static String url(HubSpotApiStub stub, String token) {
		return "jdbc:hubspot:" + (token == null ? "" : "OAuthAccessToken=" + token + ";") + "ProxyAutoDetect=false;ProxyServer=127.0.0.1;ProxyPort="
				+ stub.getPort() + ";SSLCert=" + stub.getCertificateFile().getPath();
	}

	static ResultSet query(String url, String sql) throws Exception {
		Statement st = JdbcObjectFactory.newStatement((BaseConnection) DriverManager.getConnection(url));
		return st.executeQuery(sql);
	}

	/**
	 * Catches only SQLException, so any other failure fails the test, unlike the base class
	 * version.
	 */
	private static void assertRefused(String url, String sql, String message) throws Exception {
		try {
			query(url, sql);
			fail(sql + " must be refused");
		} catch (SQLException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void selectAllReturnsTheRowsTheApiHolds() throws Exception {
		ResultSet rs = query(url(api, "test-token"), "SELECT * FROM Blogs");
		ResultSetMetaData md = rs.getMetaData();
		// Blogs has 18 columns, and Id comes first as BIGINT.
		assertEquals(18, md.getColumnCount());
		assertEquals("Id", md.getColumnLabel(1));
		assertEquals(Types.BIGINT, md.getColumnType(1));
		assertTrue(rs.next());
		// A BIGINT column gives a Long from getObject.
		assertEquals(5402234234L, rs.getObject("Id"));
		assertEquals("Company Blog", rs.getString("Name"));
		assertEquals(Boolean.TRUE, rs.getObject("AllowComments"));
		assertEquals(Timestamp.from(java.time.Instant.parse("2019-01-01T00:00:00Z")), rs.getTimestamp("CreatedAt"));
		assertEquals(10, rs.getInt("PostsPerListingPage"));
		assertTrue(rs.next());
		assertTrue(rs.next());
		// The seed holds exactly three blogs.
		assertFalse(rs.next());
	}

	@Test
	public void nestedAndAggregateOutputNames() throws Exception {
		ResultSet rs = query(url(api, "test-token"), "SELECT ListId, ListSize, FiltersAggregate FROM ContactLists");
		rs.next();
		rs.next();
		assertEquals(2, rs.getInt("ListId"));
		assertEquals(48, rs.getInt("ListSize"));
		assertTrue(rs.getString("FiltersAggregate"), rs.getString("FiltersAggregate").startsWith("[[{\"filterFamily\":\"PropertyValue\""));
	}

	@Test
	public void selectedColumnsComeUnderTheirAliases() throws Exception {
		ResultSet rs = query(url(api, "test-token"), "SELECT Name AS BlogName, id FROM Blogs");
		assertEquals(2, rs.getMetaData().getColumnCount());
		assertEquals("BlogName", rs.getMetaData().getColumnLabel(1));
		// The label keeps the name as typed, while the column name takes the table's spelling.
		assertEquals("Id", rs.getMetaData().getColumnName(2));
		rs.next();
		assertEquals("Company Blog", rs.getString("BlogName"));
		assertEquals(5402234234L, rs.getLong(2));
	}

	@Test
	public void locationFolderScriptComesFirst() throws Exception {
		File folder = temp.newFolder();
		Files.write(new File(folder, "Blogs.rsd").toPath(), ("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Blogs\">"
				+ "<attr name=\"Title\" xs:type=\"string\" other:outputname=\"public_title\"/></rsb:info>"
				+ "<rsb:script method=\"GET\"><rsb:call op=\"hubspotadoSelect\" output=\"out\"><rsb:push item=\"out\"/></rsb:call></rsb:script></rsb:script>").getBytes(StandardCharsets.UTF_8));
		// A Blogs.rsd in the Location folder is used instead of the built-in one, so only its
		// single column is seen.
		ResultSet rs = query(url(api, "test-token") + ";Location=" + folder.getPath(), "SELECT * FROM Blogs");
		assertEquals(1, rs.getMetaData().getColumnCount());
		rs.next();
		assertEquals("Company Blog", rs.getString("Title"));
	}

	@Test
	public void missingOrUnknownTokenIsRefused() throws Exception {
		assertRefused(url(api, null), "SELECT * FROM Blogs", "All queries against HubSpot must be authenticated. Please consult the help for information on how to authenticate to HubSpot.");
		assertRefused(url(api, "nope"), "SELECT * FROM Blogs", "This oauth-token (nope) is invalid or expired.");
	}

	@Test
	public void unknownTablesColumnsAndClausesAreRefused() throws Exception {
		String url = url(api, "test-token");
		assertRefused(url, "SELECT * FROM Nope", "The table [Nope] does not exist.");
		assertRefused(url, "SELECT Bogus FROM Blogs", "Column [Bogus] not found in table [Blogs].");
		assertRefused(url, "SELECT * FROM Blogs b JOIN Pages p ON b.Id = p.Id", "Joins are not currently supported.");
		assertRefused(url, "SELECT Name FROM Blogs GROUP BY Name", "Group By is not currently supported.");
	}

	@Test
	public void pagesAreFollowedAndLimitsKept() throws Exception {
		// 150 blogs and 120 lists: more than one page of 100, in the two paging shapes.
		StringBuffer blogs = new StringBuffer(), lists = new StringBuffer();
		for (int i = 1; i <= 150; i++)
			blogs.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"Blog ").append(i).append("\"}");
		for (int i = 1; i <= 120; i++)
			lists.append(i > 1 ? "," : "").append("{\"listId\":").append(i).append(",\"name\":\"List ").append(i).append("\"}");
		File seed = temp.newFile();
		Files.write(seed.toPath(), ("{\"tokens\":[\"t\"],\"collections\":["
				+ "{\"path\":\"/content/api/v2/blogs\",\"key\":\"id\",\"list\":\"objects\",\"paging\":\"total\",\"items\":[" + blogs + "]},"
				+ "{\"path\":\"/contacts/v1/lists\",\"key\":\"listId\",\"list\":\"lists\",\"paging\":\"has-more\",\"items\":[" + lists + "]}]}").getBytes(StandardCharsets.UTF_8));
		HubSpotApiStub big = new HubSpotApiStub(seed, temp.newFolder());
		big.start(0);
		try {
			// Both totals need every page followed, one collection paged by offset and total, the
			// other by has-more.
			assertEquals(150, count(query(url(big, "t"), "SELECT * FROM Blogs")));
			assertEquals(120, count(query(url(big, "t"), "SELECT * FROM ContactLists")));
			ResultSet rs = query(url(big, "t"), "SELECT Name FROM Blogs LIMIT 5");
			assertEquals(5, count(rs));
		} finally {
			big.stop();
		}
	}

	private static int count(ResultSet rs) throws SQLException {
		int n = 0;
		while (rs.next())
			n++;
		return n;
	}
}
