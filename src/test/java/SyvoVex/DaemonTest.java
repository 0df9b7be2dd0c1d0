package SyvoVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hubspotapi.HubSpotApiStub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The daemon that hubspot2015Daemon hands on to after its licence check, serving the catalog of
 * a connection to the HubSpot API stand-in to clients on a socket.
 */
public class DaemonTest {
	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();
	private static HubSpotApiStub api;
	private static DaemonBase daemon, noCatalog;

	@BeforeClass
	public static void start() throws Exception {
		api = new HubSpotApiStub(new File("stubs/hubspot-api/seed.json"), temp.newFolder());
		// Port 0 lets the system pick a free port; getPort returns the one chosen.
		api.start(0);
		String connection = "connection=jdbc:hubspot:OAuthAccessToken=test-token;ProxyAutoDetect=false;ProxyServer=127.0.0.1;ProxyPort=" + api.getPort()
				+ ";SSLCert=" + api.getCertificateFile().getPath();
		daemon = new DaemonBase();
		// A second daemon, started without a catalog, serves the error cases.
		daemon.start("port=0 catalog=HubSpot " + connection);
		noCatalog = new DaemonBase();
		noCatalog.start("port=0 " + connection);
	}

	@AfterClass
	public static void stop() throws Exception {
		// The daemons stop before the stub they connect to.
		daemon.stop();
		noCatalog.stop();
		api.stop();
	}

	/** Sends one request line and returns the records of the reply, up to its last packet. */
	private static String ask(DaemonBase to, String request) throws Exception {
		Socket socket = new Socket("127.0.0.1", to.getPort());
		try {
			socket.getOutputStream().write((request + "\n").getBytes(StandardCharsets.UTF_8));
			DataInputStream in = new DataInputStream(socket.getInputStream());
			StringBuffer reply = new StringBuffer();
			while (true) {
				String[] header = new String(readLine(in), StandardCharsets.UTF_8).split(" ");
				// In each packet header, field 3 is the payload length in bytes, and field 2 is
				// "1" on the last packet.
				byte[] payload = new byte[Integer.parseInt(header[3])];
				in.readFully(payload);
				reply.append(new String(payload, StandardCharsets.UTF_8));
				if (header[2].equals("1"))
					return reply.toString();
			}
		} finally {
			socket.close();
		}
	}

	private static byte[] readLine(DataInputStream in) throws Exception {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		// The newline ends the line and is not kept.
		for (int c = in.read(); c != '\n'; c = in.read())
			line.write(c);
		return line.toByteArray();
	}

	@Test
	public void tablesOfTheCatalog() throws Exception {
		String reply = ask(daemon, "sp_tables\t%\t\t\tTABLE");
		assertTrue(reply, reply.startsWith("COLUMNS\tTABLE_CAT\tTABLE_SCHEM\tTABLE_NAME\tTABLE_TYPE"));
		assertTrue(reply, reply.contains("ROW\tHubSpot\tHubSpot\tBlogs\tTABLE") && reply.contains("\tContacts\tTABLE"));
		assertTrue(reply, reply.endsWith("COUNT\t1\t17\t193\t31\nSTATUS\t0\nDONE\t1\t0\t224\t0\n"));
	}

	@Test
	public void columnsKeysAndProcedureColumns() throws Exception {
		// Requests can name the catalog with "..", or in brackets with a schema. Empty
		// tab-separated arguments keep later ones in place.
		assertTrue(ask(daemon, "HubSpot..sp_columns\tBlogs\t\t\tNa%").contains("\tBlogs\tName\t12\tstring\t"));
		assertTrue(ask(daemon, "sp_pkeys\tDeals").contains("ROW\tHubSpot\tHubSpot\tDeals\tDealId\t1\t"));
		String reply = ask(daemon, "[HubSpot].[dbo].[sp_sproc_columns]\tGetOAuthAuthorizationURL");
		assertTrue(reply, reply.contains("\tCallbackUrl\t") && reply.contains("\tURL\t") && reply.contains("COUNT\t1\t17\t193\t3\n"));
	}

	@Test
	public void unknownProcedureAndMissingCatalog() throws Exception {
		// After an error, DONE's second field is 2 instead of 0.
		assertEquals("ERROR\t11\tCould not find stored procedure 'sp_nope'.\nDONE\t1\t2\t224\t0\n", ask(daemon, "HubSpot..sp_nope"));
		assertEquals("ERROR\t16\t" + ErrorMessages.NO_CATALOG + "\nDONE\t1\t2\t224\t0\n", ask(noCatalog, "sp_columns\tBlogs"));
		// Naming a catalog on the daemon that has none reports that catalog as missing.
		assertTrue(ask(noCatalog, "Other..sp_columns\tBlogs").startsWith("ERROR\t16\tThe catalog [Other] does not exist."));
	}

	@Test
	public void forwardingConnectionHandsOnItsEvents() throws Exception {
		final Vector<String> events = new Vector<String>();
		ConnectionHandler handler = new DaemonBase() {
			// Events are recorded in the order the connection reports them.
			public void handleData(Object id, byte[] data, boolean strings) { events.add(id + " data " + new String(data, StandardCharsets.UTF_8)); }
			public void handleEnd(Object id) { events.add(id + " end"); }
			public void handleError(Object id, int code, String error) { events.add(id + " error " + code + " " + error); }
		};
		ForwardingConnection c = new ForwardingConnection(handler, null, "descriptor", "c7");
		byte[] block = { 20, 0, 0, 12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
		// ISO-8859-1 maps each byte to one char and back, so the block passes unchanged. Only the
		// text after its 16 bytes reaches handleData.
		c.receive(new ByteArrayInputStream((new String(block, StandardCharsets.ISO_8859_1) + "sp_tables").getBytes(StandardCharsets.ISO_8859_1)));
		c.onError(5, "reset");
		assertEquals("[c7 data sp_tables, c7 end, c7 error 5 reset]", events.toString());
		try {
			// Cloning a forwarding connection is refused with code 702.
			c.clone();
			fail();
		} catch (ErrorException e) {
			assertEquals(702, e.getCode());
		}
	}
}
