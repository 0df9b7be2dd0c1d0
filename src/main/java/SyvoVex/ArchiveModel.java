package SyvoVex;

import java.io.StringReader;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An XML document as a tree of ArchiveNode, navigated by path: "/a/b[2]/c" names the first c in
 * the second b of a; a step with no index means [1]. A path without the leading "/" starts at the
 * current element. Selecting a path that exists makes its element the current one.
 */
class ArchiveModel {
  ArchiveNode root;
  private ArchiveNode current;
  private String currentPath;

  /**
   * Reads the document; external entities and DTDs are not loaded.
   */
  public ArchiveModel(String xml) throws EngineException {
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
        private ArchiveNode open;

        public void startElement(String uri, String localName, String qName, Attributes attrs) {
          open = new ArchiveNode(qName, localName.length() > 0 ? localName : qName, open);
          if (root == null) {
            root = open;
          }
          for (int i = 0; i < attrs.getLength(); i++) {
            String name = attrs.getQName(i);
            int colon = name.indexOf(':');
            open.attributes.add(new ArchiveEntry(colon > 0 ? name.substring(0, colon) : "", name.substring(colon + 1), attrs.getValue(i), attrs.getURI(i)));
          }
        }

        public void endElement(String uri, String localName, String qName) {
          open = open.parent;
        }

        public void characters(char[] ch, int start, int length) {
          if (open != null) {
            open.appendText(new String(ch, start, length));
          }
        }
      });
    } catch (Exception e) {
      throw new EngineException(e);
    }
    current = root;
    currentPath = "/" + root.getName();
  }

  public String getCurrentPath() {
    return currentPath;
  }

  /**
   * Whether the path names an element; if so, that element becomes the current one.
   */
  public boolean selectPath(String path) {
    ArchiveNode node = find(path);
    if (node == null) {
      return false;
    }
    current = node;
    currentPath = path.startsWith("/") ? path : currentPath + "/" + path;
    return true;
  }

  public void setCurrentPath(String path) {
    if (!selectPath(path)) {
      throw new IllegalArgumentException("The path [" + path + "] does not exist.");
    }
  }

  /**
   * An attribute of the current element, by its name as written or, when the name has no prefix,
   * by its local name; null when it has none.
   */
  public String getAttribute(String name) {
    for (int i = 0; i < current.attributes.size(); i++) {
      ArchiveEntry entry = (ArchiveEntry)current.attributes.get(i);
      String written = entry.getPrefix().length() > 0 ? entry.getPrefix() + ":" + entry.getLocalName() : entry.getLocalName();
      if (name.equals(written) || (name.indexOf(':') < 0 && name.equals(entry.getLocalName()))) {
        return entry.getValue();
      }
    }
    return null;
  }

  private ArchiveNode find(String path) {
    ArchiveNode parent = null;
    String[] steps = path.split("/");
    int first = 0;
    if (path.startsWith("/")) {
      first = 1;
    } else {
      parent = current;
    }
    for (int s = first; s < steps.length; s++) {
      String step = steps[s];
      int index = 1;
      int open = step.indexOf('[');
      if (open > 0 && step.endsWith("]")) {
        try {
          index = Integer.parseInt(step.substring(open + 1, step.length() - 1).trim());
        } catch (NumberFormatException e) {
          return null;
        }
        step = step.substring(0, open);
      }
      ArchiveNode found = null;
      if (parent == null) {
        // The first step of an absolute path names the root.
        found = index == 1 && (step.equals("*") || root.matches(step)) ? root : null;
      } else {
        for (ArchiveNode n = parent.getFirstChild(); n != null && found == null; n = n.getNextSibling()) {
          if ((step.equals("*") || n.matches(step)) && --index == 0) {
            found = n;
          }
        }
      }
      if (found == null) {
        return null;
      }
      parent = found;
    }
    return parent;
  }
}
