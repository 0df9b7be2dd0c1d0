package SyvoVex;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * A stored procedure call. Parameters bind by position ("@1") or by name ("@name"); the output
 * values are the columns of the first row of the last result.
 */
public class SqlCallableStatement extends SqlPreparedStatement implements CallableStatement {
	/** the registered output parameters and their java.sql.Types */
	protected Hashtable<String, Integer> outParameters = new Hashtable<String, Integer>();
	/**
	 * The first row of the most recent query result; null until a query runs through query below,
	 * and every getter reads from it.
	 */
	private JdbcResultSet out;

	public SqlCallableStatement(String sql, BaseConnection connection) {
		super(sql, connection);
	}

	/**
	 * Each query sent through here replaces the output row, so values read before a second query
	 * are not kept.
	 */
	protected JdbcResultSet query(String sql, List<FilterValue> params) throws SQLException {
		JdbcResultSet rs = super.query(sql, params);
		out = rs.firstRow();
		return rs;
	}

	/**
	 * Every getter passes through here: a closed statement fails in checkOpen, and one with no
	 * query yet fails here before any column is read.
	 */
	private JdbcResultSet out() throws SQLException {
		checkOpen();
		if (out == null)
			throw new SQLException("The statement has not been executed.");
		return out;
	}

	public void registerOutParameter(int i, int sqlType) throws SQLException { checkOpen(); outParameters.put("@" + i, sqlType); }
	/**
	 * Scale and type name are accepted and dropped; only the java.sql.Types code is stored.
	 */
	public void registerOutParameter(int i, int sqlType, int scale) throws SQLException { registerOutParameter(i, sqlType); }
	public void registerOutParameter(int i, int sqlType, String typeName) throws SQLException { registerOutParameter(i, sqlType); }
	public void registerOutParameter(String name, int sqlType) throws SQLException { checkOpen(); outParameters.put("@" + name, sqlType); }
	public void registerOutParameter(String name, int sqlType, int scale) throws SQLException { registerOutParameter(name, sqlType); }
	public void registerOutParameter(String name, int sqlType, String typeName) throws SQLException { registerOutParameter(name, sqlType); }
	/**
	 * Refers to whichever getter ran last, since all getters read the same output row.
	 */
	public boolean wasNull() throws SQLException { return out().wasNull(); }

	/**
	 * Index i selects column i of the output row; outParameters is never consulted, so an index
	 * that was not registered reads the same as one that was.
	 */
	public String getString(int i) throws SQLException { return out().getString(i); }
	public boolean getBoolean(int i) throws SQLException { return out().getBoolean(i); }
	public byte getByte(int i) throws SQLException { return out().getByte(i); }
	public short getShort(int i) throws SQLException { return out().getShort(i); }
	public int getInt(int i) throws SQLException { return out().getInt(i); }
	public long getLong(int i) throws SQLException { return out().getLong(i); }
	public float getFloat(int i) throws SQLException { return out().getFloat(i); }
	public double getDouble(int i) throws SQLException { return out().getDouble(i); }
	public BigDecimal getBigDecimal(int i) throws SQLException { return out().getBigDecimal(i); }
	/**
	 * The scale is handed on to the row unchanged.
	 */
	public BigDecimal getBigDecimal(int i, int scale) throws SQLException { return out().getBigDecimal(i, scale); }
	public byte[] getBytes(int i) throws SQLException { return out().getBytes(i); }
	public Date getDate(int i) throws SQLException { return out().getDate(i); }
	public Time getTime(int i) throws SQLException { return out().getTime(i); }
	public Timestamp getTimestamp(int i) throws SQLException { return out().getTimestamp(i); }
	public Date getDate(int i, Calendar cal) throws SQLException { return out().getDate(i, cal); }
	public Time getTime(int i, Calendar cal) throws SQLException { return out().getTime(i, cal); }
	public Timestamp getTimestamp(int i, Calendar cal) throws SQLException { return out().getTimestamp(i, cal); }
	public Object getObject(int i) throws SQLException { return out().getObject(i); }
	public Object getObject(int i, Map<String, Class<?>> map) throws SQLException { return out().getObject(i, map); }
	public <T> T getObject(int i, Class<T> type) throws SQLException { return out().getObject(i, type); }
	public String getNString(int i) throws SQLException { return out().getNString(i); }
	public Reader getCharacterStream(int i) throws SQLException { return out().getCharacterStream(i); }
	public Reader getNCharacterStream(int i) throws SQLException { return out().getNCharacterStream(i); }
	public Ref getRef(int i) throws SQLException { return out().getRef(i); }
	public Blob getBlob(int i) throws SQLException { return out().getBlob(i); }
	public Clob getClob(int i) throws SQLException { return out().getClob(i); }
	public NClob getNClob(int i) throws SQLException { return out().getNClob(i); }
	public Array getArray(int i) throws SQLException { return out().getArray(i); }
	public URL getURL(int i) throws SQLException { return out().getURL(i); }
	public RowId getRowId(int i) throws SQLException { return out().getRowId(i); }
	public SQLXML getSQLXML(int i) throws SQLException { return out().getSQLXML(i); }

