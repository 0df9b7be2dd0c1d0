package SyvoVex;

/**
 * A script element that compares an attribute of an item with a value, such as rsb:equals.
 */
public abstract class ElementBase {
	protected ElementNode node;
	protected Object body;
	protected ExpressionValue attrExpression, itemExpression, valueExpression;
	protected String action, comparison;

	/**
	 * Whether the attribute's value, "" when it is not set, equals the value. The attribute is
	 * read from the item named by item, else from _input, unless it names its own item (item.attr).
	 */
	public boolean matches(ServiceRegistry registry) throws FunctionException {
		ColumnMetadata item = registry.getItem(itemExpression != null ? itemExpression.evaluate(registry) : "_input");
		String actual = ExpressionValue.readAttribute(registry, item, attrExpression.evaluate(registry));
		String expected = valueExpression.evaluate(registry);
		if ("equalsignorecase".equals(comparison))
			return actual.equalsIgnoreCase(expected);
		return actual.equals(expected);
	}
}
