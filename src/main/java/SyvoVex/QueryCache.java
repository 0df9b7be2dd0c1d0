package SyvoVex;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * The QueryCache caches the records of requested tables inside a local
 * SQLite database so that queries can be run against the cached data.
 * Cached tables expire after a TTL.
 */
class QueryCache {
    /**
     * One cache per id, shared across callers; every access goes through a lock on this table.
     */
    private static final Hashtable<String, QueryCache> instances = new Hashtable<String, QueryCache>();

    public static final int MODE_LOOKUP = 0;
    private static final  int MODE_DROP = 1;
    public static final int MODE_CREATE = 2;
    public static final int MODE_REBUILD = 3;

    private boolean useConnectionTtl = true;
    private int ttlSeconds = -1;

    private final Object lock = new Object();
    private Hashtable<String, CacheEntry> tables = new Hashtable<String, CacheEntry>();
    private CacheMaintenance maintenance = null;
    private CacheSource connection = null;

    private QueryCache() throws Exception {
        this.maintenance = new CacheMaintenance(this);
    }

    public static QueryCache find(String statementCacheKey) {
        synchronized (instances) {
            return instances.get(statementCacheKey);
        }
    }

    /**
     * An explicit TTL replaces the connection default for all later lookups.
     */
    public void setTtl(int ttl) {
        this.ttlSeconds = ttl;
        this.useConnectionTtl = false;
    }

    public static QueryCache getOrCreate(String id) throws Exception {
        synchronized (instances) {
            // If a cache instance for this id has already been created,
            // return it immediately.
            if (instances.containsKey(id)) return instances.get(id);

            QueryCache cache = new QueryCache();
            instances.put(id, cache);
            return cache;
        }
    }

    /**
     * Drops the cached data of the given table.
     */
    public void invalidate(String table) {
        try {
            this.dispatch(MODE_DROP, table);
        } catch (Exception ignored) { }
    }

