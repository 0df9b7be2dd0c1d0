package SyvoVex;

/**
 * The kinds of token Tokenizer reads. Keywords are plain identifiers.
 */
public enum TokenType {
	/**
	 * Keywords arrive as Identifier, so match them by their text.
	 */
	Identifier, QuotedIdentifier, StringLiteral, Number, Parameter, Symbol, Comment, End
}
