package cdata.jdbc.hubspot;

import static cdata.jdbc.hubspot.HubSpotQueryTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.junit.Test;

/**
 * The sys tables, the catalog that the metadata reports, the driver's property list and the
 * Tables and Location settings.
 */
public class HubSpotCatalogTest extends StandInTestBase {
	private static final String SCRIPT = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">";

	@Test
	public void sysTables() throws Exception {
		String tables = column("SELECT TableName FROM sys_tables");
		assertTrue(tables, tables.startsWith("BlogAuthors,BlogPosts,Blogs,BlogTopics,Comments,Companies,"));
		assertEquals(31, tables.split(",").length);
		assertEquals("Id,Name", column("SELECT ColumnName FROM sys_tablecolumns WHERE TableName = 'Blogs'").substring(0, 7));
		assertEquals("true", column("SELECT IsKey FROM sys_tablecolumns WHERE TableName = 'Deals'").split(",")[0]);
		assertEquals("4,5", column("SELECT VID FROM sys_data WHERE Table = 'Contacts' AND VID > 3"));
		assertEquals("", column("SELECT * FROM sys_connect"));
		assertRefused(HubSpotQueryTest.url(api, "nope"), "SELECT * FROM sys_connect", "This oauth-token (nope) is invalid or expired.");
		assertRefused(url, "SELECT * FROM sys_data", "Please specify a value for Table.");
	}

	/** The values of the named column, comma-separated. */
	private static String column(ResultSet rs, String name) throws SQLException {
		StringBuffer values = new StringBuffer();
		while (rs.next())
			values.append(values.length() > 0 ? "," : "").append(rs.getString(name));
		return values.toString();
	}

	@Test
	public void catalogMetadata() throws Exception {
		DatabaseMetaData md = DriverManager.getConnection(url).getMetaData();
		String tables = column(md.getTables(null, null, "%", new String[] { "TABLE" }), "TABLE_NAME");
		assertTrue(tables, tables.contains(",Blogs,") && tables.contains(",Contacts,"));
		assertEquals("Blogs", column(md.getTables(null, null, "Blog_", null), "TABLE_NAME"));
		ResultSet rs = md.getColumns(null, null, "Contacts", "E%");
		assertTrue(rs.next());
		assertEquals("Email", rs.getString("COLUMN_NAME"));
		assertEquals(Types.VARCHAR, rs.getInt("DATA_TYPE"));
		assertEquals(13, rs.getInt("ORDINAL_POSITION"));
		rs = md.getColumns(null, null, "Blogs", "Id");
		rs.next();
		assertEquals(Types.BIGINT, rs.getInt("DATA_TYPE"));
		assertEquals(DatabaseMetaData.columnNoNulls, rs.getInt("NULLABLE"));
		assertEquals("DealId", column(md.getPrimaryKeys(null, null, "Deals"), "COLUMN_NAME"));
		assertEquals("ContactStatistics,GetOAuthAccessToken,GetOAuthAuthorizationURL,RefreshOAuthAccessToken", column(md.getProcedures(null, null, "%"), "PROCEDURE_NAME"));
		assertEquals("CallbackUrl,Scope,URL", column(md.getProcedureColumns(null, null, "GetOAuthAuthorizationURL", "%"), "COLUMN_NAME"));
		assertEquals("HubSpot", column(md.getCatalogs(), "TABLE_CAT"));
		assertEquals("", column(md.getTables("", null, "%", null), "TABLE_NAME"));
		assertTrue(column(md.getTypeInfo(), "TYPE_NAME").contains("datetime"));
	}