	/**
	 * Names select columns of the output row as given; unlike the setters, no "@" is added here.
	 */
	public String getString(String name) throws SQLException { return out().getString(name); }
	public boolean getBoolean(String name) throws SQLException { return out().getBoolean(name); }
	public byte getByte(String name) throws SQLException { return out().getByte(name); }
	public short getShort(String name) throws SQLException { return out().getShort(name); }
	public int getInt(String name) throws SQLException { return out().getInt(name); }
	public long getLong(String name) throws SQLException { return out().getLong(name); }
	public float getFloat(String name) throws SQLException { return out().getFloat(name); }
	public double getDouble(String name) throws SQLException { return out().getDouble(name); }
	public BigDecimal getBigDecimal(String name) throws SQLException { return out().getBigDecimal(name); }
	public byte[] getBytes(String name) throws SQLException { return out().getBytes(name); }
	public Date getDate(String name) throws SQLException { return out().getDate(name); }
	public Time getTime(String name) throws SQLException { return out().getTime(name); }
	public Timestamp getTimestamp(String name) throws SQLException { return out().getTimestamp(name); }
	public Date getDate(String name, Calendar cal) throws SQLException { return out().getDate(name, cal); }
	public Time getTime(String name, Calendar cal) throws SQLException { return out().getTime(name, cal); }
	public Timestamp getTimestamp(String name, Calendar cal) throws SQLException { return out().getTimestamp(name, cal); }
	public Object getObject(String name) throws SQLException { return out().getObject(name); }
	public Object getObject(String name, Map<String, Class<?>> map) throws SQLException { return out().getObject(name, map); }
	public <T> T getObject(String name, Class<T> type) throws SQLException { return out().getObject(name, type); }
	public String getNString(String name) throws SQLException { return out().getNString(name); }
	public Reader getCharacterStream(String name) throws SQLException { return out().getCharacterStream(name); }
	public Reader getNCharacterStream(String name) throws SQLException { return out().getNCharacterStream(name); }
	public Ref getRef(String name) throws SQLException { return out().getRef(name); }
	public Blob getBlob(String name) throws SQLException { return out().getBlob(name); }
	public Clob getClob(String name) throws SQLException { return out().getClob(name); }
	public NClob getNClob(String name) throws SQLException { return out().getNClob(name); }
	public Array getArray(String name) throws SQLException { return out().getArray(name); }
	public URL getURL(String name) throws SQLException { return out().getURL(name); }
	public RowId getRowId(String name) throws SQLException { return out().getRowId(name); }
	public SQLXML getSQLXML(String name) throws SQLException { return out().getSQLXML(name); }

