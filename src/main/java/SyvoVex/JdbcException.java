package SyvoVex;

import java.sql.SQLException;

/**
 * An error reported to the JDBC caller; only the message of the cause is kept.
 */
public class JdbcException extends SQLException {
	public JdbcException(String message) {
		super(message);
	}
}
