package cdata.jdbc.hubspot;

import static cdata.jdbc.hubspot.HubSpotQueryTest.query;
import static cdata.jdbc.hubspot.HubSpotQueryTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import SyvoVex.BaseConnection;
import SyvoVex.JdbcObjectFactory;
import hubspotapi.HubSpotApiStub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.junit.Test;

/**
 * WHERE, ORDER BY, LIMIT and paging as the translator sends them to the HubSpot API stand-in, and
 * the tables whose columns come from HubSpot's properties.
 */
public class HubSpotFilterTest extends StandInTestBase {
	/**
	 * The same blog must come back whether its Id is written in the SQL or bound as a long, so
	 * both ways of giving the key are checked.
	 */
	@Test
	public void contentTableById() throws Exception {
		assertEquals("Company Blog", column("SELECT Name FROM Blogs WHERE Id = 5402234234"));
		PreparedStatement ps = JdbcObjectFactory.newPreparedStatement("SELECT Name FROM Blogs WHERE Id = ?", (BaseConnection) DriverManager.getConnection(url));
		ps.setLong(1, 5402234234L);
		assertEquals("Company Blog", column(ps.executeQuery()));
		// Other columns of a content table become search parameters; ExtraUrlParameters pairs are sent as they are.
		assertEquals("Company Blog", column("SELECT Name FROM Blogs WHERE Name = 'Company Blog'"));
		// The pair is sent unchanged, and the API filters on the name field it names, so only the
		// blog with that exact name is left.
		assertEquals("5402234234", column("SELECT Id FROM Blogs WHERE ExtraUrlParameters = 'name=Company Blog'"));
	}

	/**
	 * A paging loop that keeps following has-more would hang the build; the timeout turns that
	 * into a failure.
	 */
	@Test(timeout = 60000)
	public void contactFilters() throws Exception {
		// The seed holds contacts with VIDs 1 to 5; the expected order follows the VIDs as asked.
		assertEquals("1,3", column("SELECT VID FROM Contacts WHERE VID = 1 OR VID = 3"));
		// Of VIDs 1 to 5, only 3, 4 and 5 are greater than 2.
		assertEquals("3,4,5", column("SELECT VID FROM Contacts WHERE VID > 2"));
		assertEquals("2", column("SELECT VID FROM Contacts WHERE Email = 'grace@example.com'"));
		// A user token is matched against the contact's hubspotutk property.
		assertEquals("5", column("SELECT VID FROM Contacts WHERE UserToken = '9f1c2a3b-7d4e-4f60-8a1b-2c3d4e5f6a75'"));
		// The search matches any property value that contains the text, ignoring case.
		assertEquals("3", column("SELECT VID FROM Contacts WHERE SearchTerms LIKE '%turing%'"));
		assertEquals("1,2", column("SELECT VID FROM Contacts WHERE AssociatedCompanyId = 1"));
		// A company's contacts come a page at a time, each after the vidOffset of the last.
		assertEquals("1,2", column("SELECT VID FROM Contacts WHERE AssociatedCompanyId = 1 AND ExtraUrlParameters = 'count=1'"));
		// The filtered ListId must come back in the row, alongside the contact's own columns.
		ResultSet rs = query(url, "SELECT VID, ListId, Email FROM Contacts WHERE ListId = 3");
		assertTrue(rs.next());
		assertEquals(3, rs.getInt("ListId"));
		assertEquals("grace@example.com", rs.getString("Email"));
		PreparedStatement ps = JdbcObjectFactory.newPreparedStatement("SELECT VID FROM Contacts WHERE Email = ?", (BaseConnection) DriverManager.getConnection(url));
		ps.setString(1, "alan@example.org");
		assertEquals("3", column(ps.executeQuery()));
	}

	@Test
	public void tablesFilteredByTheirKeys() throws Exception {
		assertEquals("Globex", column("SELECT Name FROM Companies WHERE CompanyId = 2"));
		assertEquals("Globex renewal", column("SELECT DealName FROM Deals WHERE DealId = 2"));
		// Members are the contacts whose list memberships name static list 1.
		assertEquals("1,2,5", column("SELECT VID FROM ContactsInList WHERE ListId = 1"));
		assertEquals("5001,5002", column("SELECT SubscriptionId FROM EmailSubscriptions WHERE Email = 'grace@example.com'"));
		// Each subscription row repeats the email it was asked by, so one email with two
		// subscriptions gives two equal values.
		assertEquals("grace@example.com,grace@example.com", column("SELECT Email FROM EmailSubscriptions WHERE Email = 'grace@example.com'"));
		// Only list 2 of the seed is dynamic.
		assertEquals("2", column("SELECT ListId FROM ContactLists WHERE IsDynamic = true"));
		assertEquals("1,3", column("SELECT ListId FROM ContactLists WHERE ListId = 1 OR ListId = 3"));
		// The expected order is the seed's order of the group's properties, not alphabetical.
		assertEquals("renewal_date,contract_value,dealname,amount", column("SELECT Name FROM DealProperties WHERE GroupName = 'dealinformation'"));
		assertEquals("Name", column("SELECT Label FROM CompanyProperties WHERE Name = 'name'"));
	}

