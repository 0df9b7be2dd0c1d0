/*
 * Exposes the WHERE condition of a query as a column provider named _where. The condition tree is
 * walked recursively through binary expressions down to column references. getColumns collects
 * each distinct column name in lower case, and getValue collects the values compared with one
 * column, resolving parameter references against the bound filter values.
 */
package SyvoVex;

import java.util.ArrayList;
import java.util.List;

class WhereColumnResolver implements ColumnProvider {
  private QueryModel query = null;
  private List<FilterValue> parameters = null;
  public WhereColumnResolver(QueryModel query, List<FilterValue> parameters) {
    this.query = query;
    this.parameters = parameters;
  }
  
  public String getName() {
    return "_where";
  }
  
  public String[] getColumns() {
	  // With no WHERE clause or condition an empty array is returned, not null.
	  if(query.whereClause != null && query.whereClause.condition != null) {
		  List<String> cols = new ArrayList<String>();  
		    collectColumns(query.whereClause.condition, cols);
		  return cols.toArray(new String[]{});
	  }
	  else {
		  return new String[]{};
	  }
  }
  
  /**
   * Nodes other than column references and binary expressions are skipped together with anything
   * beneath them.
   */
  private void collectColumns(ConditionNode node, List<String> cols) {
    if (node instanceof ColumnReference) {
      String colName = ((ColumnReference) node).column.name.toLowerCase();
      // Names are lowercased before the duplicate check, so Name and NAME count once, in
      // first-seen order.
      if (!cols.contains(colName)) {
        cols.add(colName);
      }
    } else if (node instanceof BinaryExpression) {
      ConditionNode operand1 = ((BinaryExpression) node).left;
      ConditionNode operand2 = ((BinaryExpression) node).right;
      collectColumns(operand1, cols);
      collectColumns(operand2, cols);
    }
  }
  
  /**
   * Never resolves an alias; null is returned for any input.
   */
  public String resolveAlias(String alias, String rawAlias) {  
    return null;
  }
  
  public String getValue(String spec) throws FunctionException {
	 if(query.whereClause != null && query.whereClause.condition != null) {
    // syntax: columnname{#idx}
    List<String> values = new ArrayList<String>();
    String name = spec;
    int index = 1;
    int i= spec.indexOf('#');
    if(i > -1) {
      name = spec.substring(0, i);
      // E.g. "price#2" asks for the second value compared with price; a non-numeric suffix makes
      // Integer.parseInt throw NumberFormatException.
      index = Integer.parseInt(spec.substring(i + 1));
    }
    // Indices of 0 or below are treated as 1.
    if(index <= 1) {
      index = 1;
    }
    collectValues(query.whereClause.condition, parameters, name, values);
    // The range is checked only when several values exist: one value is returned for any index,
    // and none gives null.
    if(values.size() <= 0) {
      return null;
    } else if(values.size() > 1) {
      if(index > values.size()) {
        throw ErrorFactory.create(getName(),
            "Index out of range: The index must be between 1 and {0}.", 
            new Object[] {values.size()});
      }
      // The index is 1-based, e.g. values [a, b] with #2 returns b.
      return values.get(index - 1);
    } else {
      return values.get(0);
    }
	 }
	 // Without a WHERE condition every spec resolves to null.
	 return null;
  }
  private void collectValues(ConditionNode node, List<FilterValue> params,
      String colName, List<String> values) {
    if (node instanceof ColumnReference) {
      ColumnReference col = (ColumnReference) node;
      // The column match ignores case on both sides.
      if (colName.equalsIgnoreCase(col.column.name.toLowerCase())) {
        // Parameter values are looked up in the bound values; an unbound parameter adds nothing, and
        // a null value adds "".
        if (col.value.isParameter()) {
        	FilterValue val = FilterValueUtils.find(params, col.value.text); 
          if (val != null) {
            values.add(val.value == null ? "" : 
                StringUtil.asString(val.value));
          }
        } else {
          // Literal values are added as their text as written.
          values.add(col.value.text);
        }
      }
    } else if (node instanceof BinaryExpression) {
      collectValues(((BinaryExpression) node).left, params, colName, values);
      collectValues(((BinaryExpression) node).right, params, colName, values);
    }
  }
}
