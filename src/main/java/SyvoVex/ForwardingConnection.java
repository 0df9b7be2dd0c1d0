/*
 * Adapts a socket connection so each callback goes to one handler together with this connection's
 * id, which lets a single handler serve many connections. The closed flag is kept here rather than
 * in the base class, and in descriptor mode the first data block can be dropped.
 */
package SyvoVex;

import java.io.InputStream;
import java.net.Socket;

public class ForwardingConnection extends SocketConnection implements Cloneable {
  private ConnectionHandler handler = null;
  private int skipCount = 0;
  protected boolean closed = false;
  protected String connectionId = null;
  
  ForwardingConnection(ConnectionHandler handler, Socket socket, Object descriptor, String id) {
    super(null, socket, descriptor);
    this.handler = handler;
    // skipCount is nonzero only in descriptor mode, and the first onData call clears it either
    // way, so only the first block is ever checked.
    this.skipCount = (descriptorMode) ? 16 : 0;
    this.connectionId = id;
  }

  @Override
  public void setClosed(boolean val) {
    this.closed = val;
  }

  @Override
  public boolean isClosed() {
    return this.closed;
  }

  public void receive(InputStream in) {
    readFrom(in);
  }

  public String getConnectionId() {
    return connectionId;
  }

  public String getName() {
      return getRemoteName();
  }

  @Override
  public void onError(int code, String error) {
    handler.handleError(connectionId, code, error);
  }
  
  @Override
  public void onEnd() {
    handler.handleEnd(connectionId);
  }
  
  @Override
  public void onData(byte[] data, boolean strings) {
    // Drop the first block when it starts with 20 00 00 0C.
    if (skipCount > 0 && data[0] == 20 && data[1] == 0 && data[2] == 0 && data[3] == 12) {
      skipCount = 0;
      return;
    } 
    // A first block without the marker turns the check off and is forwarded like any later block.
    skipCount = 0;
    handler.handleData(connectionId, data, strings);
  }
  
  @Override
  public void onWarning(int severity, String warning) {
    handler.handleWarning(connectionId, severity, warning);
  }
  
  @Override
  public void onMessage(int level, String message) {
    handler.handleMessage(connectionId, level, message);
  }
  
  @Override
  public void onResult(byte[] meta, String connectionName, String dataName, String columnNameString, boolean[] nulls) {
    handler.handleResult(connectionId, meta, connectionName, dataName, columnNameString, nulls);
  }
  
  @Override
  public void onStatus(String status) {
    handler.handleStatus(connectionId, status);
  }

  @Override
  public Object clone() {
    // Cloning is refused with error 702 even though the class declares Cloneable.
    throw new ErrorException(702,"Clone is not supported by Connection.");
  }

}
