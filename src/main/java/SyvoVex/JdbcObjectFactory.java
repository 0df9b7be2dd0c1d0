/*
 * Creates connections, statements, result sets, descriptions and query results, choosing between
 * JDBC 4 implementation classes loaded by name and the in-package classes built directly with new.
 * isJdbc4Available decides which path applies, and on its first run it caches the needed reflected
 * constructors in static fields. Every factory method calls it first and then either invokes a
 * cached constructor or calls new. A failure while loading classes or while constructing is thrown
 * as a JdbcException that carries the underlying message.
 */
package SyvoVex;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;

public class JdbcObjectFactory {
	private static Constructor<?> legacyConnectionCtor = null;
	private static Constructor<?> connectionCtor = null;
	private static Constructor<?> emptyResultSetCtor = null;
	private static Constructor<?> emptyResultSetIntCtor = null;
	private static Constructor<?> cacheResultSetCtor = null;
	private static Constructor<?> proxyResultSetCtor = null;
	private static Constructor<?> preparedStatementCtor = null;
	private static Constructor<?> callableStatementCtor = null;
	private static Constructor<?> generalDescriptionCtor = null;
	private static Constructor<?> generalDescriptionArrayCtor = null;
	private static Constructor<?> queryResultCtor = null;
	private static Constructor<?> queryResultNoFlagCtor = null;
	private static Constructor<?> queryResultListCtor = null;
	private static Constructor<?> statementCtor = null;
	/**
	 * Set by the runtime probe or by setJdbc4Available, and returned by every isJdbc4Available
	 * call.
	 */
	private static boolean jdbc4Available = false;

	/**
	 * Setting true before the first isJdbc4Available call skips the NClob probe and goes straight
	 * to loading the JDBC 4 classes; setting false leaves the decision to the probe.
	 */
	public static void setJdbc4Available(boolean jdbc4Available_) {
		jdbc4Available = jdbc4Available_;
	}

	public static synchronized boolean isJdbc4Available() throws SQLException {
		// Constructors are resolved once; after either connection constructor is set, later calls
		// just return the cached flag. Concurrent first calls wait until they are all resolved.
		if (legacyConnectionCtor == null && connectionCtor == null) {
			if (!jdbc4Available) {
				// java.sql.NClob only exists on JDBC 4 runtimes
				try {
					Class.forName("java.sql.NClob");
					jdbc4Available = true;
				} catch (Exception e) {
					// Any exception from the lookup, not only ClassNotFoundException, selects the
					// legacy path.
					jdbc4Available = false;
				}
			}

			if (jdbc4Available) {
				// getConstructor matches the exact declared parameter types, so each class list
				// here must equal the target constructor's signature; the first class or signature
				// that is not found aborts the rest and is thrown as a JdbcException.
				try {
					emptyResultSetCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotEmptyResultSet").getConstructor();
					emptyResultSetIntCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotEmptyResultSet").getConstructor(int.class);
					cacheResultSetCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotCacheResultSet").getConstructor(CacheSource.class, ResultSet.class);
					proxyResultSetCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotProxyResultSet").getConstructor(JdbcResultSet.class, ColumnMapping.class, ColumnMapping.class, TableSource.class);
					connectionCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotConnection").getConstructor(TableSource.class);
					preparedStatementCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotPreparedStatement").getConstructor(String.class, BaseConnection.class);
					callableStatementCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotCallableStatement").getConstructor(String.class, BaseConnection.class);
					generalDescriptionCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotGeneralDescription").getConstructor(List.class, DataRow[].class, MetadataUsage.class);
					generalDescriptionArrayCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotGeneralDescription").getConstructor(String[].class, DataRow[].class, MetadataUsage.class);
					// Boolean.TYPE selects a primitive boolean parameter, which keeps this
					// overload apart from the four-argument one resolved on the next line.
					queryResultCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotQueryResult").getConstructor(List.class, Hashtable.class, QueryModel.class, TableSource.class, Boolean.TYPE);
					queryResultNoFlagCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotQueryResult").getConstructor(List.class, Hashtable.class, QueryModel.class, TableSource.class);
					queryResultListCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotQueryResult").getConstructor(List.class, List.class, TableSource.class, ResultLocale.class);
					statementCtor = Class.forName("cdata.jdbc4.hubspot.JDBC4HubSpotStatement").getConstructor(BaseConnection.class);
				} catch (Exception e) {
					throw new JdbcException(e.getMessage());
				}
			} else {
				// On the legacy path only the connection class is loaded by reflection; every
				// other factory method builds its in-package class with new.
				try {
					legacyConnectionCtor = Class.forName("cdata.jdbc.hubspot.HubSpotConnection").getConstructor(TableSource.class);
				} catch (Exception e) {
					throw new JdbcException("Unable to load JDBC type: " + e.getMessage());
				}
			}
		}

		return jdbc4Available;
	}

