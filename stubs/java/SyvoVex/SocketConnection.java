package SyvoVex;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Stand-in for the daemon's socket side: reads what a client sends on a real socket and hands it
 * on as blocks. A connection made from a socket descriptor that another process handed over
 * first receives that 16-byte descriptor block.
 */
public abstract class SocketConnection {
	protected Object owner;
	protected Socket socket;
	protected boolean descriptorMode;

	public SocketConnection(Object owner, Socket socket, Object descriptor) {
		this.owner = owner;
		this.socket = socket;
		this.descriptorMode = descriptor != null;
	}

	public abstract void setClosed(boolean closed);

	public abstract boolean isClosed();

	public abstract void onData(byte[] data, boolean strings);

	public abstract void onEnd();

	public abstract void onError(int code, String error);

	public abstract void onWarning(int severity, String warning);

	public abstract void onMessage(int level, String message);

	public abstract void onResult(byte[] meta, String connectionName, String dataName, String columnNames, boolean[] nulls);

	public abstract void onStatus(String status);

	/**
	 * Reads until the client ends the connection: each read is one block.
	 */
	protected void readFrom(InputStream in) {
		try {
			if (descriptorMode)
				onData(in.readNBytes(16), false);
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n >= 0; n = in.read(buffer))
				onData(java.util.Arrays.copyOf(buffer, n), false);
			onEnd();
		} catch (IOException e) {
			if (!isClosed())
				onError(1, ErrorException.describe(e));
		}
		setClosed(true);
	}

	protected String getRemoteName() {
		return socket == null ? "" : String.valueOf(socket.getRemoteSocketAddress());
	}
}
