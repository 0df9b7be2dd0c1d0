package cdata.jdbc.hubspot;

import static cdata.jdbc.hubspot.HubSpotQueryTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import hubspotapi.HubSpotApiStub;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the HubSpot API stand-in from its seed for the tests of a class, and connects with its
 * token.
 */
public abstract class StandInTestBase {
	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();
	protected static HubSpotApiStub api;
	protected static String url;

	@BeforeClass
	public static void startApi() throws Exception {
		api = new HubSpotApiStub(new File("stubs/hubspot-api/seed.json"), temp.newFolder());
		api.start(0);
		url = HubSpotQueryTest.url(api, "test-token");
	}

	@AfterClass
	public static void stopApi() {
		api.stop();
	}

	/** The values of the first column, comma-separated. */
	protected static String column(ResultSet rs) throws SQLException {
		StringBuffer values = new StringBuffer();
		// No rows give the empty string, which tests use to expect nothing found.
		while (rs.next())
			values.append(values.length() > 0 ? "," : "").append(rs.getString(1));
		return values.toString();
	}

	protected static String column(String sql) throws Exception {
		return column(query(url, sql));
	}

	protected static void assertRefused(String url, String sql, String message) {
		try {
			query(url, sql);
			fail(sql + " must be refused");
		} catch (Exception e) {
			// Any exception counts as the refusal, so its message is compared whatever its type.
			assertEquals(message, e.getMessage());
		}
	}
}
