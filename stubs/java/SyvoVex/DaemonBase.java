package SyvoVex;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the remoting server that serves the driver's catalogs to database clients over a
 * database wire protocol, which no served package provides. It listens on a loopback port
 * (port=N in its arguments; 0 takes a free one), hands each client to a ForwardingConnection
 * with itself as the ConnectionHandler, and answers each request line a client sends,
 * "procedure[TAB argument]...", through ProcedureExecutor; the catalog is opened from
 * connection=<JDBC URL>, and catalog=<name> is the default catalog.
 */
public class DaemonBase implements ServerSessionHandler {
	protected boolean runtimeLicensed = false;
	private ServerSocket server;
	private String connection = "";
	private ConnectionContext context = new ConnectionContext();
	// By connection id: the client's session and the text it sent that has no line end yet.
	private Hashtable<Object, Object[]> sessions = new Hashtable<Object, Object[]>();

	public void start(String args) throws Exception {
		System.out.println("Daemon running" + (args == null || args.length() == 0 ? "." : " with arguments: " + args));
		int port = 0;
		for (String arg : (args == null ? "" : args).trim().split("\\s+")) {
			int eq = arg.indexOf('=');
			String name = eq < 0 ? arg : arg.substring(0, eq), value = eq < 0 ? "" : arg.substring(eq + 1);
			if (name.equalsIgnoreCase("port"))
				port = Integer.parseInt(value);
			else if (name.equalsIgnoreCase("connection"))
				connection = value;
			else if (name.equalsIgnoreCase("catalog"))
				context.defaultCatalog = value;
		}
		context.serverSettings.put("DBMS_NAME", "HubSpot");
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		System.out.println("Listening on port " + server.getLocalPort());
		Thread accept = new Thread(new Runnable() {
			public void run() {
				for (int id = 1; !server.isClosed(); id++) {
					try {
						final Socket socket = server.accept();
						final ForwardingConnection client = new ForwardingConnection(DaemonBase.this, socket, null, "connection" + id);
						sessions.put(client.getConnectionId(), new Object[] { new SessionContext(DaemonBase.this, socket.getOutputStream()), new StringBuffer() });
						new Thread(new Runnable() {
							public void run() {
								try {
									client.receive(socket.getInputStream());
								} catch (Exception e) {
									client.onError(1, ErrorException.describe(e));
								}
							}
						}).start();
					} catch (Exception e) {
						// Closed by stop.
					}
				}
			}
		}, "daemon");
		accept.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void stop() throws Exception {
		server.close();
	}

	/**
	 * A licence type must be valid for the product before the daemon starts; none is here.
	 */
	protected void verifyLicense(String licenseType, String product) throws Exception {
		throw new Exception("The license type [" + licenseType + "] is not valid for " + product + ".");
	}

	public TableSource openSource(String catalog) throws Exception {
		if (!catalog.equalsIgnoreCase(context.servedCatalog))
			throw new Exception("The catalog [" + catalog + "] does not exist.");
		return ((BaseConnection) DriverManager.getConnection(connection)).internalConnection;
	}

	public void handleData(Object connectionId, byte[] data, boolean strings) {
		Object[] session = sessions.get(connectionId);
		StringBuffer pending = (StringBuffer) session[1];
		pending.append(new String(data, StandardCharsets.UTF_8));
		for (int end = pending.indexOf("\n"); end >= 0; end = pending.indexOf("\n")) {
			String[] request = pending.substring(0, end).replace("\r", "").split("\t", -1);
			pending.delete(0, end + 1);
			Vector<ExpressionArgument> args = new Vector<ExpressionArgument>();
			for (int i = 1; i < request.length; i++)
				args.add(new ExpressionArgument(request[i].length() == 0 ? null : request[i]));
			SessionContext client = (SessionContext) session[0];
			try {
				new ProcedureExecutor(context).execute(client, new NameResolver(request[0]), args.toArray(new ExpressionArgument[args.size()]));
			} catch (ProcedureException e) {
				OutputBuffer output = new OutputBuffer();
				output.writeLine("ERROR\t" + e.getCode() + "\t" + e.getMessage());
				PacketWriter.writeDone(output, context.protocolVersion, (short) 2, (short) 224, 0L);
				try {
					client.send((short) 4, output.take(), true);
				} catch (Exception ignored) {
					client.close();
				}
			}
		}
	}

	public void handleEnd(Object connectionId) {
		Object[] session = sessions.remove(connectionId);
		if (session != null)
			((SessionContext) session[0]).close();
	}

	public void handleError(Object connectionId, int code, String error) {
		System.err.println("Connection " + connectionId + ": error " + code + ": " + error);
		handleEnd(connectionId);
	}

	public void handleWarning(Object connectionId, int severity, String warning) {
		System.err.println("Connection " + connectionId + ": " + warning);
	}

	public void handleMessage(Object connectionId, int level, String message) {
		System.err.println("Connection " + connectionId + ": " + message);
	}

	public void handleResult(Object connectionId, byte[] meta, String connectionName, String dataName, String columnNames, boolean[] nulls) {
	}

	public void handleStatus(Object connectionId, String status) {
	}
}
