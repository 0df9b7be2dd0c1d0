package SyvoVex;

/**
 * A named element of an OData schema (CSDL), read at the reader's current element. Its name is
 * qualified by its owner's, as CSDL refers to it: "NS.Contact" in schema NS, "NS.Contact.deals" for
 * a navigation property of NS.Contact.
 */
class SchemaElement {
  private String name;

  public SchemaElement(String owner, ArchiveModel xml) {
    String own = xml.getAttribute("Name");
    // A null or empty owner leaves the name unqualified.
    name = owner == null || owner.length() == 0 ? own : owner + "." + own;
  }

  public String getName() {
    return name;
  }
}
