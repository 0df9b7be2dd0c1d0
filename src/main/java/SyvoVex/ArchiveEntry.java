package SyvoVex;

/**
 * An attribute of an ArchiveNode, with its name split into prefix and local name.
 */
class ArchiveEntry {
  private String prefix;
  private String localName;
  private String value;
  private String namespaceUri;

  ArchiveEntry(String prefix, String localName, String value, String namespaceUri) {
    this.prefix = prefix;
    this.localName = localName;
    this.value = value;
    this.namespaceUri = namespaceUri;
  }

  public String getPrefix() {
    return prefix;
  }

  public String getLocalName() {
    return localName;
  }

  public String getValue() {
    return value;
  }

  public String getNamespaceUri() {
    return namespaceUri;
  }
}
