package SyvoVex;

/**
 * Settings of the query cache shared by every connection.
 */
public class CacheConfig {
	/**
	 * Tables whose wildcard SELECTs are not answered from the cache; null when there are none.
	 */
	public static String[] cacheableTables = null;
}
