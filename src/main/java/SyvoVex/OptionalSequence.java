package SyvoVex;

/**
 * A SEQUENCE that a structure may leave out; present says whether it is there.
 */
class OptionalSequence extends SegmentNode {
	/**
	 * False until set, so a new instance counts as left out.
	 */
	private boolean present = false;

	public OptionalSequence() {
		// 48 is 0x30, the universal SEQUENCE tag.
		tag = 48;
	}

	public boolean isPresent() {
		return present;
	}

	public void setPresent(boolean present) {
		this.present = present;
	}
}
