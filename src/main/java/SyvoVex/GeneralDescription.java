package SyvoVex;

import java.sql.SQLException;
import java.util.List;

/**
 * The answer to a catalog query of the database metadata.
 */
public class GeneralDescription extends JdbcResultSet {
	/** the catalog query answered */
	protected MetadataUsage usage;

	/**
	 * Each column item has "columnname" and "DataType" (an xs type).
	 */
	public GeneralDescription(List<ColumnMetadata> columns, DataRow[] rows, MetadataUsage usage) throws SQLException {
		for (ColumnMetadata c : columns)
			addColumn(attr(c, "columnname"), attr(c, "columnname"), attr(c, "DataType"), "");
		fill(rows, usage);
	}

	public GeneralDescription(String[] columns, DataRow[] rows, MetadataUsage usage) {
		for (String c : columns)
			addColumn(c, c, "string", "");
		fill(rows, usage);
	}

	private void fill(DataRow[] rows, MetadataUsage usage) {
		this.usage = usage;
		for (DataRow r : rows)
			this.rows.add(r.values);
	}
}
