package SyvoVex;

/**
 * A NavigationProperty of an entity type, read at the reader's current element.
 */
class NavigationPropertyInfo extends SchemaElement {
  /**
   * All reading is left to the SchemaElement constructor.
   */
  public NavigationPropertyInfo(String owner, ArchiveModel xml) {
    super(owner, xml);
  }
}
