package SyvoVex;

/**
 * The server side of the daemon: it hands each client connection's events to its session.
 */
public interface ServerSupport extends ConnectionHandler {
}
