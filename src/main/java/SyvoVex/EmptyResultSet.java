package SyvoVex;

/**
 * A result with no columns and no rows.
 */
public class EmptyResultSet extends JdbcResultSet {
	public EmptyResultSet() {
	}

	public EmptyResultSet(int resultSetType) {
		super(resultSetType);
	}
}
