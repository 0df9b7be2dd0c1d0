package SyvoVex;

/**
 * A table in the query cache: when it was filled and how long it lives.
 */
public class CacheEntry {
	final long created = System.currentTimeMillis();
	final int ttl;

	public CacheEntry(int ttl) {
		this.ttl = ttl;
	}

	/**
	 * A time to live of 0 or less never runs out.
	 */
	public boolean isExpired(int ttl) {
		return ttl > 0 && System.currentTimeMillis() - created >= ttl * 1000L;
	}
}
