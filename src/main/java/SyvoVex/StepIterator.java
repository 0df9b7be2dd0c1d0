package SyvoVex;

import java.math.BigInteger;

/**
 * Walks an arithmetic progression from start up to end inclusive.
 */
class StepIterator {
	private BigInteger current;
	private BigInteger end;
	private BigInteger step;

	StepIterator(BigInteger start, BigInteger end, BigInteger step) {
		this.current = start;
		this.end = end;
		this.step = step;
	}

	/**
	 * The next value, or null once the progression has passed end.
	 */
	BigInteger next() {
		// A step of zero or below never passes end, so next never returns null then. Example: 1 to
		// 7 by 3 gives 1, 4, 7, then null.
		if (current.compareTo(end) > 0)
			return null;
		BigInteger value = current;
		current = current.add(step);
		return value;
	}
}
