package SyvoVex;

import java.util.Vector;

/**
 * An element of an ArchiveModel. Its value is the text directly inside it; content is all the
 * text inside it, that of its children included.
 */
class ArchiveNode {
  private String name;
  private String localName;
  private StringBuffer value = new StringBuffer();
  StringBuffer content = new StringBuffer();
  /**
   * ArchiveEntry items in document order.
   */
  Vector attributes = new Vector();
  ArchiveNode parent;
  private Vector children = new Vector();
  private ArchiveNode nextSibling;

  ArchiveNode(String name, String localName, ArchiveNode parent) {
    this.name = name;
    this.localName = localName;
    this.parent = parent;
    if (parent != null) {
      if (parent.children.size() > 0) {
        parent.getChild(parent.children.size() - 1).nextSibling = this;
      }
      parent.children.add(this);
    }
  }

  /**
   * The name as written, prefix included.
   */
  public String getName() {
    return name;
  }

  public String getLocalName() {
    return localName;
  }

  public String getValue() {
    return value.toString().trim();
  }

  void appendText(String text) {
    value.append(text);
    for (ArchiveNode n = this; n != null; n = n.parent) {
      n.content.append(text);
    }
  }

  public int getChildCount() {
    return children.size();
  }

  ArchiveNode getChild(int i) {
    return (ArchiveNode)children.get(i);
  }

  public ArchiveNode getFirstChild() {
    return children.size() > 0 ? getChild(0) : null;
  }

  public ArchiveNode getNextSibling() {
    return nextSibling;
  }

  /**
   * Whether a path step names this node: a step with a prefix is compared with the name as
   * written, one without with the local name.
   */
  boolean matches(String step) {
    return step.indexOf(':') >= 0 ? step.equals(name) : step.equals(localName);
  }
}
