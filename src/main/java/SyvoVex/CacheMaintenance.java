package SyvoVex;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Drops the tables of a query cache once their time to live has run out, so that an idle cache
 * frees what it holds.
 */
public class CacheMaintenance {
	private QueryCache cache;
	private Timer timer;

	public CacheMaintenance(QueryCache cache) {
		this.cache = cache;
	}

	public synchronized void schedule() {
		if (timer != null)
			return;
		timer = new Timer("query-cache-maintenance", true);
		timer.schedule(new TimerTask() {
			public void run() {
				String[] names = cache.getTableNames();
				for (int i = 0; i < names.length; i++) {
					CacheEntry entry = cache.getTable(names[i]);
					if (entry != null && entry.isExpired(entry.ttl))
						cache.invalidate(names[i]);
				}
			}
		}, 1000, 1000);
	}

	public synchronized void cancel() {
		if (timer != null)
			timer.cancel();
		timer = null;
	}
}
