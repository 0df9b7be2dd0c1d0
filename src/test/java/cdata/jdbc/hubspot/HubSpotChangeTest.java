package cdata.jdbc.hubspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import SyvoVex.BaseConnection;
import SyvoVex.JdbcObjectFactory;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Test;

/**
 * INSERT, UPDATE and DELETE through the tables' POST, MERGE and DELETE scripts, against the HubSpot
 * API stand-in; a SELECT afterwards shows what changed there.
 */
public class HubSpotChangeTest extends StandInTestBase {
	private static Statement statement(String url) throws Exception {
		return JdbcObjectFactory.newStatement((BaseConnection) DriverManager.getConnection(url));
	}

	private static void assertUpdateRefused(String url, String sql, String message) throws Exception {
		try {
			statement(url).executeUpdate(sql);
			fail(sql + " must be refused");
		} catch (SQLException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void insertCreatesTheRecord() throws Exception {
		PreparedStatement ps = JdbcObjectFactory.newPreparedStatement("INSERT INTO Contacts (Email, FirstName) VALUES (?, ?)", (BaseConnection) DriverManager.getConnection(url));
		ps.setString(1, "neo@example.com");
		ps.setString(2, "Neo");
		assertEquals(1, ps.executeUpdate());
		ResultSet keys = ps.getGeneratedKeys();
		assertTrue(keys.next());
		String vid = keys.getString("VID");
		assertEquals(vid, column("SELECT VID FROM Contacts WHERE Email = 'neo@example.com'"));
		assertEquals("Neo", column("SELECT FirstName FROM Contacts WHERE VID = " + vid));
	}

	@Test
	public void insertChecksItsValues() throws Exception {
		assertUpdateRefused(url, "INSERT INTO ContactProperties (Name, Label) VALUES ('Pet', 'Pet')",
				"The property Name must begin with a lowercase character and can only contain lowercase characters and digits in the name.");
		assertUpdateRefused(url, "INSERT INTO SocialMediaMessages (ChannelGuid) VALUES ('x')", "Please specify a value for ContentBody.");
		assertUpdateRefused(url, "INSERT INTO Settings (Value) VALUES ('x')", "A Name must be specified in order to insert a new Setting.");
	}

	@Test
	public void insertDealWithAssociations() throws Exception {
		Statement st = statement(url);
		assertEquals(1, st.executeUpdate("INSERT INTO Deals (DealName, AssociatedVids, AssociatedCompanyIds) VALUES ('Two lists', '1,2', '1')"));
		ResultSet rs = st.getGeneratedKeys();
		assertTrue(rs.next());
		rs = statement(url).executeQuery("SELECT AssociatedVids, AssociatedCompanyIds FROM Deals WHERE DealId = " + rs.getString("DealId"));
		assertTrue(rs.next());
		assertEquals("[1,2]", rs.getString(1));
		assertEquals("[1]", rs.getString(2));
	}

	@Test
	public void updateChangesTheRecord() throws Exception {
		assertEquals(1, statement(url).executeUpdate("UPDATE Companies SET Name = 'Acme Corp' WHERE CompanyId = 1"));
		assertEquals("Acme Corp", column("SELECT Name FROM Companies WHERE CompanyId = 1"));
	}

	@Test
	public void deleteRemovesTheRecord() throws Exception {
		assertEquals(1, statement(url).executeUpdate("DELETE FROM Deals WHERE DealId = 2"));
		assertEquals("1", column("SELECT DealId FROM Deals"));
	}

	@Test
	public void listMembersAndSubscriptions() throws Exception {
		statement(url).executeUpdate("INSERT INTO ContactsInList (VID, ListId) VALUES (4, 3)");
		assertEquals("2,3,4", column("SELECT VID FROM ContactsInList WHERE ListId = 3"));
		statement(url).executeUpdate("DELETE FROM ContactsInList WHERE VID = 2 AND ListId = 3");
		assertEquals("3,4", column("SELECT VID FROM ContactsInList WHERE ListId = 3"));
		statement(url).executeUpdate("DELETE FROM EmailSubscriptions WHERE Email = 'ada@example.com' AND SubscriptionId = 5001");
		assertEquals("false,true", column("SELECT IsSubscribed FROM EmailSubscriptions WHERE Email = 'ada@example.com'"));
	}

	@Test
	public void readonlyConnectionRefusesChanges() throws Exception {
		assertUpdateRefused(url + ";Readonly=true", "INSERT INTO Settings (Name, Value) VALUES ('locked', 'x')", "The connection is read only: INSERT is not allowed.");
		assertUpdateRefused(url + ";Readonly=true", "DELETE FROM Settings WHERE Name = 'example.setting.theme'", "The connection is read only: DELETE is not allowed.");
		assertTrue(statement(url + ";Readonly=true").executeQuery("SELECT Name FROM Settings").next());
		assertFalse(column("SELECT Name FROM Settings").contains("locked"));
		assertTrue(column("SELECT Name FROM Settings").contains("example.setting.theme"));
	}

	@Test
	public void tablesWithoutTheMethodRefuse() throws Exception {
		assertUpdateRefused(url, "INSERT INTO Blogs (Name) VALUES ('x')", "The table [Blogs] does not support the POST method.");
		assertUpdateRefused(url, "UPDATE EmailSubscriptions SET SubscriptionId = 1 WHERE Email = 'ada@example.com'", "The table [EmailSubscriptions] does not support the MERGE method.");
		assertUpdateRefused(url, "UPDATE ContactsInList SET ListId = 1 WHERE VID = 1", "Contacts may not be updated from the ContactsInList table. Please use the Contacts table to update contacts.");
	}
}
