package SyvoVex;

/**
 * A comparison of a column with a value, such as VID > 5 or Email = ?. The operator is kept as
 * written, with keywords in upper case: "=", "<>", "LIKE", "IS", "IS NOT".
 */
public class ColumnReference extends ConditionNode {
	public Column column;
	public String operator;
	public Value value;

	public ColumnReference(Column column, String operator, Value value) {
		this.column = column;
		this.operator = operator;
		this.value = value;
	}

	// The left side. It is value only when neither side names a column, as in 1 = 1; name then
	// holds the left value's text.
	public static class Column {
		public String name;
		private boolean valueOnly;

		public Column(String name, boolean valueOnly) {
			this.name = name;
			this.valueOnly = valueOnly;
		}

		public boolean isValueOnly() {
			return valueOnly;
		}
	}

	// The right side: literal text without quotes (null for NULL), or a parameter name such as "@1".
	public static class Value {
		public String text;
		private boolean parameter;

		public Value(String text, boolean parameter) {
			this.text = text;
			this.parameter = parameter;
		}

		public boolean isParameter() {
			return parameter;
		}
	}
}
