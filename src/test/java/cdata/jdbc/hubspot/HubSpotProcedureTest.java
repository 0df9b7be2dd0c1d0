package cdata.jdbc.hubspot;

import static cdata.jdbc.hubspot.HubSpotQueryTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import SyvoVex.BaseConnection;
import SyvoVex.JdbcObjectFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.CallableStatement;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Instant;
import java.util.Properties;

import org.junit.Test;

/**
 * The stored procedures of the .rsb scripts and InitiateOAuth, against the HubSpot API stand-in
 * and its token service.
 */
public class HubSpotProcedureTest extends StandInTestBase {
	/**
	 * These must match the client seeded for the token service, which answers 400 otherwise.
	 */
	private static final String APP = ";OAuthClientId=test-client;OAuthClientSecret=test-secret";

	private static CallableStatement call(String url, String sql) throws Exception {
		return JdbcObjectFactory.newCallableStatement(sql, (BaseConnection) DriverManager.getConnection(url));
	}

	@Test
	public void contactStatistics() throws Exception {
		ResultSet rs = query(url, "EXEC ContactStatistics");
		assertTrue(rs.next());
		assertEquals(5, rs.getInt("Contacts"));
		assertEquals(Timestamp.from(Instant.parse("2019-01-31T00:00:00Z")), rs.getTimestamp("LastNewContactAt"));
	}

	@Test
	public void authorizationUrl() throws Exception {
		CallableStatement cs = call(url + APP, "{call GetOAuthAuthorizationURL(?)}");
		cs.setString(1, "http://localhost:33333");
		cs.execute();
		// The callback is percent-encoded and the scopes are joined by '+'.
		assertEquals("https://app.hubspot.com/oauth/authorize?client_id=test-client&redirect_uri=http%3A%2F%2Flocalhost%3A33333&scope=events-rw+settings-rw+contacts-rw+offline", cs.getString(1));
		assertRefused(url + APP, "EXEC GetOAuthAuthorizationURL", "Please specify a value for CallbackUrl.");
		assertRefused(url, "EXEC Nope", "The stored procedure [Nope] does not exist.");
	}

	@Test
	public void accessTokenForTheCode() throws Exception {
		File saved = temp.newFile();
		String connect = url + APP + ";InitiateOAuth=GETANDREFRESH;OAuthSettingsLocation=" + saved.getPath();
		// 'test-code' is a seeded authorization code, and it works only once.
		ResultSet rs = query(connect, "EXEC GetOAuthAccessToken @Verifier = 'test-code'");
		assertTrue(rs.next());
		assertEquals(21600, rs.getInt("ExpiresIn"));
		Properties tokens = new Properties();
		tokens.load(new FileInputStream(saved));
		assertEquals(rs.getString("OAuthRefreshToken"), tokens.getProperty("OAuthRefreshToken"));
		// The new access token is one the API accepts.
		assertTrue(query(HubSpotQueryTest.url(api, rs.getString("OAuthAccessToken")), "SELECT Name FROM Blogs").next());
		// The code was used up by the first call, so a second exchange is refused.
		assertRefused(connect, "EXEC GetOAuthAccessToken @Verifier = 'test-code'", "missing or unknown authorization code");
	}

	@Test
	public void refreshedAccessToken() throws Exception {
		CallableStatement cs = call(url + APP, "{call RefreshOAuthAccessToken(?)}");
		cs.setString("OAuthRefreshToken", "test-refresh");
		cs.registerOutParameter(1, Types.VARCHAR);
		cs.execute();
		// The output columns are, in order: access token, refresh token, expires in and portal id.
		assertEquals("test-refresh", cs.getString(2));
		assertEquals("21600", cs.getString(3));
		assertEquals("62515", cs.getString(4));
		assertTrue(query(HubSpotQueryTest.url(api, cs.getString(1)), "SELECT Name FROM Blogs").next());
		assertRefused(url + APP, "EXEC RefreshOAuthAccessToken @OAuthRefreshToken = 'nope'", "missing or unknown refresh token");
	}

	@Test
	public void initiateOAuth() throws Exception {
		String noToken = HubSpotQueryTest.url(api, null) + APP;
		// With REFRESH, a refresh token in the connection string is enough, even though the
		// settings file is empty.
		assertTrue(query(noToken + ";InitiateOAuth=REFRESH;OAuthRefreshToken=test-refresh;OAuthSettingsLocation=" + temp.newFile().getPath(),
				"SELECT Name FROM Blogs").next());
		File saved = temp.newFile();
		Properties tokens = new Properties();
		tokens.setProperty("OAuthRefreshToken", "test-refresh");
		tokens.store(new FileOutputStream(saved), null);
		assertTrue(query(noToken + ";InitiateOAuth=GETANDREFRESH;OAuthSettingsLocation=" + saved.getPath(), "SELECT Name FROM Blogs").next());
		tokens.load(new FileInputStream(saved));
		// The portal id from the refresh answer is written to the settings file.
		assertEquals("62515", tokens.getProperty("PortalId"));
		// none.txt does not exist, so there is no saved refresh token either.
		assertRefused(noToken + ";InitiateOAuth=REFRESH;OAuthSettingsLocation=" + temp.getRoot() + "/none.txt", "SELECT Name FROM Blogs",
				"InitiateOAuth=REFRESH needs a refresh token: set OAuthRefreshToken, or get the first tokens with GetOAuthAccessToken.");
		// OFF ignores the refresh token, and with no access token every query is refused.
		assertRefused(noToken + ";InitiateOAuth=OFF;OAuthRefreshToken=test-refresh", "SELECT Name FROM Blogs",
				"All queries against HubSpot must be authenticated. Please consult the help for information on how to authenticate to HubSpot.");
	}
}
