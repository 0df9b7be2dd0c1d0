package cdata.jdbc.hubspot;

import static cdata.jdbc.hubspot.HubSpotQueryTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import SyvoVex.BaseConnection;
import SyvoVex.JdbcObjectFactory;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * The query cache: tables copied into SQLite and queried there, counted by the requests that
 * reach the HubSpot API stand-in.
 */
public class HubSpotCacheTest extends StandInTestBase {

	private static Statement statement(String url) throws Exception {
		return JdbcObjectFactory.newStatement((BaseConnection) DriverManager.getConnection(url));
	}

	/** The table's rows as text, every column. */
	private static String rows(ResultSet rs) throws Exception {
		StringBuffer text = new StringBuffer();
		for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
			text.append(rs.getMetaData().getColumnLabel(i)).append(i < rs.getMetaData().getColumnCount() ? "|" : "\n");
		while (rs.next())
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				text.append(rs.getString(i)).append(i < rs.getMetaData().getColumnCount() ? "|" : "\n");
		return text.toString();
	}

	@Test
	public void selectsWithinTheTimeToLiveComeFromTheCache() throws Exception {
		String cached = url + ";QueryCache=600";
		int before = api.getRequestCount();
		assertEquals(rows(query(url, "SELECT * FROM Blogs")), rows(query(cached, "SELECT * FROM Blogs")));
		int loaded = api.getRequestCount();
		assertEquals(before + 2, loaded);
		assertEquals("Engineering,Product News", column(query(cached, "SELECT Name, Id FROM Blogs WHERE Id > 5402234234 ORDER BY Name")));
		assertEquals("n\nEngineering\n", rows(query(cached, "SELECT Name AS n FROM Blogs WHERE AllowComments = true ORDER BY Name DESC LIMIT 1")));
		assertEquals(loaded, api.getRequestCount());
	}

	@Test
	public void anExpiredTableIsLoadedAgain() throws Exception {
		String cached = url + ";QueryCache=1";
		String settings = column(query(cached, "SELECT Name FROM Settings"));
		statement(url).executeUpdate("INSERT INTO Settings (Name, Value) VALUES ('cache.test', 'x')");
		assertEquals(settings, column(query(cached, "SELECT Name FROM Settings")));
		Thread.sleep(1100);
		assertEquals(settings + ",cache.test", column(query(cached, "SELECT Name FROM Settings")));
	}

	@Test
	public void cacheStatementsFillTheTable() throws Exception {
		Statement st = statement(url + ";AutoCache=true");
		assertEquals(2, st.executeUpdate("CACHE SELECT * FROM Pages"));
		ResultSet all = query(url, "SELECT Id FROM Pages");
		all.next();
		assertEquals(1, st.executeUpdate("CACHE WITH TRUNCATE SELECT * FROM Pages WHERE Id = " + all.getString(1)));
		int before = api.getRequestCount();
		assertEquals(all.getString(1), column(st.executeQuery("SELECT Id FROM Pages")));
		assertEquals(before, api.getRequestCount());
	}

	@Test
	public void cacheLocationIsTheSqliteFile() throws Exception {
		File file = new File(temp.getRoot(), "cache.db");
		query(url + ";AutoCache=true;CacheLocation=" + file.getPath(), "SELECT * FROM Domains");
		assertTrue(file.isFile());
		Connection sqlite = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
		ResultSet rs = sqlite.createStatement().executeQuery("SELECT COUNT(*) FROM [Domains]");
		rs.next();
		assertEquals(2, rs.getInt(1));
		sqlite.close();
	}

	@Test
	public void emptyTablesAndSqliteFailuresGoToHubSpot() throws Exception {
		String cached = url + ";AutoCache=true;QueryCache=600";
		statement(url).executeUpdate("DELETE FROM Workflows WHERE Id = 2100001");
		statement(url).executeUpdate("DELETE FROM Workflows WHERE Id = 2100002");
		int before = api.getRequestCount();
		assertEquals("", column(query(cached, "SELECT Name FROM Workflows")));
		assertEquals("", column(query(cached, "SELECT Name FROM Workflows")));
		// Two loads that cache nothing, then two queries of HubSpot.
		assertEquals(before + 4, api.getRequestCount());
		// SQLite has no such column: the query goes to HubSpot, which ignores the filter.
		before = api.getRequestCount();
		assertEquals(column(query(url, "SELECT Name FROM Folders")), column(query(cached, "SELECT Name FROM Folders WHERE NoSuchColumn = 1")));
		assertEquals(before + 3, api.getRequestCount());
	}
}
