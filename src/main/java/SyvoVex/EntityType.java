package SyvoVex;

import java.util.Vector;

/**
 * Represents EntityType XML element
 */
class EntityType extends SchemaElement {
	private String[] keys = null;
	private Vector navigationProperties = new Vector();

	/**
	 * Reads the Key/PropertyRef names and NavigationProperty children, then moves the reader back
	 * to this element's path.
	 */
	public EntityType(String name, ArchiveModel xml) {
		super(name, xml);
		String save1 = xml.getCurrentPath();

		Vector tmp = new Vector();

		for (int i = 1; xml.selectPath(save1 + "/Key/PropertyRef[" + i + "]"); i++) {
			tmp.add(xml.getAttribute("Name"));
		}

		// keys stays null, not an empty array, when there are no PropertyRef elements.
		if (tmp.size() > 0) {
			keys = new String[tmp.size()];
			for (int i = 0; i < tmp.size(); i++) {
				keys[i] = (String) tmp.get(i);
			}
		}

		for (int i = 1; xml.selectPath(save1 + "/NavigationProperty[" + i + "]"); i++) {
			navigationProperties.add(new NavigationPropertyInfo(getName(), xml));
		}

		xml.setCurrentPath(save1);
	}

	public String[] getKeys() {
		return keys;
	}

	public Vector getNavigationProperties() {
		return navigationProperties;
	}
}
