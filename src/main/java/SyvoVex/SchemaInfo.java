package SyvoVex;

import java.util.Hashtable;

/**
 * The tables a connection has read from their scripts, by lower-cased name.
 */
public class SchemaInfo {
	/**
	 * Keys are lower-cased table names, so lookups must lower-case the name first.
	 */
	public Hashtable tables = new Hashtable();
}
