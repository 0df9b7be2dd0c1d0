package SyvoVex;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class QueryModelTest {

	private static TableSpec select(String sql) throws FunctionException {
		return QueryModel.parse(sql).getSelect();
	}

	private static void assertSyntaxError(String sql, String message) {
		try {
			QueryModel.parse(sql);
			fail("Parsed: " + sql);
		} catch (FunctionException e) {
			assertEquals(message, e.getMessage());
		}
	}

	private static ColumnReference ref(ConditionNode n, String name, String op, String text, boolean param) {
		ColumnReference c = (ColumnReference) n;
		assertEquals(name, c.column.name);
		assertEquals(op, c.operator);
		assertEquals(text, c.value.text);
		assertEquals(param, c.value.isParameter());
		return c;
	}

	@Test
	public void fieldList() throws Exception {
		// Brackets, double quotes and backticks all quote names, and the [HubSpot] prefix is
		// dropped. c.* is a WildcardField with fieldName "c" and name "*".
		TableSpec s = select("select *, c.*, Name, [First Name] AS fn, \"Email\" mail, c.`VID`, COUNT(*) from [HubSpot].[Contacts] c;");
		assertEquals("Contacts", s.tableName);
		assertEquals(7, s.fields.size());
		assertEquals("*", ((WildcardField) s.fields.get(0)).fieldName);
		assertEquals("c", ((WildcardField) s.fields.get(1)).fieldName);
		assertEquals("*", s.fields.get(1).name);
		String[][] named = { { "Name", "Name" }, { "First Name", "fn" }, { "Email", "mail" }, { "VID", "VID" }, { "COUNT(*)", "COUNT(*)" } };
		for (int i = 0; i < named.length; i++) {
			assertFalse(s.fields.get(i + 2) instanceof WildcardField);
			assertEquals(named[i][0], s.fields.get(i + 2).name);
			assertEquals(named[i][1], s.fields.get(i + 2).alias);
		}
		// Without LIMIT or OFFSET both are -1.
		assertEquals(-1, s.limit);
		assertEquals(-1, s.offset);
		assertTrue(s.joins.isEmpty() && s.groupBy.isEmpty() && s.orderBy.isEmpty());
		assertNull(s.where);
	}

	@Test
	public void whereTree() throws Exception {
		// '' in a literal is one quote, "--" comments to the line end, and each "?" is numbered in
		// order of appearance.
		QueryModel q = QueryModel.parse("SELECT * FROM Contacts WHERE (VID = ? OR Email LIKE 'o''brien%') AND 5 < t.VID -- note\n AND Name IS NOT NULL OR Id <> @id AND ListId = ?");
		// OR binds looser than AND, both associate to the left.
		BinaryExpression or = (BinaryExpression) q.getSelect().where;
		assertSame(or, q.whereClause.condition);
		assertEquals(LogicalOperator.Or, or.operator);
		// Tree: ((VID OR Email) AND VID) AND Name, all ORed with (Id AND ListId).
		BinaryExpression and = (BinaryExpression) or.left;
		assertEquals(LogicalOperator.And, and.operator);
		BinaryExpression inner = (BinaryExpression) ((BinaryExpression) and.left).left;
		assertEquals(LogicalOperator.Or, inner.operator);
		ref(inner.left, "VID", "=", "@1", true);
		ref(inner.right, "Email", "LIKE", "o'brien%", false);
		// The column is moved to the left and the operator turned round.
		ColumnReference swapped = ref(((BinaryExpression) and.left).right, "VID", ">", "5", false);
		assertFalse(swapped.column.isValueOnly());
		// IS NOT NULL has no value text.
		ref(and.right, "Name", "IS NOT", null, false);
		BinaryExpression last = (BinaryExpression) or.right;
		assertEquals(LogicalOperator.And, last.operator);
		ref(last.left, "Id", "<>", "@id", true);
		ref(last.right, "ListId", "=", "@2", true);

		// IN becomes an OR of equalities, and -2 is read as one literal.
		BinaryExpression in = (BinaryExpression) select("SELECT * FROM Contacts WHERE VID in (1, -2)").where;
		assertEquals(LogicalOperator.Or, in.operator);
		ref(in.left, "VID", "=", "1", false);
		ref(in.right, "VID", "=", "-2", false);
		// A literal on both sides marks the left side as value only.
		assertTrue(ref(select("SELECT * FROM t WHERE 1 = 1").where, "1", "=", "1", false).column.isValueOnly());
		assertNull(QueryModel.parse("SELECT * FROM t").whereClause);
	}

	@Test
	public void clauses() throws Exception {
		// LEFT OUTER JOIN and plain JOIN both count as joins; c.b groups as b, and an ORDER BY
		// item without a direction is Asc.
		TableSpec s = select("SELECT a FROM Contacts c LEFT OUTER JOIN Companies co ON c.Id = co.Id JOIN Deals d GROUP BY a, c.b ORDER BY LastModifiedDate DESC, b asc, c LIMIT 10 OFFSET 20");
		assertEquals(2, s.joins.size());
		assertEquals("Companies", ((TableSpec) s.joins.get(0)).tableName);
		assertEquals("Deals", ((TableSpec) s.joins.get(1)).tableName);
		assertEquals("[a, b]", s.groupBy.toString());
		assertEquals(3, s.orderBy.size());
		assertEquals("LastModifiedDate", s.orderBy.get(0).columnName);
		assertEquals(SortDirection.Desc, s.orderBy.get(0).direction);
		assertEquals(SortDirection.Asc, s.orderBy.get(1).direction);
		assertEquals(SortDirection.Asc, s.orderBy.get(2).direction);
		assertEquals(10, s.limit);
		assertEquals(20, s.offset);
		// TOP n sets the same limit as LIMIT n.
		assertEquals(5, select("SELECT TOP 5 * FROM Deals").limit);
		assertEquals(3, select("SELECT * FROM Deals LIMIT 3").limit);
	}

	@Test
	public void changes() throws Exception {
		// INSERT maps to POST, UPDATE to MERGE and DELETE to DELETE, which has no SELECT.
		QueryModel q = QueryModel.parse("INSERT INTO [Contacts] (Email, VID) VALUES ('a@b', ?)");
		assertEquals("POST", q.method);
		assertEquals("Contacts", q.change.tableName);
		assertEquals("Email", q.values.get(0).column.name);
		assertEquals("a@b", q.values.get(0).value.text);
		assertEquals("@1", q.values.get(1).value.text);
		assertTrue(q.values.get(1).value.isParameter());
		q = QueryModel.parse("UPDATE Deals SET Amount = 5, DealName = 'x' WHERE DealId = 2");
		assertEquals("MERGE", q.method);
		assertEquals(2, q.values.size());
		assertEquals("DealId", ((ColumnReference) q.whereClause.condition).column.name);
		q = QueryModel.parse("DELETE FROM Deals WHERE DealId = ?");
		assertEquals("DELETE", q.method);
		assertEquals(null, q.getSelect());
		assertEquals("@1", ((ColumnReference) q.whereClause.condition).value.text);
	}

	@Test
	public void translatorFiltersEachStatementAfresh() throws Exception {
		HubSpotQueryTranslator translator = new HubSpotQueryTranslator();
		QueryContext byVid = new QueryContext(QueryModel.parse("SELECT VID FROM Contacts WHERE VID > 2"), new Vector<ColumnMetadata>(), null);
		assertEquals("https://api.hubapi.com/contacts/v1/lists/all/contacts/all?", translator.resolveParameterValue("HubSpotFilter", byVid));
		// VID > 2 gives offset "2".
		assertEquals("2", translator.resolveParameterValue("HubSpotOffset", byVid));
		QueryContext all = new QueryContext(QueryModel.parse("SELECT VID FROM Contacts"), new Vector<ColumnMetadata>(), null);
		translator.resolveParameterValue("HubSpotFilter", all);
		// The same translator gives "" for the next statement, so nothing is carried over from the
		// previous one.
		assertEquals("", translator.resolveParameterValue("HubSpotOffset", all));
		// A statement with no SELECT has no filter.
		assertNull(translator.resolveParameterValue("HubSpotFilter", new QueryContext(QueryModel.parse("DELETE FROM Deals WHERE DealId = 2"), new Vector<ColumnMetadata>(), null)));
	}

	@Test
	public void calls() throws Exception {
		// EXEC names its parameters with @, and the name is stored without the @.
		QueryModel q = QueryModel.parse("EXEC GetOAuthAuthorizationURL @CallbackUrl = 'http://x', @Scope = ?");
		assertEquals("GetOAuthAuthorizationURL", q.procedureName);
		assertEquals("CallbackUrl", q.values.get(0).column.name);
		assertEquals("@1", q.values.get(1).value.text);
		// The call escape gives a StoredProcedureCall and toSql writes it back unchanged.
		q = QueryModel.parse("{call RefreshOAuthAccessToken(?, ?)}");
		assertTrue(q instanceof StoredProcedureCall);
		assertEquals("RefreshOAuthAccessToken", q.procedureName);
		assertEquals(2, q.parameters.size());
		assertEquals("{call RefreshOAuthAccessToken(?, ?)}", q.toSql());
	}

	@Test
	public void syntaxErrors() {
		assertSyntaxError("SELECT Name", "Expected FROM but statement ended prematurely.");
		assertSyntaxError("SELECT * FROM", "Expected table name but statement ended prematurely.");
		assertSyntaxError("SELECT * FROM t WHERE a =", "Expected a value but statement ended prematurely.");
		assertSyntaxError("SELECT * FROM t WHERE (a = 1", "Expected ) but statement ended prematurely.");
		assertSyntaxError("SELECT * FROM t x y", "Syntax error near [y].");
		assertSyntaxError("SELECT * FROM t WHERE a ! 1", "Syntax error near [!].");
		assertSyntaxError("SELECT FROM t", "Syntax error near [FROM].");
		assertSyntaxError("SELECT * FROM t LIMIT x", "Syntax error near [x].");
		// Fewer values than columns is caught at the ")".
		assertSyntaxError("INSERT INTO t (a, b) VALUES (1)", "Syntax error near [)].");
		// A SET value must be a literal or a parameter; a bare name is refused.
		assertSyntaxError("UPDATE t SET a = b", "Syntax error near [b].");
		assertSyntaxError("SELECT * FROM t WHERE a = 'x", "Statement ended prematurely before the closing '.");
	}

	@Test
	public void parseSettings() throws Exception {
		// Names and values are trimmed, but spaces inside a name are kept. Either quote type can
		// enclose ";" and "=" and is doubled to escape itself; an empty ";;" is skipped, and
		// "Empty=" gives "".
		Hashtable<String, String> s = FilterValueUtils.parseSettings(" OAuth Access Token = abc ;Other='a;b=c';Q=\"say \"\"hi\"\"\";;Empty=;");
		assertEquals(4, s.size());
		assertEquals("abc", s.get("OAuth Access Token"));
		assertEquals("a;b=c", s.get("Other"));
		assertEquals("say \"hi\"", s.get("Q"));
		assertEquals("", s.get("Empty"));
		assertTrue(FilterValueUtils.parseSettings("").isEmpty());
		// "B" has no "=", so the error names [B]; the quote after "A=" is never closed, so the
		// error names [A].
		for (String bad : new String[] { "A=1;B", "A='1;B=2" }) {
			try {
				FilterValueUtils.parseSettings(bad);
				fail(bad);
			} catch (FunctionException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(bad.startsWith("A=1") ? "[B]" : "[A]"));
			}
		}
	}
}
