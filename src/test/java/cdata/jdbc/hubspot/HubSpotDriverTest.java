package cdata.jdbc.hubspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import SyvoVex.BaseConnection;
import SyvoVex.JdbcObjectFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HubSpotDriverTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private String log(File file) throws Exception {
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** Runs SQL behind the licence check; it fails to parse, but the statement logs it first. */
	private void runStatement(Connection conn, String sql) throws Exception {
		Statement st = JdbcObjectFactory.newStatement((BaseConnection) conn);
		try {
			st.executeQuery(sql);
		} catch (SQLException expected) {
		}
	}

	@Test
	public void connectWithEachPrefix() throws Exception {
		for (String prefix : new String[] { "jdbc:hubspot:", "jdbc:cdata:hubspot:", "jdbc:rssbus:hubspot:" }) {
			Connection conn = DriverManager.getConnection(prefix + "HubId=7");
			assertEquals("cdata.jdbc4.hubspot.JDBC4HubSpotConnection", conn.getClass().getName());
			assertEquals(prefix + "HubId=7", conn.getMetaData().getURL());
			conn.close();
		}
		// The URL's Logfile wins over the property's, and its quotes keep ";" and "=" in the value.
		File fromUrl = new File(temp.getRoot(), "url;a=b.log");
		File fromProps = new File(temp.getRoot(), "props.log");
		Properties props = new Properties();
		props.setProperty("Logfile", fromProps.getPath());
		DriverManager.getConnection("jdbc:hubspot:Logfile=\"" + fromUrl.getPath() + "\";HubId=7", props).close();
		assertTrue(log(fromUrl).contains("connected"));
		assertFalse(fromProps.exists());

		assertNull(new HubSpotDriver().connect("jdbc:otherdb://localhost/db", new Properties()));
		try {
			DriverManager.getConnection("jdbc:hubspot:Timeout=abc");
			fail("a bad Timeout must be refused");
		} catch (SQLException e) {
			assertEquals("The value [abc] of the setting Timeout is not a number.", e.getMessage());
		}
	}

	@Test
	public void propertyInfoListsEverySetting() throws Exception {
		Properties props = new Properties();
		props.setProperty("timeout", "99");
		props.setProperty("verbosity", "3");
		DriverPropertyInfo[] info = new HubSpotDriver().getPropertyInfo("jdbc:hubspot:timeout=30", props);
		assertEquals(38, info.length);
		for (int i = 1; i < info.length; i++)
			assertTrue(info[i - 1].name.compareTo(info[i].name) < 0);
		assertEquals("30", value(info, "timeout"));
		assertEquals("3", value(info, "verbosity"));
		assertEquals("false", value(info, "autocache"));
		assertEquals("", value(info, "hubid"));
	}

	private String value(DriverPropertyInfo[] info, String name) {
		for (DriverPropertyInfo i : info)
			if (i.name.equals(name))
				return i.value;
		throw new AssertionError("no setting " + name);
	}

	@Test
	public void metaDataNamesTheDriver() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:hubspot:HubId=7");
		DatabaseMetaData md = conn.getMetaData();
		assertEquals("Examplesoft JDBC Driver for HubSpot 2015", md.getDatabaseProductName());
		assertEquals("15.0.5816", md.getDatabaseProductVersion());
		assertEquals("15.0", md.getDriverVersion());
		assertFalse(md.supportsTransactions());
		assertSame(conn, md.getConnection());
		ResultSet tables = md.getTables(null, null, "%", null);
		assertEquals("TABLE_NAME", tables.getMetaData().getColumnName(3));
		assertTrue(tables.next());
		conn.close();
	}

	@Test
	public void statementsWaitForTheLicenceCheck() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:hubspot:HubId=7");
		try {
			conn.createStatement();
			fail("the licence check must refuse");
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not find a valid license"));
		}
		try {
			conn.prepareStatement("SELECT * FROM Contacts");
			fail("the licence check must refuse");
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not find a valid license"));
		}
		try {
			conn.prepareCall("{CALL GetOAuthAccessToken()}");
			fail("the licence check must refuse");
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not find a valid license"));
		}
		Statement st = JdbcObjectFactory.newStatement((BaseConnection) conn);
		PreparedStatement ps = JdbcObjectFactory.newPreparedStatement("SELECT * FROM Contacts WHERE Id = ?", (BaseConnection) conn);
		CallableStatement cs = JdbcObjectFactory.newCallableStatement("{CALL GetOAuthAccessToken()}", (BaseConnection) conn);
		assertSame(conn, st.getConnection());
		assertSame(conn, ps.getConnection());
		assertSame(conn, cs.getConnection());
		conn.close();
	}

	@Test
	public void logfileHonoursVerbosityAndMaxSize() throws Exception {
		File verbose = new File(temp.getRoot(), "verbose.log");
		File quiet = new File(temp.getRoot(), "quiet.log");
		Connection conn = DriverManager.getConnection("jdbc:hubspot:Verbosity=3;Logfile=" + verbose.getPath());
		runStatement(conn, "NOT SQL");
		conn.close();
		assertTrue(log(verbose).contains("[3] Executing query: [NOT SQL]"));
		conn = DriverManager.getConnection("jdbc:hubspot:Verbosity=1;Logfile=" + quiet.getPath());
		runStatement(conn, "NOT SQL");
		conn.close();
		assertTrue(log(quiet).contains("connected"));
		assertFalse(log(quiet).contains("NOT SQL"));

		File bounded = new File(temp.getRoot(), "bounded.log");
		conn = DriverManager.getConnection("jdbc:hubspot:Verbosity=3;MaxLogFileSize=300;Logfile=" + bounded.getPath());
		for (int i = 0; i < 50; i++)
			runStatement(conn, "NOT SQL " + i);
		conn.close();
		assertTrue(bounded.length() > 0);
		assertTrue("size " + bounded.length(), bounded.length() <= 300);
	}

	@Test
	public void closeAndStatementOptions() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:hubspot:HubId=7");
		try {
			conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
			fail("an updatable result set must be refused");
		} catch (SQLFeatureNotSupportedException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("CONCUR_READ_ONLY"));
		}
		assertFalse(conn.isClosed());
		assertTrue(conn.isValid(0));
		conn.close();
		assertTrue(conn.isClosed());
		assertFalse(conn.isValid(0));
		try {
			conn.createStatement();
			fail("a closed connection must refuse");
		} catch (SQLException e) {
			assertEquals("The connection is closed.", e.getMessage());
		}
	}
}
