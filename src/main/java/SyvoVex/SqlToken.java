package SyvoVex;

/**
 * One token of a SQL statement. String literals, quoted identifiers and comments hold their text
 * without the quotes or comment marks.
 */
public class SqlToken {
	public static final SqlToken END = new SqlToken("", TokenType.End);
	public static final SqlToken QUESTION_MARK = new SqlToken("?", TokenType.Symbol);

	public String value;
	public TokenType type;

	public SqlToken(String value, TokenType type) {
		this.value = value;
		this.type = type;
	}

	public boolean isEnd() {
		return type == TokenType.End;
	}

	/**
	 * A String matches a bare word or symbol of that text, ignoring case, so "from" matches the
	 * keyword but neither 'from' nor [from]. A token matches a token of the same type and text.
	 */
	public boolean equals(Object o) {
		if (o instanceof SqlToken) {
			SqlToken t = (SqlToken) o;
			// Same type, and either identical text or, for identifiers and symbols, text equal
			// ignoring case.
			return t.type == type && (t.value.equals(value) || equals(t.value));
		}
		return o instanceof String && (type == TokenType.Identifier || type == TokenType.Symbol) && value.equalsIgnoreCase((String) o);
	}

	public int hashCode() {
		// Hashes the lower-cased text so that tokens equal ignoring case share a hash; the type is
		// not hashed.
		return value.toLowerCase().hashCode();
	}
}
