package SyvoVex;

/**
 * The key sizes an algorithm accepts, in bits: from min to max in steps of step.
 */
class KeySizeRange {
	private int min;
	private int max;
	private int step;

	/**
	 * The values are kept as given, unchecked.
	 */
	KeySizeRange(int min, int max, int step) {
		this.min = min;
		this.max = max;
		this.step = step;
	}

	int getMin() {
		return min;
	}

	int getMax() {
		return max;
	}

	int getStep() {
		return step;
	}
}
