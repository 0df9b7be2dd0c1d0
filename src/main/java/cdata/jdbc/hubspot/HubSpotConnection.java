/*
 * Hands out JDBC statements over a TableSource that holds this connection's settings, logging and
 * license state, and also supplies the HubSpot metadata object. createStatement, prepareStatement
 * and prepareCall each run the same runtime-key check before asking JdbcObjectFactory for a
 * statement. None of them returns a statement unless LicenseManager.checkRuntimeKey returns
 * without throwing. getMetaData skips that check.
 */
package cdata.jdbc.hubspot;

import SyvoVex.LicenseManager;
import SyvoVex.JdbcObjectFactory;
import SyvoVex.BaseConnection;
import SyvoVex.TableSource;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class HubSpotConnection extends BaseConnection implements Connection
{
	public HubSpotConnection(TableSource tableSource){
		super(tableSource);
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		// The statement options are checked first, ahead of any license work.
		validateStatementOptions(resultSetType, resultSetConcurrency, resultSetHoldability);
		// Validate the runtime license key before handing out a statement.
		TableSource internalConnection = this.internalConnection;
		// checkRuntimeKey gets a one-element array that it can write an out value into; that value
		// is not read here.
		int[] runtimeKeyType = new int[1];
		String runtimeKey = internalConnection.getSetting("rtk");
		LicenseManager.checkRuntimeKey(13, getClass(), runtimeKey, runtimeKeyType);
		// The pending flag on the shared TableSource is cleared only after the check returns; if
		// the check throws, the flag stays as it was and no statement is created.
		internalConnection.runtimeKeyPending = false;
		return JdbcObjectFactory.newStatement(this);
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		return new HubSpotDatabaseMetaData(this);
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		TableSource internalConnection = this.internalConnection;
		int[] runtimeKeyType = new int[1];
		String runtimeKey = internalConnection.getSetting("rtk");
		LicenseManager.checkRuntimeKey(13, getClass(), runtimeKey, runtimeKeyType);
		internalConnection.runtimeKeyPending = false;
		// The SQL is logged at level 5 only after the license check passes, so a rejected key
		// leaves no log entry for this statement.
		this.internalConnection.log("PrepareStatement: [" + sql + "]", 5);
		return JdbcObjectFactory.newPreparedStatement(sql, this);
	}


	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		TableSource internalConnection = this.internalConnection;
		int[] runtimeKeyType = new int[1];
		String runtimeKey = internalConnection.getSetting("rtk");
		LicenseManager.checkRuntimeKey(13, getClass(), runtimeKey, runtimeKeyType);
		internalConnection.runtimeKeyPending = false;
		this.internalConnection.log("PrepareCall: [" + sql + "]", 5);
		return JdbcObjectFactory.newCallableStatement(sql, this);
	}


}
