package SyvoVex;

/**
 * A node of a WHERE tree: a BinaryExpression joining two nodes, or a ColumnReference comparison.
 */
public abstract class ConditionNode {
}
