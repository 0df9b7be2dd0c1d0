package SyvoVex;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a client session of the daemon: it opens catalogs through the daemon and sends the
 * packets of its replies on the client's socket, each as a "PACKET type last length" line and
 * its bytes.
 */
public class SessionContext {
	private SessionSupport daemon;
	private OutputStream out;
	private boolean closed;

	public SessionContext(SessionSupport daemon, OutputStream out) {
		this.daemon = daemon;
		this.out = out;
	}

	public TableSource openSource(String catalog) throws Exception {
		return daemon.openSource(catalog);
	}

	public boolean isClosed() {
		return closed;
	}

	public void close() {
		closed = true;
	}

	public synchronized void send(short type, byte[] payload, boolean last) throws IOException {
		out.write(("PACKET " + type + " " + (last ? 1 : 0) + " " + payload.length + "\n").getBytes(StandardCharsets.UTF_8));
		out.write(payload);
		out.flush();
	}
}
