package SyvoVex;

/**
 * An argument of a procedure call, by position; a null value was not given.
 */
public class ExpressionArgument {
	public String value;

	public ExpressionArgument(String value) {
		this.value = value;
	}
}
