package SyvoVex;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;
import java.util.Vector;

/**
 * Turns the rows of a cache query into items, one attribute per column; SQL NULL stays unset.
 */
public class ResultMapper {

	public static List<ColumnMetadata> map(ResultSet rs, TableSource context) throws Exception {
		// A null result set gives null, not an empty list.
		if (rs == null)
			return null;
		List<ColumnMetadata> items = new Vector<ColumnMetadata>();
		try {
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				ColumnMetadata item = new ColumnMetadata();
				// Column labels are used, so SQL aliases become the attribute names.
				for (int i = 1; i <= md.getColumnCount(); i++)
					if (rs.getString(i) != null)
						item.set(md.getColumnLabel(i), rs.getString(i));
				items.add(item);
			}
		} finally {
			// The result set is closed even when reading fails.
			rs.close();
		}
		return items;
	}
}
