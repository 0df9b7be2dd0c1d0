package SyvoVex;

/**
 * The session side of the daemon: it opens the catalog a procedure reads.
 */
public interface SessionSupport {
	/**
	 * Declared to throw any Exception, so callers must handle every kind.
	 */
	TableSource openSource(String catalog) throws Exception;
}
