package SyvoVex;

/**
 * One attribute of a script element, with its name as written (prefix included).
 */
public class XmlAttribute {
	/**
	 * The qualified name, e.g. xsl:if, not split at the colon.
	 */
	private String name;
	private String value;

	public XmlAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
