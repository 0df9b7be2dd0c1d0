package SyvoVex;

/**
 * An error in a script element, with the element it was found in.
 */
public class RsbException extends FunctionException {
	private ElementNode node;

	public RsbException(String code, String message, ElementNode node) {
		super(code, message);
		this.node = node;
	}

	/**
	 * This is the element given at construction.
	 */
	public ElementNode getNode() {
		return node;
	}
}
