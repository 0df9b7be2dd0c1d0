package SyvoVex;

import java.util.Vector;

/**
 * Splits a SQL statement into tokens, all at once, and hands them out one by one. Whitespace only
 * separates tokens; comments are returned as Comment tokens.
 */
public class Tokenizer {
	/**
	 * Space-delimited, so looking up " xy " matches only a whole pair.
	 */
	private static final String PAIRS = " <= >= <> != ";
	private Vector<SqlToken> tokens = new Vector<SqlToken>();
	private int pos = 0;
	private SqlToken current;

	/**
	 * Throws on an unclosed block comment or quote; a line comment may run to the end.
	 */
	public Tokenizer(String sql) throws FunctionException {
		int n = sql.length();
		for (int i = 0; i < n;) {
			char c = sql.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
			} else if (sql.startsWith("--", i)) {
				// The comment text stops before the line feed, which is then skipped as
				// whitespace.
				i = sql.indexOf('\n', i);
				if (i < 0)
					i = n;
				add(sql.substring(start + 2, i), TokenType.Comment);
			} else if (sql.startsWith("/*", i)) {
				i = sql.indexOf("*/", i + 2);
				if (i < 0)
					throw error("Statement ended prematurely before the closing */.");
				add(sql.substring(start + 2, i), TokenType.Comment);
				i += 2;
			} else if ("'\"`[".indexOf(c) >= 0) {
				// ' gives a StringLiteral; ", ` and [ give a QuotedIdentifier, e.g. [a]]b] reads
				// as a]b.
				StringBuffer sb = new StringBuffer();
				i = quoted(sql, i, sb);
				if (i < 0)
					throw error(ErrorFactory.format("Statement ended prematurely before the closing {0}.", new Object[] { c == '[' ? "]" : String.valueOf(c) }));
				add(sb.toString(), c == '\'' ? TokenType.StringLiteral : TokenType.QuotedIdentifier);
			} else if (Character.isDigit(c)) {
				// Digits and dots, so 1.5 is one token; a leading minus is a separate Symbol.
				while (i < n && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.'))
					i++;
				add(sql.substring(start, i), TokenType.Number);
			} else if (isWordChar(c) || (c == '@' && i + 1 < n && isWordChar(sql.charAt(i + 1)))) {
				// @ starts a Parameter only when a word character follows; a lone @ is a Symbol.
				for (i++; i < n && isWordChar(sql.charAt(i)); i++)
					;
				add(sql.substring(start, i), c == '@' ? TokenType.Parameter : TokenType.Identifier);
			} else {
				// Two characters only for <=, >=, <> and !=; anything else, e.g. ==, goes one
				// character at a time.
				i += (i + 1 < n && PAIRS.indexOf(" " + sql.substring(i, i + 2) + " ") >= 0) ? 2 : 1;
				add(sql.substring(start, i), TokenType.Symbol);
			}
		}
	}

	// Reads the text quoted from s[i] (', ", ` or [) into sb, a doubled closing quote standing for
	// one; returns the index after the closing quote, or -1 when there is none.
	static int quoted(String s, int i, StringBuffer sb) {
		// [ closes with ], the other quotes with themselves.
		char close = s.charAt(i) == '[' ? ']' : s.charAt(i);
		for (i++; i < s.length(); i++) {
			// A closing quote ends the text unless doubled; e.g. 'it''s' reads as it's.
			if (s.charAt(i) == close && !s.startsWith("" + close + close, i))
				return i + 1;
			if (s.charAt(i) == close)
				i++;
			sb.append(s.charAt(i));
		}
		return -1;
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '$';
	}

	private void add(String value, TokenType type) {
		tokens.add(new SqlToken(value, type));
	}

	public SqlToken peek() {
		// Past the last token, peek and next keep returning SqlToken.END.
		return pos < tokens.size() ? tokens.get(pos) : SqlToken.END;
	}

	public SqlToken next() {
		current = peek();
		// The position stops at the end, so isEnd stays true.
		if (pos < tokens.size())
			pos++;
		return current;
	}

	// The token last returned by next(), or null before the first.
	public SqlToken current() {
		return current;
	}

	public boolean isEnd() {
		return pos >= tokens.size();
	}

	// Whitespace only separates tokens, so the current token is never whitespace.
	public boolean isWhitespace() {
		return false;
	}

	public FunctionException error(String message) {
		return new FunctionException(message);
	}
}
