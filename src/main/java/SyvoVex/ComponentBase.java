package SyvoVex;

/**
 * Base of the protocol components: settings by name through config.
 */
abstract class ComponentBase {
	protected Object logger;

	protected ComponentBase(Object logger) {
		this.logger = logger;
	}

	/**
	 * "Name" returns the setting's value; "Name=Value" changes it and returns "".
	 */
	public String config(String setting) {
		return handleProperty(new PropertyRequest(setting));
	}

	/**
	 * Subclasses answer their own settings and pass the rest here.
	 */
	protected String handleProperty(PropertyRequest request) throws EngineException {
		throw new EngineException(101, "Unknown configuration setting: " + request.getName() + ".");
	}
}
