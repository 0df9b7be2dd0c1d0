package SyvoVex;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for reading query tokens and for filtering rows and values against where clauses.
 */
class RsbQueryUtils {
  
  /**
   * Return the next significant token: a directive comment or a token that is not a comment.
   * Returns SqlToken.END when no tokens remain.
   */
  public static SqlToken nextSignificantToken(Tokenizer queryAnalyzer) throws Exception {
    // Directive comments (those starting with '!') are returned even though all other comments are
    // skipped.
    while (! queryAnalyzer.isEnd()) {
      SqlToken token = queryAnalyzer.next();
      if (isDirective(token)) {
        // Directives are returned as soon as they are read.
        return token;
      }
      // Whitespace is judged by the tokenizer's state, not by the token type.
      if (token.type != TokenType.Comment && ! queryAnalyzer.isWhitespace()) {
        return token;
      }
    }
    return SqlToken.END;
  }
  
  public static void skipRemaining(Tokenizer queryAnalyzer) throws Exception {
    // Nothing to skip once the end has been reached.
    if (queryAnalyzer.current() == SqlToken.END) {
      return;
    }
    while (! queryAnalyzer.isEnd()) {
      // Consumes every remaining token and discards them.
      nextSignificantToken(queryAnalyzer);
    }
  }

  public static String nextValue(Tokenizer queryAnalyzer) throws Exception {
    SqlToken token = nextSignificantToken(queryAnalyzer);
    return (token == null) ? "" : token.value;
  }
  
  /**
   * Skip all comments between the current token and the next noncomment one.
   */
  public static void skipComments(Tokenizer queryAnalyzer) throws Exception {
    // Uses peek so that the first non-comment token stays unconsumed.
    while ((! queryAnalyzer.isEnd()) && (queryAnalyzer.peek().type == TokenType.Comment)) {
      queryAnalyzer.next();
    }
  }
  
  /**
   * Return the value of the next token that is not a comment, or null when no tokens remain.
   */
  public static String nextValueOrNull(Tokenizer queryAnalyzer, boolean ignoreComments) throws Exception {
    // Unlike nextSignificantToken, this also skips directive comments, and it returns tokens the
    // tokenizer treats as whitespace.
    SqlToken token = null;
    while (! queryAnalyzer.isEnd()) {
      token = queryAnalyzer.next();
      if (token.type != TokenType.Comment) {
        return token.value;
      }
    }
    return null;
  }

  /**
   * Search the values using a like pattern.
   */
  public static boolean matchesLikePattern(String pattern, String value) {
    // Turns a LIKE pattern into an anchored regex. % becomes .*, _ becomes ., a backslash makes
    // the next character literal, and reserved regex characters are escaped. Example: 50\%_a
    // becomes ^50%.a$. The match ignores case and must cover the whole value.
    String escapeChar = "\\";
    String regexReserved = "-$^[]()?.*+{}|\\";
    StringBuilder regexp = new StringBuilder();
    boolean escapeNext = false;
    regexp.append("^");
    for (int idx = 0; idx < pattern.length(); idx++) {
      char curChar = pattern.charAt(idx);
      boolean escaped = escapeNext;

      // Take care of escaping chars if necessary
      if (escapeNext)
        escapeNext = false;
      else if (curChar == escapeChar.charAt(0))
        escapeNext = true; 

      // Skip the escape character itself.
      if (escapeNext)
        continue;

      if (!escaped && curChar == '%')
        // % matches multiple characters.
        regexp.append(".*");
      else if (!escaped && curChar == '_')
        // _ matches a single character.
        regexp.append(".");
      else {
        if (regexReserved.indexOf(curChar) > -1)
          regexp.append('\\');
        regexp.append(curChar);
      }
    }
    // A backslash at the very end escapes nothing and is dropped.
    regexp.append("$");

    try {
      Pattern p = Pattern.compile(regexp.toString(), Pattern.CASE_INSENSITIVE);
      Matcher m = p.matcher(value);
      return m.matches();
    } catch(Exception e) {
      // A null value or an uncompilable pattern yields false instead of throwing.
      return false;
    }
  }
  