	public static JdbcResultSet newEmptyResultSet() throws SQLException {
		// Resolution runs inside each factory call, so a class-loading failure surfaces from
		// whichever factory method is called first.
		boolean useJdbc4 = isJdbc4Available();

		try {
			// A failing reflected constructor arrives here as InvocationTargetException, and
			// messageOf reports its cause's message instead of the wrapper's.
			return useJdbc4 ? (JdbcResultSet)emptyResultSetCtor.newInstance() : new EmptyResultSet();
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static JdbcResultSet newEmptyResultSetOfType(int resultsetType) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			// resultsetType is boxed to Integer for newInstance, which unboxes it to match the int
			// parameter.
			return useJdbc4 ? (JdbcResultSet)emptyResultSetIntCtor.newInstance(resultsetType) : new EmptyResultSet(resultsetType);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static JdbcResultSet newCacheResultSet(CacheSource cacheSource, ResultSet nativeResultSet) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			return useJdbc4 ? (JdbcResultSet)cacheResultSetCtor.newInstance(cacheSource, nativeResultSet) : new CacheResultSet(cacheSource, nativeResultSet);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static JdbcResultSet newProxyResultSet(JdbcResultSet nativeResultSet, ColumnMapping currentColumn, ColumnMapping sourceColumnExpressions, TableSource connection) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			return useJdbc4 ? (JdbcResultSet)proxyResultSetCtor.newInstance(nativeResultSet, currentColumn, sourceColumnExpressions, connection) : new ProxyResultSet(nativeResultSet, currentColumn, sourceColumnExpressions, connection);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static Connection newConnection(TableSource tableSource) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			// Both branches construct by reflection, so the legacy connection class must also have
			// loaded, or this call fails.
			return useJdbc4 ? (Connection)connectionCtor.newInstance(tableSource) : (Connection)legacyConnectionCtor.newInstance(tableSource);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static PreparedStatement newPreparedStatement(String sql, BaseConnection connection) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			return useJdbc4 ? (PreparedStatement)preparedStatementCtor.newInstance(sql, connection) : new SqlPreparedStatement(sql, connection);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static CallableStatement newCallableStatement(String sql, BaseConnection connection) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			return useJdbc4 ? (CallableStatement)callableStatementCtor.newInstance(sql, connection) : new SqlCallableStatement(sql, connection);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static GeneralDescription newGeneralDescription(List<ColumnMetadata> columns, DataRow[] rows, MetadataUsage usage) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			return useJdbc4 ? (GeneralDescription)generalDescriptionCtor.newInstance(columns, rows, usage) : new GeneralDescription(columns, rows, usage);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static GeneralDescription newGeneralDescription(String[] columns, DataRow[] rows, MetadataUsage usage) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			return useJdbc4 ? (GeneralDescription)generalDescriptionArrayCtor.newInstance(columns, rows, usage) : new GeneralDescription(columns, rows, usage);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static QueryResult newQueryResult(List<ColumnMetadata> columns, Hashtable<String, List<ColumnMetadata>> keys, QueryModel query, TableSource connection, boolean usingCursor) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			// usingCursor is boxed for newInstance and matched to the primitive boolean parameter
			// resolved with Boolean.TYPE.
			return useJdbc4 ? (QueryResult)queryResultCtor.newInstance(columns, keys, query, connection, usingCursor) : new QueryResult(columns, keys, query, connection, usingCursor);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static QueryResult newQueryResult(List<ColumnMetadata> columns, Hashtable<String, List<ColumnMetadata>> keys, QueryModel query, TableSource connection) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			return useJdbc4 ? (QueryResult)queryResultNoFlagCtor.newInstance(columns, keys, query, connection) : new QueryResult(columns, keys, query, connection);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	/**
	 * Overload resolution picks this form by its second List argument and its ResultLocale, and it
	 * maps to queryResultListCtor rather than the Hashtable-based constructors.
	 */
	public static QueryResult newQueryResult(List<ColumnMetadata> fields, List<ColumnMetadata> columns, TableSource connection, ResultLocale locale) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			return useJdbc4 ? (QueryResult)queryResultListCtor.newInstance(fields, columns, connection, locale) : new QueryResult(fields, columns, connection, locale);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	public static Statement newStatement(BaseConnection connection) throws SQLException {
		boolean useJdbc4 = isJdbc4Available();

		try {
			// The legacy branch needs no reflection, so only the JDBC 4 branch can fail with a
			// reflection error here.
			return useJdbc4 ? (Statement)statementCtor.newInstance(connection) : new SqlStatement(connection);
		} catch (Exception e) {
			throw new JdbcException(messageOf(e));
		}
	}

	/**
	 * A constructor called by reflection reports its own exception as the cause.
	 */
	private static String messageOf(Exception e) {
		// Other exceptions, such as a bad argument type or an inaccessible constructor, keep their
		// own message. For example, a constructor that throws SQLException("x") reaches here as an
		// InvocationTargetException, and "x" is returned.
		return e instanceof InvocationTargetException ? e.getCause().getMessage() : e.getMessage();
	}
}