	@Test
	public void formattersAndEqualsInAUserScript() throws Exception {
		File folder = temp.newFolder();
		Files.write(new File(folder, "Blogs.rsd").toPath(), (SCRIPT + "<rsb:info title=\"Blogs\"><attr name=\"Id\" xs:type=\"long\" other:outputname=\"id\"/>"
				+ "<attr name=\"Name\" other:outputname=\"name\"/><attr name=\"Created\" other:outputname=\"created\"/></rsb:info>"
				+ "<rsb:script method=\"GET\"><rsb:call op=\"hubspotadoSelect\" output=\"out\"><rsb:equals attr=\"out.Name\" value=\"product news\" case=\"ignore\">"
				+ "<rsb:set attr=\"out.Name\" value=\"[out.Name | letters()] [out.Id | subtract(5402234235)]\"/><rsb:push item=\"out\"/></rsb:equals></rsb:call></rsb:script></rsb:script>").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder, "Pages.rsd").toPath(), (SCRIPT + "<rsb:info title=\"Pages\"><attr name=\"Created\" xs:type=\"datetime\" other:outputname=\"created\"/></rsb:info>"
				+ "<rsb:script method=\"GET\"><rsb:call op=\"hubspotadoSelect\" output=\"out\"><rsb:set attr=\"out.Created\" value=\"[out.Created | dateadd('week')]\"/>"
				+ "<rsb:push item=\"out\"/></rsb:call></rsb:script></rsb:script>").getBytes(StandardCharsets.UTF_8));
		String local = url + ";Location=" + folder.getPath();
		assertEquals("ProductNews 0", column(query(local, "SELECT Name FROM Blogs")));
		assertRefused(local, "SELECT Created FROM Pages", "Wrong interval specified.");
	}

	@Test
	public void sqlFunction() throws Exception {
		assertEquals("-0.8390715290764524,0.28366218546322625,-0.8390715290764524", column("SELECT COS(PostsPerListingPage) FROM Blogs"));
		assertEquals(Types.DOUBLE, query(url, "SELECT COS(0) AS one FROM Blogs").getMetaData().getColumnType(1));
		assertRefused(url, "SELECT COS(Name) FROM Blogs", "Invalid numeric argument [Company Blog].");
	}

	@Test
	public void propertyInfoListsEachSettingOnce() throws Exception {
		Properties props = new Properties();
		props.setProperty("Time Out", "30");
		int verbosity = 0;
		for (DriverPropertyInfo info : DriverManager.getDriver("jdbc:hubspot:").getPropertyInfo("jdbc:hubspot:VERBOSITY=3", props)) {
			if (info.name.equals("verbosity")) {
				verbosity++;
				assertEquals("3", info.value);
			}
			if (info.name.equals("timeout"))
				assertEquals("30", info.value);
		}
		assertEquals(1, verbosity);
	}

	@Test
	public void tablesSettingLimitsTheTables() throws Exception {
		String limited = url + ";Tables=Blogs, Contacts";
		assertEquals("Blogs,Contacts", column(query(limited, "SELECT TableName FROM sys_tables")));
		assertEquals("Company Blog", column(query(limited, "SELECT Name FROM Blogs WHERE Id = 5402234234")));
		assertRefused(limited, "SELECT * FROM Pages", "The table [Pages] does not exist.");
	}

	@Test
	public void locationAddsTablesAndProcedures() throws Exception {
		File folder = temp.newFolder();
		Files.write(new File(folder, "TopBlogs.rsd").toPath(), (SCRIPT + "<rsb:info title=\"TopBlogs\"><attr name=\"Id\" xs:type=\"long\" other:outputname=\"id\"/>"
				+ "</rsb:info><rsb:script method=\"GET\"><rsb:call op=\"hubspotadoSelect\" output=\"out\"><rsb:push item=\"out\"/></rsb:call></rsb:script></rsb:script>").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(folder, "Hello.rsb").toPath(), (SCRIPT + "<rsb:info title=\"Hello\"><input name=\"Who\" default=\"world\"/><output name=\"Greeting\"/></rsb:info>"
				+ "<rsb:set attr=\"out.Greeting\" value=\"hello\"/><rsb:push item=\"out\"/></rsb:script>").getBytes(StandardCharsets.UTF_8));
		// A user's procedure reads a feed's items with rsbRead.
		Files.write(new File(folder, "ReadFeed.rsb").toPath(), (SCRIPT + "<rsb:info title=\"ReadFeed\"><input name=\"file\"/><output name=\"rss:title\"/></rsb:info>"
				+ "<rsb:call op=\"rsbRead\"><rsb:push/></rsb:call></rsb:script>").getBytes(StandardCharsets.UTF_8));
		File feed = new File(folder, "feed.xml");
		Files.write(feed.toPath(), "<rss><channel><item><title>One</title></item><item><title>Two</title></item></channel></rss>".getBytes(StandardCharsets.UTF_8));
		String local = url + ";Location=" + folder.getPath();
		assertEquals("One,Two", column(query(local, "EXEC ReadFeed @file = '" + feed.getPath() + "', @format = 'RSS'")));
		assertTrue(column(query(local, "SELECT TableName FROM sys_tables")).contains(",TopBlogs,"));
		assertEquals("hello", column(query(local, "EXEC Hello")));
		try {
			query(url, "EXEC Hello");
			fail();
		} catch (SQLException e) {
			assertEquals("The stored procedure [Hello] does not exist.", e.getMessage());
		}
	}
}
