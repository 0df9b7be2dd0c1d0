package SyvoVex;

/**
 * Pair of objects.
 */
public class ObjectPair extends Pair {
	
/**
 * Creates an ObjectPair object with the given parameters.
 */
	public ObjectPair(Object first, Object second) {
		// Both values go to Pair as given.
		super(first, second);
	}

}
