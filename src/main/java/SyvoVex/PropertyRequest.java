package SyvoVex;

/**
 * One configuration request to a component: "Name" reads a setting, "Name=Value" changes it.
 */
class PropertyRequest {
	private String name;
	private String value;

	PropertyRequest(String setting) {
		// Only the first '=' splits, so "A=b=c" sets A to "b=c", and "A=" sets A to "".
		int equals = setting.indexOf('=');
		if (equals < 0) {
			name = setting.trim();
		}
		else {
			name = setting.substring(0, equals).trim();
			value = setting.substring(equals + 1).trim();
		}
	}

	String getName() {
		return name;
	}

	boolean isName(String candidate) {
		return name.equalsIgnoreCase(candidate);
	}

	boolean isGet() {
		return value == null;
	}

	/**
	 * On a get, value is null and the parse fails with this same error.
	 */
	long getLong() {
		try {
			return Long.parseLong(value);
		}
		catch (NumberFormatException e) {
			throw new EngineException(102, "Invalid value for " + name + ": \"" + value + "\".");
		}
	}

	int getInt() {
		try {
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e) {
			throw new EngineException(102, "Invalid value for " + name + ": \"" + value + "\".");
		}
	}
}
