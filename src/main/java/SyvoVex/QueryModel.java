package SyvoVex;

import java.util.List;
import java.util.Objects;
import java.util.Vector;

/**
 * A parsed SQL statement, read by a recursive-descent parser over Tokenizer: a SELECT, an
 * INSERT, UPDATE or DELETE as change, or a stored procedure call (EXEC here, CALL in
 * StoredProcedureCall) as procedureName.
 */
public class QueryModel {
	// Bare words never taken as a name or an alias.
	private static final String KEYWORDS = " SELECT INSERT INTO VALUES UPDATE SET DELETE TOP FROM AS JOIN INNER LEFT RIGHT FULL CROSS OUTER ON WHERE AND OR NOT IS IN LIKE NULL TRUE FALSE GROUP ORDER BY ASC DESC LIMIT OFFSET ";
	/**
	 * The spaces around each operator make indexOf match whole operators, so "<" is not found
	 * inside "<=".
	 */
	private static final String COMPARISONS = " = != <> < <= > >= ";

	protected TableSpec select;
	// An INSERT, UPDATE or DELETE: its table and WHERE, the script method that runs it (POST, MERGE
	// or DELETE), and each column it sets as column = value; for EXEC, each input it names.
	public TableSpec change;
	public String method;
	public List<ColumnReference> values = new Vector<ColumnReference>();
	// CACHE [WITH TRUNCATE] SELECT ...: QueryCache fills the cached table with the SELECT's rows,
	// emptying it first with truncate.
	public boolean cache, truncate;
	// The same tree as select.where; null without a WHERE.
	public WhereClause whereClause;
	// Filled by StoredProcedureCall.
	protected String procedureName;
	protected List<QueryField> parameters = new Vector<QueryField>();
	protected SqlToken procedureToken;
	// The next "?" is named "@" + paramIndex; JDBC counts parameters from 1.
	protected int paramIndex = 1;
	private String sql;
	private Tokenizer p;

	public static class WhereClause {
		public ConditionNode condition;
	}

	public static QueryModel parse(String sql) throws FunctionException {
		// A call, as JDBC's {call Name(?, ?)} or CALL Name(?, ?), is read by StoredProcedureCall.
		String call = sql.trim();
		// Braces are stripped only when they are at both ends.
		if (call.startsWith("{") && call.endsWith("}"))
			call = call.substring(1, call.length() - 1);
		Tokenizer p = new Tokenizer(call);
		if (p.peek().equals("CALL")) {
			p.next();
			QueryModel q;
			try {
				q = new StoredProcedureCall(p);
			} catch (FunctionException e) {
				throw e;
			} catch (Exception e) {
				// Anything other than a FunctionException is reported through its message.
				throw new FunctionException(StringUtil.getErrorMessage(e));
			}
			// The text as given, braces included, is what toSql returns for a call.
			q.sql = sql;
			return q;
		}
		QueryModel q = new QueryModel();
		q.read(sql);
		return q;
	}

	protected void read(String sql) throws FunctionException {
		this.sql = sql;
		p = new Tokenizer(sql);
		if (accept("INSERT"))
			parseInsert();
		else if (accept("UPDATE"))
			parseUpdate();
		else if (accept("DELETE"))
			parseDelete();
		else if (accept("EXEC") || accept("EXECUTE"))
			parseExec();
		else if (accept("CACHE")) {
			cache = true;
			if (accept("WITH")) {
				expect("TRUNCATE");
				truncate = true;
			}
			expect("SELECT");
			select = parseSelect();
		} else {
			expect("SELECT");
			select = parseSelect();
		}
		// One trailing ';' is allowed; anything after it is an error.
		accept(";");
		if (!peek().isEnd())
			throw unexpected(peek(), "end of statement");
		// whereClause shares the tree rather than copying it.
		TableSpec spec = select != null ? select : change;
		if (spec != null && spec.where != null) {
			whereClause = new WhereClause();
			whereClause.condition = spec.where;
		}
	}

	// INSERT INTO t (a, b) VALUES (1, ?)
	private void parseInsert() throws FunctionException {
		expect("INTO");
		startChange("POST");
		Vector<String> names = new Vector<String>();
		expect("(");
		do names.add(name("column name")); while (accept(","));
		expect(")");
		expect("VALUES");
		expect("(");
		// One value per listed column; too few or too many fail on the next expect.
		for (int i = 0; i < names.size(); i++) {
			if (i > 0)
				expect(",");
			values.add(assignment(names.get(i)));
		}
		expect(")");
	}

