package SyvoVex;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

/**
 * A statement with stored SQL and bound values: the value of the i-th "?" is bound as "@i".
 */
public class SqlPreparedStatement extends SqlStatement implements PreparedStatement {
	/**
	 * Sent unchanged on every execution; only the bound values differ between runs.
	 */
	protected String sql;

	public SqlPreparedStatement(String sql, BaseConnection connection) {
		super(connection);
		this.sql = sql;
	}

	/** Binds the value to the name, replacing an earlier value of that name. */
	protected void bind(String name, Object value) throws SQLException {
		checkOpen();
		// Names match ignoring case, so "@A" replaces an earlier "@a" in place and the list keeps
		// its order.
		for (int i = 0; i < parameters.size(); i++) {
			if (parameters.get(i).name.equalsIgnoreCase(name)) {
				parameters.set(i, new FilterValue(name, value));
				return;
			}
		}
		// A new name goes to the end, so the list is in order of first binding, not of index.
		parameters.add(new FilterValue(name, value));
	}

	private void bind(int i, Object value) throws SQLException { bind("@" + i, value); }

	/** The content of a stream, up to length bytes when length is not negative. */
	static byte[] bytes(InputStream in, long length) throws SQLException {
		try {
			// readNBytes stops at end of stream, so a short stream gives fewer than length bytes;
			// a length of 0 reads nothing.
			return in == null ? null : length < 0 ? in.readAllBytes() : in.readNBytes((int) length);
		} catch (IOException e) {
			// Only the message is kept; the IOException is not attached as the cause.
			throw new SQLException(e.getMessage());
		}
	}

	static String text(Reader in, long length) throws SQLException {
		if (in == null)
			return null;
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[4096];
		try {
			// The reader is drained to its end even when length is smaller; the cut comes
			// afterwards.
			for (int n; (n = in.read(buf)) > 0;)
				sb.append(buf, 0, n);
		} catch (IOException e) {
			throw new SQLException(e.getMessage());
		}
		// Example: 10 characters read with length 4 give the first 4; length -1 keeps all 10.
		return length >= 0 && sb.length() > length ? sb.substring(0, (int) length) : sb.toString();
	}

	static String ascii(InputStream in, long length) throws SQLException {
		byte[] b = bytes(in, length);
		// Bytes outside US-ASCII decode to the replacement character rather than failing.
		return b == null ? null : new String(b, StandardCharsets.US_ASCII);
	}

	/**
	 * JDBC positions start at 1, so the whole value is read; its length is cast to int.
	 */
	static String clob(Clob x) throws SQLException { return x == null ? null : x.getSubString(1, (int) x.length()); }
	static byte[] blob(Blob x) throws SQLException { return x == null ? null : x.getBytes(1, (int) x.length()); }
	static SQLException unsupported(String what) { return new SQLFeatureNotSupportedException(what + " parameters are not supported."); }

	/**
	 * All three run the stored SQL with the parameters as they are bound now.
	 */
	public ResultSet executeQuery() throws SQLException { return query(sql, parameters); }
	public boolean execute() throws SQLException { return run(sql, parameters); }
	public int executeUpdate() throws SQLException { return update(sql, parameters); }
	/**
	 * The batch holds a copy of the list, so later binds or clearParameters leave queued entries
	 * as they were.
	 */
	public void addBatch() throws SQLException { checkOpen(); batch.add(new Object[] { sql, new Vector<FilterValue>(parameters) }); }
	public void clearParameters() throws SQLException { checkOpen(); parameters.clear(); }
	// The last result describes its own columns; before a run there is none.
	public ResultSetMetaData getMetaData() throws SQLException { checkOpen(); return result; }
	public ParameterMetaData getParameterMetaData() throws SQLException { throw new SQLFeatureNotSupportedException("Parameter metadata is not supported."); }