    /**
     * Returns a list of all table names currently in the cache.
     */
    public String[] getTableNames() {
        List<String> list = new ArrayList<String>();
        Enumeration<String> keys = this.tables.keys();
        while (keys.hasMoreElements()) {
            list.add(keys.nextElement());
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Retrieves information about a cached table with the given `tableName`.
     */
    public CacheEntry getTable(String tableName) {
        return this.tables.get(tableName.toLowerCase());
    }

    /**
     * Runs the statement of `query` against the cache and returns the
     * results, or null when the cache is not used.
     */
    public JdbcResultSet query(CacheQuery query) throws Exception {
        return this.queryWithMode(MODE_LOOKUP, query);
    }

    /**
     * Runs the statement of `query` against the cache in the given mode and
     * returns the results, or null when the cache is not used.
     */
    public JdbcResultSet queryWithMode(int mode, CacheQuery query) throws Exception {
        // With a configured table list, only the statements that match it are served from the cache.
        if (CacheConfig.cacheableTables != null && !isCacheable(query)) return null;

        // Otherwise, dispatch the task immediately.
        return (JdbcResultSet) this.dispatch(mode, query);
    }

    /**
     * Returns true only when the statement has wildcard fields and every one names a configured
     * table; any unlisted wildcard returns false right away.
     */
    private boolean isCacheable(CacheQuery query) {
        // Without a configured table list, no statement matches.
        boolean result = false;
        if (CacheConfig.cacheableTables != null) {
            for (QueryField field : query.statement.getSelect().fields) {
                if (field instanceof WildcardField) {
                    WildcardField wc = (WildcardField) field;

                    boolean found = false;
                    for (String table : CacheConfig.cacheableTables) {
                        if (!table.equalsIgnoreCase(wc.fieldName)) continue;

                        found = true;
                        break;
                    }

                    if (!found) return false;
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Determines if the given `table` is already cached. (NOTE: The results
     * of this request do not take TTL into consideration.)
     */
    public boolean containsTable(String table) {
        // Keys are lower-cased, so the lookup ignores case.
        return this.tables.containsKey(table.toLowerCase());
    }

    private boolean populateTable(int mode, CacheQuery query, int ttl)
            throws Exception {
        // If we don't have a connection, bail out immediately.
        if (this.connection == null) return false;
        if (query.statement.getSelect() == null) return false;

        try {
            this.connection.open();
            int[] total = new int[1];
            String userTable = query.statement.getSelect().tableName;

            QueryModel qm = null;
            List<FilterValue> parameters = null;
            if (mode == MODE_CREATE || mode == MODE_REBUILD) {
                // If we're creating or rebuilding a cache, the original
                // statement is cached again.
                QueryModel origin = query.statement.getBaseStatement();
                // Create and rebuild re-run the base statement with its arguments, while lookup
                // copies the whole table with truncation.
                qm = QueryModel.parse("CACHE " + origin.toSql());
                parameters = query.getArguments();
            } else {
                // Otherwise, we cache every row of the table.
                String format = query.context.getDialect().getTableFormat();
                String basicQuery = String.format(format, userTable);

                // Build the cache statement.
                qm = QueryModel.parse("CACHE WITH TRUNCATE SELECT * FROM " + basicQuery);
            }

            if (mode == MODE_REBUILD) {
                query.refreshInto(this.connection, qm, parameters, total, false);
            } else {
                query.loadInto(this.connection, qm, parameters, total, false);
            }

            // Register the table. If we received no rows, we opt to drop the
            // temporary table and not use it at all.
            if (total[0] > 0) {
                // Register the table if there was any data returned.
                this.registerTable(userTable, ttl);
                return true;
            }

            this.dropTable(userTable);
            return false;
        } finally {
            // Release errors are ignored so they do not hide the result or the original exception.
            try { this.connection.release(); } catch (Exception ignored) { }
        }
    }

    private void registerTable(String tableName, int ttl) {
        this.tables.put(tableName.toLowerCase(), new CacheEntry(ttl));
        this.maintenance.schedule();
    }

    /**
     * All cache work is serialized on one lock, so table registration and the connection are
     * changed by one thread at a time.
     */
    private Object dispatch(int mode, Object instruction) throws Exception {
        synchronized (this.lock) {
            switch (mode) {
                case MODE_DROP:
                    this.dropTable((String) instruction);
                    return null;
                default:
                    return this.fetchFromCache(mode, instruction);
            }
        }
    }

    private Object fetchFromCache(int mode, Object instruction) throws Exception {
        CacheQuery query = (CacheQuery) instruction;

        // Before running a query, make sure that the connection has been
        // established. Also, ensure that the table appears in the cache.
        String tableName = query.statement.getSelect().tableName;
        if (!this.ensureConnection(query, mode)) return null;

        try {
            this.connection.open();

            // Map the results and return them.
            List records = ResultMapper.map(this.connection.query(
                    query.statement.toSql(),
                    query.parameters,
                    query.getArguments()), query.context);
            List schema = query.context.getColumns(tableName);
            Hashtable tables = new Hashtable();
            tables.put(tableName.toLowerCase(), schema);
            
            if (records == null) return null;
            return JdbcObjectFactory.newQueryResult(
                    records, tables, query.statement, query.context, true);
        } catch (Exception e) {
            // If we run into errors, drop the table.
            this.dropTable(tableName);
            return null;
        } finally {
            if (this.connection != null) this.connection.release();
        }
    }

    private void dropTable(String tableName) {
        if (this.connection == null) return;

        String key = tableName.toLowerCase();
        if (this.tables.containsKey(key)) {
            try {
                this.connection.execute("DROP TABLE [" + tableName + "]", null);
            } catch (Exception e) {
                // A failed drop closes the whole connection, which also clears every registered
                // table.
                this.closeConnection();
            }

            this.tables.remove(key);
        }

        // If we don't have any additional references, close the cache
        // database.
        if (this.tables.size() > 0) return;
        this.closeConnection();
    }

    private boolean ensureConnection(CacheQuery query, int mode)
            throws Exception {
        // If we already have a table in the cache, we don't have to create
        // another one. However, this doesn't apply when we're trying to create/
        // or rebuild the cache.
        TableSpec userTable = query.statement.getSelect();
        int ttl = this.useConnectionTtl ? query.context.defaultTtl : this.ttlSeconds;

        // Only lookup mode reuses an unexpired table; create and rebuild always repopulate, and an
        // expired table is dropped first.
        if (mode == MODE_LOOKUP && this.containsTable(userTable.tableName)) {
            CacheEntry entry = this.getTable(userTable.tableName);
            if (!entry.isExpired(ttl)) return true;
            this.dropTable(userTable.tableName);
        }

        // Try getting a connection to the cache.
        String location = query.context.getSetting("CacheLocation");
        if (location == null || location.length() <= 0) {
            // Without a configured location the database lives in memory and disappears when the
            // connection closes.
            location = ":memory:";
        }

        try {
            if (this.connection == null) {
                this.connection = new CacheSource("org.sqlite.JDBC", "jdbc:sqlite:" + location);
                this.connection.open();
            }
        } catch (Exception ex) {
            this.closeConnection();
            throw ErrorFactory.create(
                    "ConnectionException",
                    "Unable to establish a connection. The following drivers "
                            + "are supported with QueryCache: [{0}].",
                    new Object[] { "org.sqlite.JDBC"});
        }

        // Populate the table with records from the source.
        return this.populateTable(mode, query, ttl);
    }

    /**
     * Resets all state: close errors are ignored, maintenance is cancelled and the table registry
     * is emptied.
     */
    private void closeConnection() {
        try { if (this.connection != null) this.connection.close(); } catch (Exception ignored) { }
        this.connection = null;
        this.maintenance.cancel();
        this.tables.clear();
    }
}
