package SyvoVex;

/**
 * One MIME header field.
 */
class HeaderField {
	private String name;
	private String value;

	HeaderField(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public boolean nameEquals(String other) {
		// Field names compare without regard to case, as MIME requires.
		return name.equalsIgnoreCase(other);
	}

	public String getValue() {
		return value;
	}
}
