/*
 * Builds an entity-type description by reading its key property names and navigation properties
 * from the reader's current element, then puts the reader back on that element. Every path is
 * built from the saved entity path, so a child parser that moves the reader does not break either
 * loop.
 */
package SyvoVex;

import java.util.Vector;

class EntityTypeInfo extends SchemaElement {
  private String[] keyNames = null;
  private Vector navigationProperties = new Vector();
  
  /**
   * Get an array of keys for the table.
   */
  public String[] getKeyNames() {
    return keyNames;
  }

  public Vector getNavigationProperties() {
    return navigationProperties;
  }

  public EntityTypeInfo(String parentPath, ArchiveModel configReader) {
    super(parentPath, configReader);
    String entityPath = configReader.getCurrentPath();
    String elementPath = "";

    // Read the key property names.
    Vector keyNameList = new Vector();
    // Indices start at 1 as in XPath, and the loop stops at the first missing PropertyRef, so a
    // gap in the numbering ends the list.
    int k = 1;
    elementPath = entityPath + "/Key/PropertyRef[" + k + "]";
    while (configReader.selectPath(elementPath)) {
      keyNameList.add(configReader.getAttribute("Name"));
      elementPath = entityPath + "/Key/PropertyRef[" + (++k) + "]";
    }
    // With no PropertyRef elements, keyNames stays null rather than becoming an empty array.
    if (keyNameList.size() > 0) {
      keyNames = new String[keyNameList.size()];
      for (int idx = 0; idx < keyNameList.size(); idx++) {
        keyNames[idx] = (String)keyNameList.get(idx);
      }      
    }

    // Read the navigation properties.
    int idx = 1;
    elementPath = entityPath + "/NavigationProperty[" + idx + "]";
    while (configReader.selectPath(elementPath)) {
      navigationProperties.add(new NavigationPropertyInfo(getName(), configReader));
      elementPath = entityPath + "/NavigationProperty[" + (++idx) + "]";
    }
    // Return to the entity element.
    configReader.setCurrentPath(entityPath);
  }

}
