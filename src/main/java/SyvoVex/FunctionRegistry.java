package SyvoVex;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The catalog procedures the daemon answers, by name, and the builders of their results. The
 * answers are those the driver's DatabaseMetaData gives for the source, with the arguments
 * (by position, as the procedures take them) as its patterns.
 */
public class FunctionRegistry {
	public static final String SERVER_INFO = "sp_server_info";
	public static final String CATALOGS = "sp_catalogs";
	public static final String TYPE_INFO = "sp_datatype_info";
	public static final String TABLE_TYPES = "sp_table_types";
	public static final String TABLES = "sp_tables";
	public static final String STORED_PROCEDURES = "sp_stored_procedures";
	public static final String SET_OPTION = "sp_setoption";
	public static final String RESET_CONNECTION = "sp_reset_connection";
	public static final String CLOSE_CURSOR = "sp_cursorclose";
	public static final String COLUMNS = "sp_columns";
	public static final String COLUMN_PRIVILEGES = "sp_column_privileges";
	public static final String PRIMARY_KEYS = "sp_pkeys";
	public static final String STATISTICS = "sp_statistics";
	public static final String SPECIAL_COLUMNS = "sp_special_columns";
	public static final String TABLE_PRIVILEGES = "sp_table_privileges";
	public static final String FOREIGN_KEYS = "sp_fkeys";
	public static final String PROCEDURE_COLUMNS = "sp_sproc_columns";

	/**
	 * IDs run from 1 in Hashtable key order, which is unspecified, so an attribute's ID may change
	 * between runs.
	 */
	public static ResultValue serverInfo(Hashtable<String, String> settings) {
		ResultValue result = new ResultValue("ATTRIBUTE_ID", "ATTRIBUTE_NAME", "ATTRIBUTE_VALUE");
		int id = 1;
		for (Enumeration<String> e = settings.keys(); e.hasMoreElements(); ) {
			String name = e.nextElement();
			result.add(id++, name, settings.get(name));
		}
		return result;
	}

	public static ResultValue catalogs() throws ProcedureException {
		// With no source, answer reads the metadata over a TableSource named "Catalog".
		return answer(null, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getCatalogs(); } });
	}

	public static ResultValue typeInfo() throws ProcedureException {
		return answer(null, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getTypeInfo(); } });
	}

	public static ResultValue tableTypes() throws ProcedureException {
		return answer(null, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getTableTypes(); } });
	}

	// sp_tables (table name, owner, qualifier, table type); the tables every connection serves.
	public static ResultValue tables(final ExpressionArgument[] args) throws ProcedureException {
		return answer(null, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException {
			// The procedure takes name, owner, qualifier, type; getTables takes catalog, schema,
			// table, types, hence 2, 1, 0. The type list loses its quotes and splits on commas:
			// "'TABLE', 'VIEW'" gives {"TABLE","VIEW"}.
			return md.getTables(arg(args, 2), arg(args, 1), arg(args, 0), arg(args, 3) == null ? null : arg(args, 3).replace("'", "").split(",\\s*"));
		} });
	}

	public static ResultValue storedProcedures() throws ProcedureException {
		// Always every procedure ("%"), in any catalog and schema; no arguments are read.
		return answer(null, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getProcedures(null, null, "%"); } });
	}

	// sp_columns (table name, owner, qualifier, column name); system columns are not reported apart.
	public static ResultValue columns(TableSource source, final ExpressionArgument[] args, boolean systemColumns, ParsedName pn) throws ProcedureException {
		// Same 2, 1, 0 order as sp_tables; argument 3 is the column name pattern.
		return answer(source, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getColumns(arg(args, 2), arg(args, 1), arg(args, 0), arg(args, 3)); } });
	}

	public static ResultValue columnPrivileges(TableSource source, final ExpressionArgument[] args, boolean systemColumns, ParsedName pn) throws ProcedureException {
		return answer(source, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getColumnPrivileges(arg(args, 2), arg(args, 1), arg(args, 0), arg(args, 3)); } });
	}

	// sp_pkeys (table name, owner, qualifier)
	public static ResultValue primaryKeys(TableSource source, final ExpressionArgument[] args, ParsedName pn) throws ProcedureException {
		return answer(source, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getPrimaryKeys(arg(args, 2), arg(args, 1), arg(args, 0)); } });
	}

	public static ResultValue statistics(TableSource source, final ExpressionArgument[] args, ParsedName pn) throws ProcedureException {
		// unique=false lists every index, not only unique ones; approximate=true lets the driver
		// return approximate statistics.
		return answer(source, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getIndexInfo(arg(args, 2), arg(args, 1), arg(args, 0), false, true); } });
	}

	public static ResultValue specialColumns(TableSource source, final ExpressionArgument[] args, ParsedName pn) throws ProcedureException {
		// bestRowSession asks for an identifier valid for the whole session; nullable=true lets
		// nullable columns be included.
		return answer(source, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getBestRowIdentifier(arg(args, 2), arg(args, 1), arg(args, 0), DatabaseMetaData.bestRowSession, true); } });
	}

	public static ResultValue tablePrivileges(TableSource source, final ExpressionArgument[] args, ParsedName pn) throws ProcedureException {
		return answer(source, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getTablePrivileges(arg(args, 2), arg(args, 1), arg(args, 0)); } });
	}

	// sp_fkeys (primary key table, owner, qualifier); the catalog has no foreign keys.
	public static ResultValue foreignKeys(TableSource source, String catalog, final ExpressionArgument[] args, ParsedName pn) throws ProcedureException {
		// Exported keys are those referring to this table's primary key, which is why the
		// arguments name the primary key table.
		return answer(source, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getExportedKeys(arg(args, 2), arg(args, 1), arg(args, 0)); } });
	}

	// sp_sproc_columns (procedure name, owner, qualifier, column name)
	public static ResultValue procedureColumns(TableSource source, String catalog, final ExpressionArgument[] args, ParsedName pn) throws ProcedureException {
		return answer(source, new Call() { public ResultSet run(DatabaseMetaData md) throws SQLException { return md.getProcedureColumns(arg(args, 2), arg(args, 1), arg(args, 0), arg(args, 3)); } });
	}

	/**
	 * Each procedure supplies only its metadata query; answer builds the connection and copies the
	 * result.
	 */
	private interface Call {
		ResultSet run(DatabaseMetaData md) throws SQLException;
	}

	/**
	 * The metadata's answer over the source, or over one with no settings, as a result value.
	 */
	private static ResultValue answer(TableSource source, Call call) throws ProcedureException {
		try {
			// Each call builds its own connection and metadata over the source.
			ResultSet rs = call.run(new BaseDatabaseMetaData(new BaseConnection(source != null ? source : new TableSource("Catalog"))));
			// Labels rather than names, so column aliases of the metadata result carry over. JDBC
			// columns are numbered from 1.
			String[] columns = new String[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < columns.length; i++)
				columns[i] = rs.getMetaData().getColumnLabel(i + 1);
			ResultValue result = new ResultValue(columns);
			while (rs.next()) {
				Object[] row = new Object[columns.length];
				for (int i = 0; i < row.length; i++)
					row[i] = rs.getObject(i + 1);
				result.add(row);
			}
			return result;
		} catch (Exception e) {
			// Any failure, a SQLException or any other, becomes one ProcedureException with 16 as
			// its first argument.
			throw new ProcedureException(16, ErrorException.describe(e));
		}
	}

	private static String arg(ExpressionArgument[] args, int i) {
		// A missing argument is null; for catalog and schema, JDBC takes null as not narrowing the
		// search.
		return args != null && i < args.length ? args[i].value : null;
	}
}
