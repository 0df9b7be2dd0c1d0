/*
 * Builds an entity type from the XML model at its current path, collecting key names and
 * navigation properties by selecting 1-based indexed children until a selection fails, then
 * restoring that path.
 */
package SyvoVex;

import java.util.Vector;

/**
 * Represents EntityType XML element
 */
class EntityType extends SchemaElement {
	private String[] keys = null;
	private Vector navigationProperties = new Vector();

	public EntityType(String name, ArchiveModel xml) {
		super(name, xml);
		String entityPath = xml.getCurrentPath();

		Vector keyNameList = new Vector();

		for (int i = 1; xml.selectPath(entityPath + "/Key/PropertyRef[" + i + "]"); i++) {
			keyNameList.add(xml.getAttribute("Name"));
		}

		// keys stays null, not an empty array, when the entity declares no key.
		if (keyNameList.size() > 0) {
			keys = new String[keyNameList.size()];
			for (int i = 0; i < keyNameList.size(); i++) {
				keys[i] = (String) keyNameList.get(i);
			}
		}

		for (int i = 1; xml.selectPath(entityPath + "/NavigationProperty[" + i + "]"); i++) {
			navigationProperties.add(new NavigationPropertyInfo(getName(), xml));
		}

		// selectPath moves the cursor, so restoring it leaves the model positioned on the entity
		// for the caller.
		xml.setCurrentPath(entityPath);
	}

	public String[] getKeys() {
		return keys;
	}

	public Vector getNavigationProperties() {
		return navigationProperties;
	}
}