  /**
   * Filter the rows within an array.
   */
  public static void filterRows(ColumnMetadata[] rows, String columName, ConditionNode whereClause, Vector finalResults) throws FunctionException {
    // Null rows add nothing. A null where clause adds every row.
    if (rows == null)
      return;
    for (int row = 0; row < rows.length; row++) {
      if (whereClause == null) {
        // If there is no where clause, then assume all.
        finalResults.add(rows[row]);
        continue;
      }
      try {
        ColumnMetadata test = rows[row];
        // A value-only reference is tested against the value of columName, not a named column.
        if (whereClause instanceof ColumnReference && ((ColumnReference)whereClause).column.isValueOnly()) {
          // Compare the value of the given column directly.
          if (matches(whereClause, test.getValue(columName))) {
            finalResults.add(test);
          }
        } else if (matchesRow(whereClause, test, columName)) {
          // If the row matches the where clause, then add it to the final results.
          finalResults.add(test);
        }
      } catch(FunctionException e) {
        // Rows that cannot be read are skipped.
      }
    }
  }

  public static void filterStrings(String[] rows, ConditionNode whereClause, Vector finalResults) throws FunctionException {
    // A null where clause matches every string, because matchesValue treats unknown nodes as true.
    if (rows == null) return;
    for (int row = 0; row < rows.length; row++) {
      String test = rows[row];
      if (matches(whereClause, test))
        finalResults.add(test);
    }
  }

  /**
   * Only = and LIKE are handled. Here != and <> yield false, unlike matchesRowWithContext. A null
   * parameter value never matches =.
   */
  public static boolean matchesValue(ConditionNode whereClause, String value, QueryModel query) {
    if (whereClause instanceof ColumnReference) {
      ColumnReference ref = (ColumnReference)whereClause;
      String refval = resolveValue(ref, query);
      if ("=".equals(ref.operator)) {
        return value.equalsIgnoreCase(refval);
      } else if ("LIKE".equals(ref.operator.toUpperCase())) {
        return refval != null && matchesLikePattern(refval, value);
      } else {
        // Other operators never match.
        return false;
      }
    } else if (whereClause instanceof BinaryExpression) {
      BinaryExpression be = (BinaryExpression)whereClause;
      if (be.operator == LogicalOperator.And)
        return matchesValue(be.left, value, query) && matchesValue(be.right, value, query);
      else if (be.operator == LogicalOperator.Or)
        return matchesValue(be.left, value, query) || matchesValue(be.right, value, query);
      else {
        return false;
    }
    } else {
      // Other expressions match everything.
      return true;
    }
  }
  
  public static boolean matches(ConditionNode whereClause, String value) {
    return matchesValue(whereClause,value,null);
  }

  public static boolean matchesRow(ConditionNode whereClause, ColumnMetadata row, String colName) {
    return matchesRowWithContext(whereClause, row, colName, null);
  }

  /**
   * The reference's own column name wins. colName is used only when that name is null or empty.
   */
  public static boolean matchesRowWithContext(ConditionNode whereClause, ColumnMetadata row, String colName, QueryModel query) {
    if (whereClause instanceof ColumnReference) {
      ColumnReference ref = (ColumnReference)whereClause;
      String value = "";
      try {
        if (ref.column.name != null && ref.column.name.length() > 0) {
          value = row.getValue(ref.column.name);
        } else {
          value = row.getValue(colName);
        }
      } catch(FunctionException ae) {}
      // If reading the row failed, value is still the empty string, and = and LIKE are tested
      // against it.
      String refval = resolveValue(ref, query);
      if ("=".equals(ref.operator)) {
        return value.equalsIgnoreCase(refval);
      } else if ("!=".equals(ref.operator) || "<>".equals(ref.operator)) {
        return !value.equalsIgnoreCase(refval);
      } else if ("LIKE".equals(ref.operator.toUpperCase())) {
        return refval != null && matchesLikePattern(refval, value);
      } else {
        // Other operators never match.
        return false;
      }
    } else if (whereClause instanceof BinaryExpression) {
      BinaryExpression be = (BinaryExpression)whereClause;
      if (be.operator == LogicalOperator.And)
        return matchesRowWithContext(be.left, row, colName, query) && matchesRowWithContext(be.right, row, colName, query);
      else if (be.operator == LogicalOperator.Or)
        return matchesRowWithContext(be.left, row, colName, query) || matchesRowWithContext(be.right, row, colName, query);
      else {
        return false;
      }
    } else {
      // Other expressions match everything.
      return true;
    }
  }