	@Test
	public void emailCampaignEvents() throws Exception {
		assertEquals("OPEN,CLICK", column("SELECT Type FROM EmailCampaignEvents WHERE RecipientEmail = 'ada@example.com' AND CreatedAt >= '2019-02-14T00:15:00Z'"));
		// The id and the created time together name one event.
		assertEquals("OPEN", column("SELECT Type FROM EmailCampaignEvents WHERE Id = '1c0e8a2f-0002-4b6d-9e3a-5f7c2d1b8a02' AND CreatedAt = '2019-02-14T01:00:00Z'"));
		// The same query with lowercase names and the terms swapped must reach the same event.
		assertEquals("OPEN", column("SELECT Type FROM EmailCampaignEvents WHERE createdat = '2019-02-14T01:00:00Z' AND id = '1c0e8a2f-0002-4b6d-9e3a-5f7c2d1b8a02'"));
		// CampaignId and Type are sent under other names, and the API maps them back to the fields
		// it filters on.
		assertEquals("grace@example.com", column("SELECT RecipientEmail FROM EmailCampaignEvents WHERE CampaignId = 22660002 AND Type = 'OPEN'"));
		// Without a filter there is no endpoint to ask.
		assertEquals("", column("SELECT Type FROM EmailCampaignEvents"));
	}

	@Test
	public void refusedFiltersAndOrders() throws Exception {
		// The messages are compared whole, spelling included, so any change to the driver's
		// wording must be made here too.
		String[][] refused = {
			{ "SELECT * FROM Contacts WHERE VID = 1 AND Email = 'x'", "Unable to understand the query. When querying Contacts, data may be filtered by VID, Email, UserToken, ListId, or AssociatedCompanyId. Please consult the help to see what queries are valid." },
			{ "SELECT * FROM Companies WHERE IsDeleted = false", "Unable to understand the query. When querying Companies, data may only be filtered by Id. Please consult the help to see what queries are valid." },
			{ "SELECT * FROM EmailCampaignEvents WHERE CreatedAt LIKE '2019%'", "Unable to understand the query. Please consult the help to see what queries are valid." },
			{ "SELECT * FROM EmailCampaignEvents WHERE AppId = 1 AND AppId = 2", "Unable to understand the query. Please consult the help to see what queries are valid." },
			{ "SELECT * FROM ContactsInList WHERE VID = 1", "Unable to understand the query. When querying ContactsInList, data may only be filtered by ListId. Please consult the help to see what queries are valid." },
			{ "SELECT * FROM EmailSubscriptionTypes WHERE Id = 1", "No filters can be used with EmailSubscriptionTypes in the HubSpot API." },
			{ "SELECT * FROM Blogs WHERE ExtraUrlParameters = 'a='", "The input for ExtraUrlParameters is incorrect. The input 'a=' is not a valid name=value pair." },
			{ "SELECT * FROM Contacts WHERE VID = 1 ORDER BY LastModifiedDate DESC", "Only a WHERE clause or the ORDER BY clause may be used when querying data from HubSpot. Not both at the same time." },
			{ "SELECT * FROM Blogs ORDER BY Name DESC", "ORDER BY is not supproted for the Blogs table." },
			{ "SELECT * FROM Contacts ORDER BY LastModifiedDate", "Unable to understand the query. When querying Contacts, only LastModifiedDate DESC and CreatedDate DESC may be used in the ORDER BY." },
			{ "SELECT * FROM ContactsInList WHERE ListId = 99", "List does not exist" },
		};
		for (String[] r : refused) {
			try {
				query(url, r[0]);
				fail(r[0] + " must be refused");
			} catch (SQLException e) {
				// The SQL is the assertion message, so a failure names the query that was not
				// refused.
				assertEquals(r[0], r[1], e.getMessage());
			}
		}
	}

