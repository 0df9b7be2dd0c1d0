package SyvoVex;

public class StoredProcedureCall extends QueryModel {

	public StoredProcedureCall() {
	}

	/**
	 * Parses a stored procedure call from a parse stream
	 * @param p The parser
	 * @throws Exception
	 */
	public StoredProcedureCall(Tokenizer p) throws Exception {
		super();
		parseProcedureName(p);
		// Parentheses are optional; without them the call has no parameters.
		if(p.peek().equals("(")) {
			p.next(); // "("
			parseParameters(p);
		}
	}


	@Override
	public String toSql(IdentifierQuoter quoter) {
		// Output always has the shape {CALL name(?, ?)}, one "?" per parsed parameter; for
		// example, two parameters give "{CALL proc(?, ?)}".
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("CALL ");
		sb.append(quoter.quoteIdentifier(procedureName));
		sb.append("(");
		for(int i = 0; i < parameters.size(); i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append("?");
		}
		sb.append(")");
		sb.append("}");
		return sb.toString();

	}

	public String getProcedureName() {
		return this.procedureName;
	}

	/**
	 * Parses the stored procedure name
	 * @param p - The parser
	 * @throws Exception
	 */
	private void parseProcedureName(Tokenizer p) throws Exception {
		SqlToken t = p.next();
		if (t.isEnd())
			throw p.error(ErrorFactory.format("Expected stored procedure name but statement ended prematurely."));
		procedureToken = t;
		procedureName = t.value;
	}

	/**
	 * Parses the stored procedure parameters in the given parser
	 * @param  p the parser
	 * @throws Exception
	 */
	private void parseParameters(Tokenizer p) throws Exception {
		// Only "?" placeholders are accepted, separated by ","; each one becomes a named field
		// "@1", "@2" and so on from paramIndex.
		while (true) {
			SqlToken t = p.next();
			if (t.isEnd())
				throw p.error(ErrorFactory.format("Statement ended prematurely before ')'."));
			if (!t.equals(SqlToken.QUESTION_MARK))
				throw p.error(ErrorFactory.format("Expected '?' but found: {0}.", new Object[] { t.value }));
			SqlToken q = new SqlToken("@" + this.paramIndex++, TokenType.Identifier);
			parameters.add(new QueryField(q.value, "", q));
			t = p.peek();
			if (t.equals(")")) {
				p.next(); // ")"
				break;
			} else if (!t.equals(",")) {
				throw p.error(ErrorFactory.format("Expected ',', found '{0}'", new Object[] { t.value }));
			}
			p.next(); // ","
		}
		// Tokens left after ")" are a syntax error, so nothing may follow the parameter list.
		if (!p.isEnd()) {
			throw p.error(ErrorFactory.format("Syntax error near [{0}]", new Object[] { p.peek().value }));
		}
	}

}
