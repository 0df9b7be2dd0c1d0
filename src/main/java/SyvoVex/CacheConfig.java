package SyvoVex;

/**
 * Settings of the query cache shared by every connection.
 */
public class CacheConfig {
	/**
	 * The only tables whose wildcard SELECTs are answered from the cache; null when every table's are.
	 */
	public static String[] cacheableTables = null;
}
