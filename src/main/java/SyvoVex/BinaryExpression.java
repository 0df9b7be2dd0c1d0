package SyvoVex;

/**
 * Two conditions joined by AND or OR.
 */
public class BinaryExpression extends ConditionNode {
	public ConditionNode left;
	public ConditionNode right;
	public LogicalOperator operator;

	/**
	 * Either side may itself be a BinaryExpression, which builds a tree.
	 */
	public BinaryExpression(ConditionNode left, ConditionNode right, LogicalOperator operator) {
		this.left = left;
		this.right = right;
		this.operator = operator;
	}
}
