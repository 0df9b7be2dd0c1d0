package SyvoVex;

/**
 * Quotes a name the way the target dialect writes identifiers.
 */
public interface IdentifierQuoter {
	String quoteIdentifier(String name);
}
