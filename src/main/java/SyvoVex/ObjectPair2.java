package SyvoVex;

/**
 * Pair of objects.
 */
public class ObjectPair2 extends Pair {
	
/**
 * Creates a ObjectPair2 object with the given parameters.
 */
	public ObjectPair2(Object first, Object second) {
		super(first, second);
	}

}