	// UPDATE t SET a = 1, b = ? WHERE ...
	private void parseUpdate() throws FunctionException {
		startChange("MERGE");
		expect("SET");
		do {
			String name = qualifiedName("column name");
			expect("=");
			values.add(assignment(name));
		} while (accept(","));
		if (accept("WHERE"))
			change.where = parseOr();
	}

	// DELETE FROM t WHERE ...
	private void parseDelete() throws FunctionException {
		expect("FROM");
		startChange("DELETE");
		if (accept("WHERE"))
			change.where = parseOr();
	}

	// EXEC Name @a = 1, @b = ?: the procedure's inputs by name, kept in values.
	private void parseExec() throws FunctionException {
		procedureName = qualifiedName("stored procedure name");
		if (peek().type == TokenType.Parameter) {
			do {
				SqlToken t = next();
				if (t.type != TokenType.Parameter)
					throw unexpected(t, "a parameter name");
				expect("=");
				// "@a" names the input "a".
				values.add(assignment(t.value.substring(1)));
			} while (accept(","));
		}
	}

	private void startChange(String method) throws FunctionException {
		this.method = method;
		change = new TableSpec();
		change.tableName = tableName();
	}

	private ColumnReference assignment(String name) throws FunctionException {
		Object value = operand();
		// A column on the right, as in SET a = b, is rejected.
		if (!(value instanceof ColumnReference.Value))
			throw unexpected(p.current(), "a value");
		return new ColumnReference(new ColumnReference.Column(name, false), "=", (ColumnReference.Value) value);
	}

	// The SELECT of the statement, or null when it is not a SELECT.
	public TableSpec getSelect() {
		return select;
	}

	// A SELECT (or the SELECT of a CACHE) as the query cache runs it in SQLite, in a form this
	// parser reads too: every column of the table, as the result picks and names its fields, with
	// the WHERE, ORDER BY, LIMIT and OFFSET. Any other statement as it was given.
	public String toSql() {
		if (select == null)
			return sql;
		// Always every column; the result picks the fields later.
		StringBuffer sb = new StringBuffer("SELECT * FROM " + quote(select.tableName));
		if (select.where != null)
			sb.append(" WHERE ").append(toSql(select.where));
		for (int i = 0; i < select.orderBy.size(); i++) {
			String name = select.orderBy.get(i).columnName;
			// SQLite sees SELECT *, so an ORDER BY on an alias uses the column: "Name AS N ...
			// ORDER BY N" sorts by [Name]. The last matching field wins.
			for (QueryField f : select.fields)
				if (!(f instanceof WildcardField) && f.alias.equalsIgnoreCase(name))
					name = f.name;
			sb.append(i == 0 ? " ORDER BY " : ", ").append(quote(name)).append(select.orderBy.get(i).direction == SortDirection.Desc ? " DESC" : "");
		}
		// Only an offset writes a negative limit, which SQLite reads as no limit; SQLite needs
		// LIMIT before OFFSET.
		if (select.limit >= 0 || select.offset >= 0)
			sb.append(" LIMIT ").append(select.limit);
		if (select.offset >= 0)
			sb.append(" OFFSET ").append(select.offset);
		return sb.toString();
	}

	private static String toSql(ConditionNode node) {
		if (node instanceof BinaryExpression) {
			BinaryExpression b = (BinaryExpression)node;
			return "(" + toSql(b.left) + (b.operator == LogicalOperator.And ? " AND " : " OR ") + toSql(b.right) + ")";
		}
		ColumnReference c = (ColumnReference)node;
		// Parameters stay as their "@n" names for binding; all other values, numbers too, become
		// quoted literals.
		String value = c.value.text == null ? "NULL" : c.value.isParameter() ? c.value.text : literal(c.value.text);
		return (c.column.isValueOnly() ? literal(c.column.name) : quote(c.column.name)) + " " + c.operator + " " + value;
	}

	private static String quote(String name) {
		return "[" + name + "]";
	}

	private static String literal(String text) {
		// O'Brien becomes 'O''Brien'.
		return "'" + text.replace("'", "''") + "'";
	}

	// The statement as it was given, its identifiers already quoted as written.
	public String toSql(IdentifierQuoter quoter) {
		return sql;
	}

	// The SELECT of a CACHE statement; any other statement itself.
	public QueryModel getBaseStatement() {
		if (!cache)
			return this;
		// Shares select and whereClause with this; cache and truncate stay false.
		QueryModel base = new QueryModel();
		base.sql = sql;
		base.select = select;
		base.whereClause = whereClause;
		return base;
	}