  /**
   * Searches depth-first, left branch first, and ignores the operator. Example: a = 1 AND a = 2
   * yields "1", and a != 3 yields "3".
   */
  public static String findValueFor(ConditionNode whereClause, String fieldName, QueryModel query) {
    if (whereClause == null || fieldName == null) {
      return null;
    }
    if (whereClause instanceof ColumnReference) {
      ColumnReference col = (ColumnReference)whereClause;
      if (fieldName.equalsIgnoreCase(col.column.name))
        return resolveValue(col, query);
    } else if (whereClause instanceof BinaryExpression) {
      BinaryExpression be = (BinaryExpression)whereClause;
      String left = findValueFor(be.left, fieldName, query);
      if (left != null)
        return left;
      String right = findValueFor(be.right, fieldName, query);
      if (right != null)
        return right;
    }
    return null;
  }

  /**
   * Resolve a value for a ColumnReference using an optional context. Values of the form @n are replaced by
   * the n-th parameter of a prepared query.
   */
  public static String resolveValue(ColumnReference col, Object context) {
    // With a PreparedQuery, "@2" is replaced by the parameter at index 1. If parsing or lookup
    // fails, "@2" is kept as is. A null parameter gives null.
    String value = (col == null || col.value == null) ? "" : col.value.text;
    if (context != null && context instanceof PreparedQuery) {
      PreparedQuery q = (PreparedQuery)context;
      if (value.startsWith("@")) {
        try {
          Object param = q.getParameter(Integer.parseInt(value.substring(1)) - 1);
          value = (param == null) ? null : param.toString();
        } catch (Exception e) {
        }
      }
    }
    return value;
  }

  public static String[] splitQualifiedName(String name) {
    String[] results;
    // Splits at the last period only. "a.b.c" gives ["a.b", "c"], and a name with no period gives
    // a one-element array.
    int lastPeriod = name.lastIndexOf(".");
    if (lastPeriod > -1) {
      results = new String[2];
      results[0] = name.substring(0, lastPeriod);
      results[1] = name.substring(lastPeriod + 1, name.length());
    } else {
      results = new String[1];
      results[0] = name;
    }
    return results;
  }
  
  /**
   * Examples: "c.s.t" gives ["c", "s.t"]. "s.t" gives ["s", "t"] when s is in schemas or is
   * INFORMATION_SCHEMA, otherwise [defaultCatalog, "s.t"]. "t", or a name with four parts, gives
   * [null, fulltable]. Null or empty input gives [null, null].
   */
  public static String[] splitTableName(String fulltable, String[] schemas, String defaultCatalog) {
    String[] names = new String[2];
    if (fulltable != null && fulltable.length() > 0) {
      String[] tableparts = fulltable.split("\\.");
      String catalog = null;
      String schema = fulltable;
      if (tableparts.length == 3) {
        // Catalog.Schema.Table
        catalog = tableparts[0];
        schema = tableparts[1] + "." + tableparts[2];
      } else if (tableparts.length == 2) {
        // Schema.Table ?? Catalog.Table??
        if (containsIgnoreCase(schemas, tableparts[0]) || "INFORMATION_SCHEMA".equalsIgnoreCase(tableparts[0])) {
          catalog = tableparts[0];
          schema = tableparts[1];
        } else {
          catalog = defaultCatalog;
          schema = tableparts[0] + "." + tableparts[1];
        }
      }
      names[0] = catalog;
      names[1] = schema;
    }
    return names;
  }

  private static boolean containsIgnoreCase(String[] array, String value) {
    // A null array and null entries never match.
    for (int i = 0; array != null && i < array.length; i++) {
      String arrval = array[i];
      if (arrval == null)
        continue;
      if (arrval.equalsIgnoreCase(value))
        return true;
    }
    return false;
  }

  public static boolean isDirective(SqlToken token) {
    // The token value must be non-null.
    return token.type == TokenType.Comment && token.value.startsWith("!");
  }

}