	@Test
	public void contactsByRecentChange() throws Exception {
		// This is the seed's contacts by lastmodifieddate, newest first.
		assertEquals("4,2,1,5,3", column("SELECT VID FROM Contacts ORDER BY LastModifiedDate DESC"));
	}

	@Test
	public void columnsFromHubSpotProperties() throws Exception {
		ResultSet rs = query(url, "SELECT * FROM Contacts");
		ResultSetMetaData md = rs.getMetaData();
		StringBuffer names = new StringBuffer();
		for (int i = 1; i <= md.getColumnCount(); i++)
			names.append(md.getColumnLabel(i)).append(' ');
		// The fixed columns, then the properties by label, then ExtraUrlParameters.
		assertEquals("VID ListId SearchTerms CanonicalVid ProfileToken ProfileUrl IdentityProfilesAggregate FormSubmissionsAggregate MergeAuditsAggregate MergedVidsAggregate "
				+ "AssociatedCompanyID CreateDate Email FavoriteColor FirstName LastModifiedDate LastName ShoeSize UserToken ExtraUrlParameters ", names.toString());
		assertTrue(rs.next());
		assertEquals("Ada", rs.getString("FirstName"));
		// The seed keeps dates as epoch milliseconds, and they must come back as this UTC instant.
		assertEquals(java.sql.Timestamp.from(java.time.Instant.parse("2019-01-01T00:00:00Z")), rs.getTimestamp("CreateDate"));
		// Aggregate columns hold the nested JSON array as text.
		assertTrue(rs.getString("IdentityProfilesAggregate"), rs.getString("IdentityProfilesAggregate").startsWith("[{\"vid\":1,\"identities\":[{\"type\":\"EMAIL\",\"value\":\"ada@example.com\""));
		assertEquals("CompanyId IsDeleted AnnualBudget CompanyDomainName IndustrySegment Name ExtraUrlParameters", labels(query(url, "SELECT * FROM Companies")));
		rs = query(url, "SELECT DealId, AssociatedVids, Amount FROM Deals");
		rs.next();
		// The deal's associated vids come back as JSON array text.
		assertEquals("[1,2]", rs.getString("AssociatedVids"));
		assertEquals(5000.0, rs.getDouble("Amount"), 0);
	}

	/**
	 * The labels are separated by single spaces with no trailing space, unlike the loop in
	 * columnsFromHubSpotProperties.
	 */
	private static String labels(ResultSet rs) throws SQLException {
		StringBuffer names = new StringBuffer();
		for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
			names.append(i > 1 ? " " : "").append(rs.getMetaData().getColumnLabel(i));
		return names.toString();
	}

	@Test
	public void contactPagesAndLimit() throws Exception {
		// 250 contacts are three pages of 100.
		StringBuffer contacts = new StringBuffer();
		for (int i = 1; i <= 250; i++)
			contacts.append(i > 1 ? "," : "").append("{\"vid\":").append(i).append(",\"properties\":{\"email\":{\"value\":\"c").append(i).append("@example.com\"}}}");
		File seed = temp.newFile();
		// Token "t" is the only one this API accepts, and the properties collection is what gives
		// Contacts its Email column.
		Files.write(seed.toPath(), ("{\"tokens\":[\"t\"],\"collections\":[{\"path\":\"/contacts/v1/properties\",\"key\":\"name\",\"items\":[{\"name\":\"email\",\"label\":\"Email\",\"type\":\"string\"}]},"
				+ "{\"table\":\"Contacts\",\"path\":\"/contacts/v1/contact\",\"itemPath\":\"/contacts/v1/contact/vid\",\"key\":\"vid\",\"items\":[" + contacts + "]}]}").getBytes(StandardCharsets.UTF_8));
		HubSpotApiStub big = new HubSpotApiStub(seed, temp.newFolder());
		big.start(0);
		try {
			String emails = column(query(url(big, "t"), "SELECT Email FROM Contacts"));
			assertEquals(250, emails.split(",").length);
			// The last page must be read too, or c250 would be missing.
			assertTrue(emails.endsWith("c249@example.com,c250@example.com"));
			// A limit of 150 has to stop partway through the second page of 100.
			assertEquals(150, column(query(url(big, "t"), "SELECT VID FROM Contacts LIMIT 150")).split(",").length);
			assertEquals("1,2", column(query(url(big, "t"), "SELECT VID FROM Contacts LIMIT 2")));
		} finally {
			big.stop();
		}
	}
}
