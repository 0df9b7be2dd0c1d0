package SyvoVex;

/**
 * One call in an expression, such as dateadd('day', 1): the name and the argument texts, with
 * their quotes removed.
 */
public class FunctionNode {
	private String name;
	private String[] args;

	public FunctionNode(String name, String[] args) {
		this.name = name;
		this.args = args;
	}

	public String getName() {
		return name;
	}

	public String[] getArgs() {
		// The array itself is returned, so changes to it show in this node.
		return args;
	}
}