	private TableSpec parseSelect() throws FunctionException {
		TableSpec s = new TableSpec();
		// A later LIMIT replaces the TOP value.
		if (accept("TOP"))
			s.limit = number();
		s.fields = new Vector<QueryField>();
		do s.fields.add(parseField()); while (accept(","));
		expect("FROM");
		s.tableName = tableName();
		// Any kind of join: INNER, LEFT OUTER, CROSS, ...
		while (in(" INNER LEFT RIGHT FULL CROSS OUTER JOIN ", peek())) {
			// Join words may come in any order before JOIN. The ON condition is kept in the join's
			// where.
			while (!accept("JOIN"))
				if (!in(" INNER LEFT RIGHT FULL CROSS OUTER ", next()))
					throw unexpected(p.current(), "JOIN");
			TableSpec j = new TableSpec();
			j.tableName = tableName();
			if (accept("ON"))
				j.where = parseOr();
			s.joins.add(j);
		}
		if (accept("WHERE"))
			s.where = parseOr();
		if (accept("GROUP")) {
			expect("BY");
			do s.groupBy.add(qualifiedName("column name")); while (accept(","));
		}
		if (accept("ORDER")) {
			expect("BY");
			do {
				OrderByClause o = new OrderByClause(qualifiedName("column name"), SortDirection.Asc);
				if (accept("DESC"))
					o.direction = SortDirection.Desc;
				else
					accept("ASC");
				s.orderBy.add(o);
			} while (accept(","));
		}
		if (accept("LIMIT")) {
			s.limit = number();
			if (accept("OFFSET"))
				s.offset = number();
		}
		return s;
	}

	private QueryField parseField() throws FunctionException {
		if (accept("*"))
			return new WildcardField("*");
		SqlToken t = peek();
		String name = name("column name");
		// A call such as COUNT(*) is the name "COUNT(*)" and, with no alias, its alias too.
		if (peek().equals("("))
			name += arguments();
		// a.b keeps the last part; "t.*" gives a WildcardField named by the qualifier.
		while (accept(".")) {
			if (accept("*"))
				return new WildcardField(name);
			name = name("column name");
		}
		String alias = name;
		// The alias may be a string literal, and AS may be left out.
		if (accept("AS") || isName(peek()))
			alias = peek().type == TokenType.StringLiteral ? next().value : name("alias");
		return new QueryField(name, alias, t);
	}

	// The text of a function's argument list, such as "(*)" in COUNT(*).
	private String arguments() throws FunctionException {
		StringBuffer sb = new StringBuffer();
		int depth = 0;
		do {
			SqlToken t = next();
			// An argument list left open fails here.
			if (t.isEnd())
				throw unexpected(t, ")");
			depth += t.equals("(") ? 1 : t.equals(")") ? -1 : 0;
			// Relies on the opening "(" being a Symbol token, so charAt never sees an empty
			// buffer. Words get a space between them: COUNT(DISTINCT x) gives "(DISTINCT x)".
			if (t.type != TokenType.Symbol && Character.isLetterOrDigit(sb.charAt(sb.length() - 1)))
				sb.append(' ');
			sb.append(t.value);
		} while (depth > 0);
		return sb.toString();
	}

	// A table name with an optional alias, which the translator does not need.
	private String tableName() throws FunctionException {
		String name = qualifiedName("table name");
		if (accept("AS") || isName(peek()))
			name("alias");
		return name;
	}

	private ConditionNode parseOr() throws FunctionException {
		ConditionNode n = parseAnd();
		// AND binds tighter because parseAnd reads whole terms; a OR b OR c groups as (a OR b) OR
		// c.
		while (accept("OR"))
			n = new BinaryExpression(n, parseAnd(), LogicalOperator.Or);
		return n;
	}

	private ConditionNode parseAnd() throws FunctionException {
		ConditionNode n = parseTerm();
		while (accept("AND"))
			n = new BinaryExpression(n, parseTerm(), LogicalOperator.And);
		return n;
	}

	private ConditionNode parseTerm() throws FunctionException {
		if (accept("(")) {
			ConditionNode n = parseOr();
			expect(")");
			return n;
		}
		Object left = operand();
		SqlToken t = next();
		if (t.equals("IS")) {
			String op = accept("NOT") ? "IS NOT" : "IS";
			if (!peek().equals("NULL"))
				throw unexpected(peek(), "NULL");
			// NULL is read by operand as a null value.
			return compare(left, op, operand());
		}
		if (t.equals("IN")) {
			// col IN (a, b) reads as col = a OR col = b.
			expect("(");
			// An empty list fails in operand.
			ConditionNode n = compare(left, "=", operand());
			while (accept(","))
				n = new BinaryExpression(n, compare(left, "=", operand()), LogicalOperator.Or);
			expect(")");
			return n;
		}
		if (t.equals("LIKE") || (t.type == TokenType.Symbol && COMPARISONS.indexOf(" " + t.value + " ") >= 0))
			return compare(left, t.value.toUpperCase(), operand());
		throw unexpected(t, "an operator");
	}