	public void setNull(int i, int sqlType) throws SQLException { bind(i, null); }
	public void setNull(int i, int sqlType, String typeName) throws SQLException { bind(i, null); }
	public void setBoolean(int i, boolean x) throws SQLException { bind(i, x); }
	public void setByte(int i, byte x) throws SQLException { bind(i, x); }
	public void setShort(int i, short x) throws SQLException { bind(i, x); }
	public void setInt(int i, int x) throws SQLException { bind(i, x); }
	public void setLong(int i, long x) throws SQLException { bind(i, x); }
	public void setFloat(int i, float x) throws SQLException { bind(i, x); }
	public void setDouble(int i, double x) throws SQLException { bind(i, x); }
	public void setBigDecimal(int i, BigDecimal x) throws SQLException { bind(i, x); }
	public void setString(int i, String x) throws SQLException { bind(i, x); }
	public void setNString(int i, String x) throws SQLException { bind(i, x); }
	public void setBytes(int i, byte[] x) throws SQLException { bind(i, x); }
	public void setDate(int i, Date x) throws SQLException { bind(i, x); }
	public void setTime(int i, Time x) throws SQLException { bind(i, x); }
	public void setTimestamp(int i, Timestamp x) throws SQLException { bind(i, x); }
	// The values carry their own instant, so the calendar is not needed.
	public void setDate(int i, Date x, Calendar cal) throws SQLException { bind(i, x); }
	public void setTime(int i, Time x, Calendar cal) throws SQLException { bind(i, x); }
	public void setTimestamp(int i, Timestamp x, Calendar cal) throws SQLException { bind(i, x); }
	public void setObject(int i, Object x) throws SQLException { bind(i, x); }
	public void setObject(int i, Object x, int targetSqlType) throws SQLException { bind(i, x); }
	/**
	 * Target type and scale or length are ignored; the object is bound as it is.
	 */
	public void setObject(int i, Object x, int targetSqlType, int scaleOrLength) throws SQLException { bind(i, x); }
	public void setURL(int i, URL x) throws SQLException { bind(i, x == null ? null : x.toString()); }
	public void setAsciiStream(int i, InputStream x) throws SQLException { bind(i, ascii(x, -1)); }
	public void setAsciiStream(int i, InputStream x, int length) throws SQLException { bind(i, ascii(x, length)); }
	public void setAsciiStream(int i, InputStream x, long length) throws SQLException { bind(i, ascii(x, length)); }
	/**
	 * The bytes are read as UTF-8, and length counts bytes, not characters.
	 */
	public void setUnicodeStream(int i, InputStream x, int length) throws SQLException { byte[] b = bytes(x, length); bind(i, b == null ? null : new String(b, StandardCharsets.UTF_8)); }
	public void setBinaryStream(int i, InputStream x) throws SQLException { bind(i, bytes(x, -1)); }
	public void setBinaryStream(int i, InputStream x, int length) throws SQLException { bind(i, bytes(x, length)); }
	public void setBinaryStream(int i, InputStream x, long length) throws SQLException { bind(i, bytes(x, length)); }
	public void setCharacterStream(int i, Reader x) throws SQLException { bind(i, text(x, -1)); }
	public void setCharacterStream(int i, Reader x, int length) throws SQLException { bind(i, text(x, length)); }
	public void setCharacterStream(int i, Reader x, long length) throws SQLException { bind(i, text(x, length)); }
	public void setNCharacterStream(int i, Reader x) throws SQLException { bind(i, text(x, -1)); }
	public void setNCharacterStream(int i, Reader x, long length) throws SQLException { bind(i, text(x, length)); }
	public void setBlob(int i, Blob x) throws SQLException { bind(i, blob(x)); }
	public void setBlob(int i, InputStream x) throws SQLException { bind(i, bytes(x, -1)); }
	public void setBlob(int i, InputStream x, long length) throws SQLException { bind(i, bytes(x, length)); }
	public void setClob(int i, Clob x) throws SQLException { bind(i, clob(x)); }
	public void setClob(int i, Reader x) throws SQLException { bind(i, text(x, -1)); }
	public void setClob(int i, Reader x, long length) throws SQLException { bind(i, text(x, length)); }
	public void setNClob(int i, NClob x) throws SQLException { bind(i, clob(x)); }
	public void setNClob(int i, Reader x) throws SQLException { bind(i, text(x, -1)); }
	public void setNClob(int i, Reader x, long length) throws SQLException { bind(i, text(x, length)); }
	/**
	 * These types cannot be bound; the calls always throw SQLFeatureNotSupportedException.
	 */
	public void setRef(int i, Ref x) throws SQLException { throw unsupported("Ref"); }
	public void setArray(int i, Array x) throws SQLException { throw unsupported("Array"); }
	public void setRowId(int i, RowId x) throws SQLException { throw unsupported("RowId"); }
	public void setSQLXML(int i, SQLXML x) throws SQLException { throw unsupported("SQLXML"); }
}
