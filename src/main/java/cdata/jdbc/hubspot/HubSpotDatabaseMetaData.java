/*
 * Reports fixed identity values to JDBC callers: a product name, a product version string, the
 * driver version "15.0" and major and minor numbers 15 and 0, leaving everything else to
 * BaseDatabaseMetaData.
 */
package cdata.jdbc.hubspot;

import SyvoVex.BaseDatabaseMetaData;
import SyvoVex.BaseConnection;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

public class HubSpotDatabaseMetaData extends BaseDatabaseMetaData implements DatabaseMetaData
{

	public HubSpotDatabaseMetaData(BaseConnection internalConnection) {
		super(internalConnection);
	}

	@Override
	public String getDatabaseProductName() throws SQLException {return "Examplesoft JDBC Driver for HubSpot 2015";}

	@Override
	public String getDatabaseProductVersion() throws SQLException{return "15.0.5816";}

	@Override
	public int getDriverMajorVersion() {
		// These numbers agree with the "15.0" string returned by getDriverVersion.
		return 15;
	}
	@Override
	public int getDriverMinorVersion() {
		return 0;
	}



	@Override
	public String getDriverVersion() throws SQLException {
		return "15.0";
	}

}