	// A column (ColumnReference.Column) or a value (ColumnReference.Value).
	private Object operand() throws FunctionException {
		SqlToken t = peek();
		// Names come first; TRUE, FALSE and NULL are keywords, so they reach the value cases
		// below.
		if (isName(t))
			return new ColumnReference.Column(qualifiedName("column name"), false);
		next();
		if (t.type == TokenType.StringLiteral || t.type == TokenType.Number || t.type == TokenType.Parameter)
			return new ColumnReference.Value(t.value, t.type == TokenType.Parameter);
		// "-5" arrives as two tokens and becomes one value.
		if (t.equals("-") && peek().type == TokenType.Number)
			return new ColumnReference.Value("-" + next().value, false);
		// Numbered in reading order: "a = ? AND b = ?" gives @1 and @2.
		if (t.equals(SqlToken.QUESTION_MARK))
			return new ColumnReference.Value("@" + paramIndex++, true);
		if (t.equals("TRUE") || t.equals("FALSE"))
			return new ColumnReference.Value(t.value, false);
		if (t.equals("NULL"))
			return new ColumnReference.Value(null, false);
		throw unexpected(t, "a value");
	}

	// Puts the column on the left, so 5 < VID reads as VID > 5. With no column on either side the
	// left value takes the column's place, marked value only.
	private ConditionNode compare(Object left, String op, Object right) {
		if (left instanceof ColumnReference.Value && right instanceof ColumnReference.Column) {
			Object c = left;
			left = right;
			right = c;
			// "<=" becomes ">=" and "<" becomes ">"; "<>", "=" and LIKE stay as they are.
			if (op.startsWith("<") && !op.equals("<>"))
				op = ">" + op.substring(1);
			else if (op.startsWith(">"))
				op = "<" + op.substring(1);
		}
		ColumnReference.Column column = left instanceof ColumnReference.Column ? (ColumnReference.Column) left
				: new ColumnReference.Column(Objects.toString(((ColumnReference.Value) left).text, ""), true);
		ColumnReference.Value value = right instanceof ColumnReference.Value ? (ColumnReference.Value) right
				: new ColumnReference.Value(((ColumnReference.Column) right).name, false);
		return new ColumnReference(column, op, value);
	}

	private int number() throws FunctionException {
		SqlToken t = next();
		// TOP, LIMIT and OFFSET take whole numbers only.
		if (t.type != TokenType.Number || t.value.indexOf('.') >= 0)
			throw unexpected(t, "a number");
		return Integer.parseInt(t.value);
	}

	// A qualified name such as schema.table or [HubSpot].[Blogs] gives its last part.
	private String qualifiedName(String what) throws FunctionException {
		String name = name(what);
		while (accept("."))
			name = name(what);
		return name;
	}

	private String name(String what) throws FunctionException {
		if (!isName(peek()))
			throw unexpected(peek(), what);
		return next().value;
	}

	private static boolean isName(SqlToken t) {
		// A quoted identifier such as [Order] is a name even when it spells a keyword.
		return t.type == TokenType.QuotedIdentifier || (t.type == TokenType.Identifier && !in(KEYWORDS, t));
	}

	private static boolean in(String words, SqlToken t) {
		// Only Identifier tokens can be keywords, compared without case.
		return t.type == TokenType.Identifier && words.indexOf(" " + t.value.toUpperCase() + " ") >= 0;
	}

	// Comments are skipped everywhere in a statement.
	private SqlToken peek() {
		while (p.peek().type == TokenType.Comment)
			p.next();
		return p.peek();
	}

	private SqlToken next() {
		// peek first, so comments before the token are dropped.
		peek();
		return p.next();
	}

	private boolean accept(String word) {
		if (!peek().equals(word))
			return false;
		next();
		return true;
	}

	private void expect(String word) throws FunctionException {
		if (!accept(word))
			throw unexpected(peek(), word);
	}

	private FunctionException unexpected(SqlToken t, String what) {
		if (t.isEnd())
			return p.error(ErrorFactory.format("Expected {0} but statement ended prematurely.", new Object[] { what }));
		return p.error(ErrorFactory.format("Syntax error near [{0}].", new Object[] { t.value }));
	}
}
