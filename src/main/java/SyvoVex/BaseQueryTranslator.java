package SyvoVex;

import java.util.List;
import java.util.Vector;

/**
 * Turns a parsed statement into the _query parameters an operation reads. Values are resolved
 * when the operation first reads them, so a translator whose values depend on each other sees
 * them in the order the operation asks for them.
 */
public class BaseQueryTranslator {

	/**
	 * The parameters every statement has; a subclass adds its own.
	 */
	public List<String> getSpecialParameterNames() {
		List<String> names = new Vector<String>();
		names.add("table");
		names.add("SelectColumns");
		names.add("limit");
		names.add("offset");
		return names;
	}

	/**
	 * The value of a parameter: empty when the statement gives it none (a subclass's special
	 * parameter that resolves to nothing, such as an unused property list), null without a SELECT
	 * but for the table of an INSERT, UPDATE or DELETE.
	 */
	public String resolveParameterValue(String parameterName, QueryContext context) throws FunctionException {
		// "query" is checked before the SELECT, so INSERT, UPDATE and DELETE also get their whole
		// statement text.
		if (parameterName.equalsIgnoreCase("query"))
			return context.statement.toSql();
		TableSpec select = context.statement.getSelect();
		// An INSERT, UPDATE or DELETE has only its table.
		if (select == null)
			return parameterName.equalsIgnoreCase("table") && context.statement.change != null ? context.statement.change.tableName : null;
		if (parameterName.equalsIgnoreCase("table"))
			return select.tableName;
		if (parameterName.equalsIgnoreCase("limit"))
			return select.limit < 0 ? "" : "" + select.limit;
		if (parameterName.equalsIgnoreCase("offset"))
			return select.offset < 0 ? "" : "" + select.offset;
		if (parameterName.equalsIgnoreCase("SelectColumns")) {
			StringBuffer names = new StringBuffer();
			for (QueryField field : select.fields) {
				// Commas go only between names, e.g. "a,*,b".
				if (names.length() > 0)
					names.append(",");
				names.append(field instanceof WildcardField ? "*" : field.name);
			}
			return names.toString();
		}
		return "";
	}

	/**
	 * The _query item of a statement: each value is resolved on its first read and kept.
	 */
	public ColumnMetadata createQueryItem(final QueryContext context) {
		return new ColumnMetadata() {
			public String getValue(String name, int index) throws FunctionException {
				// Only a parameter with no value yet is resolved, so a resolved value is kept and
				// reused. A null result is not stored, so it is resolved again on the next read.
				if (getCount(name) == 0) {
					String value = resolveParameterValue(name, context);
					if (value != null)
						set(name, value);
				}
				return super.getValue(name, index);
			}
		};
	}
}
