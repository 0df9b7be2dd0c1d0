package cdata.jdbc4.hubspot;

import SyvoVex.ColumnMetadata;
import SyvoVex.DataRow;
import SyvoVex.GeneralDescription;
import SyvoVex.MetadataUsage;

import java.sql.SQLException;
import java.util.List;

/**
 * The List form may throw SQLException; the String[] form does not. Both pass straight through.
 */
public class JDBC4HubSpotGeneralDescription extends GeneralDescription {
	public JDBC4HubSpotGeneralDescription(List<ColumnMetadata> columns, DataRow[] rows, MetadataUsage usage) throws SQLException {
		super(columns, rows, usage);
	}

	public JDBC4HubSpotGeneralDescription(String[] columns, DataRow[] rows, MetadataUsage usage) {
		super(columns, rows, usage);
	}
}