	public void setNull(String name, int sqlType) throws SQLException { bind("@" + name, null); }
	public void setNull(String name, int sqlType, String typeName) throws SQLException { bind("@" + name, null); }
	/**
	 * Named and positional setters share bind, so a parameter named "1" is the same slot as index
	 * 1, and names match ignoring case.
	 */
	public void setBoolean(String name, boolean x) throws SQLException { bind("@" + name, x); }
	public void setByte(String name, byte x) throws SQLException { bind("@" + name, x); }
	public void setShort(String name, short x) throws SQLException { bind("@" + name, x); }
	public void setInt(String name, int x) throws SQLException { bind("@" + name, x); }
	public void setLong(String name, long x) throws SQLException { bind("@" + name, x); }
	public void setFloat(String name, float x) throws SQLException { bind("@" + name, x); }
	public void setDouble(String name, double x) throws SQLException { bind("@" + name, x); }
	public void setBigDecimal(String name, BigDecimal x) throws SQLException { bind("@" + name, x); }
	public void setString(String name, String x) throws SQLException { bind("@" + name, x); }
	public void setNString(String name, String x) throws SQLException { bind("@" + name, x); }
	public void setBytes(String name, byte[] x) throws SQLException { bind("@" + name, x); }
	public void setDate(String name, Date x) throws SQLException { bind("@" + name, x); }
	public void setTime(String name, Time x) throws SQLException { bind("@" + name, x); }
	public void setTimestamp(String name, Timestamp x) throws SQLException { bind("@" + name, x); }
	/**
	 * The calendar is ignored; the value is bound as given.
	 */
	public void setDate(String name, Date x, Calendar cal) throws SQLException { bind("@" + name, x); }
	public void setTime(String name, Time x, Calendar cal) throws SQLException { bind("@" + name, x); }
	public void setTimestamp(String name, Timestamp x, Calendar cal) throws SQLException { bind("@" + name, x); }
	public void setObject(String name, Object x) throws SQLException { bind("@" + name, x); }
	/**
	 * The target type and scale are ignored; the object is bound as it is.
	 */
	public void setObject(String name, Object x, int targetSqlType) throws SQLException { bind("@" + name, x); }
	public void setObject(String name, Object x, int targetSqlType, int scale) throws SQLException { bind("@" + name, x); }
	/**
	 * A URL is bound as its text; null stays null.
	 */
	public void setURL(String name, URL x) throws SQLException { bind("@" + name, x == null ? null : x.toString()); }
	/**
	 * Streams are read at the time of the call, to their end when no length is given, so the
	 * caller may close them afterwards.
	 */
	public void setAsciiStream(String name, InputStream x) throws SQLException { bind("@" + name, ascii(x, -1)); }
	public void setAsciiStream(String name, InputStream x, int length) throws SQLException { bind("@" + name, ascii(x, length)); }
	public void setAsciiStream(String name, InputStream x, long length) throws SQLException { bind("@" + name, ascii(x, length)); }
	public void setBinaryStream(String name, InputStream x) throws SQLException { bind("@" + name, bytes(x, -1)); }
	public void setBinaryStream(String name, InputStream x, int length) throws SQLException { bind("@" + name, bytes(x, length)); }
	public void setBinaryStream(String name, InputStream x, long length) throws SQLException { bind("@" + name, bytes(x, length)); }
	public void setCharacterStream(String name, Reader x) throws SQLException { bind("@" + name, text(x, -1)); }
	public void setCharacterStream(String name, Reader x, int length) throws SQLException { bind("@" + name, text(x, length)); }
	public void setCharacterStream(String name, Reader x, long length) throws SQLException { bind("@" + name, text(x, length)); }
	public void setNCharacterStream(String name, Reader x) throws SQLException { bind("@" + name, text(x, -1)); }
	public void setNCharacterStream(String name, Reader x, long length) throws SQLException { bind("@" + name, text(x, length)); }
	/**
	 * Blob and Clob content is copied out at once, starting at position 1, the first position in
	 * JDBC.
	 */
	public void setBlob(String name, Blob x) throws SQLException { bind("@" + name, blob(x)); }
	public void setBlob(String name, InputStream x) throws SQLException { bind("@" + name, bytes(x, -1)); }
	public void setBlob(String name, InputStream x, long length) throws SQLException { bind("@" + name, bytes(x, length)); }
	public void setClob(String name, Clob x) throws SQLException { bind("@" + name, clob(x)); }
	public void setClob(String name, Reader x) throws SQLException { bind("@" + name, text(x, -1)); }
	public void setClob(String name, Reader x, long length) throws SQLException { bind("@" + name, text(x, length)); }
	public void setNClob(String name, NClob x) throws SQLException { bind("@" + name, clob(x)); }
	public void setNClob(String name, Reader x) throws SQLException { bind("@" + name, text(x, -1)); }
	public void setNClob(String name, Reader x, long length) throws SQLException { bind("@" + name, text(x, length)); }
	/**
	 * RowId and SQLXML cannot be bound by name either; these calls always throw
	 * SQLFeatureNotSupportedException.
	 */
	public void setRowId(String name, RowId x) throws SQLException { throw unsupported("RowId"); }
	public void setSQLXML(String name, SQLXML x) throws SQLException { throw unsupported("SQLXML"); }
}
