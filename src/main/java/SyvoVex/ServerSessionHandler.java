package SyvoVex;

/**
 * Only combines SessionSupport and ServerSupport; adds no methods of its own.
 */
public interface ServerSessionHandler extends SessionSupport, ServerSupport {
}
