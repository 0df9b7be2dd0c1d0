package SyvoVex;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads items from the text of a file and pushes each as an output item of the context. The
 * format input says how the text holds them:
 * - XML: the root element is one item whose child elements are its attributes; when the root's
 *   children have children of their own, each child of the root is an item.
 * - JSON: an object is one item, an array of objects one item each; nested names join with "_".
 * - RSS: each item element (RSS 2.0 under channel, RSS 1.0 under the root); ATOM: each entry.
 *   A child element gives an attribute named "rss:" or "atom:" and its local name, or its own
 *   name when it has a prefix (dc:creator); its attributes give "name@attribute" (rss:enclosure@url).
 * - VCARD: each BEGIN:VCARD to END:VCARD; each property gives its lower-cased name and each
 *   parameter "name@parameter" (tel@type).
 * An attribute that appears more than once keeps every value.
 */
class ItemReader {
  /**
   * The properties vCard itself defines (RFC 2426 and 6350); cardpropertyonly keeps only these.
   */
  private static final String cardProperties = ",version,fn,n,nickname,photo,bday,anniversary,gender,adr,label,tel,email,mailer,impp,lang,tz,geo,title,role,logo,agent,org,member,related,categories,note,prodid,rev,sort-string,sound,uid,clientpidmap,url,class,key,fburl,caladruri,caluri,xml,source,kind,name,profile,";

  private RequestContext context;
  private String format;
  private boolean cardPropertyOnly;
  // params:tel@type=WORK keeps only the tel properties whose type includes WORK.
  private Hashtable paramFilters = new Hashtable();

  private ItemReader(RequestContext context, String format) {
    this.context = context;
    this.format = format;
  }

  static ItemReader create(RequestContext context) throws FunctionException {
    String format = StringUtil.defaultIfEmpty(context.getInput("format"), "XML").toUpperCase();
    if (",XML,JSON,RSS,ATOM,VCARD,".indexOf("," + format + ",") < 0)
      throw new FunctionException("rsb:read", "The format [" + format + "] is not supported. Use XML, JSON, RSS, ATOM or VCARD.");
    ItemReader reader = new ItemReader(context, format);
    reader.cardPropertyOnly = StringUtil.toBoolean(context.getInput("cardpropertyonly"), false);
    String[] names = context.getSettings().getNames();
    for (int i = 0; i < names.length; i++) {
      if (names[i].toLowerCase().startsWith("params:") && names[i].indexOf('@') > 0 && context.getInput(names[i]) != null)
        reader.paramFilters.put(names[i].substring(7).toLowerCase(), context.getInput(names[i]));
    }
    return reader;
  }

  void read(Reader in) throws IOException, FunctionException {
    StringBuffer text = new StringBuffer();
    char[] chunk = new char[4096];
    for (int n = in.read(chunk); n > 0; n = in.read(chunk))
      text.append(chunk, 0, n);
    if (format.equals("JSON"))
      readJson(text.toString());
    else if (format.equals("VCARD"))
      readCards(text.toString());
    else
      readXml(new ArchiveModel(text.toString()));
  }

  private void readJson(String json) throws FunctionException {
    PagedResultCollector collector = new PagedResultCollector(context);
    collector.setListener(new ConnectorHandler() {
      public void onResult(RequestContext current) throws FunctionException {
        current.pushRow();
      }
    });
    collector.parse(json, new Hashtable(), "/json", true);
  }

  private void readXml(ArchiveModel xml) throws FunctionException {
    ArchiveNode root = xml.root;
    Vector items = new Vector();
    if (format.equals("XML")) {
      boolean nested = false;
      for (ArchiveNode n = root.getFirstChild(); n != null; n = n.getNextSibling())
        nested |= n.getChildCount() > 0;
      if (nested)
        addChildren(items, root, null);
      else
        items.add(root);
    } else if (format.equals("RSS")) {
      addChildren(items, root, "item");
      for (ArchiveNode n = root.getFirstChild(); n != null; n = n.getNextSibling())
        if (n.matches("channel"))
          addChildren(items, n, "item");
    } else {
      addChildren(items, root, "entry");
    }
    String prefix = format.equals("XML") ? "" : format.toLowerCase() + ":";
    for (int i = 0; i < items.size(); i++) {
      for (ArchiveNode n = ((ArchiveNode)items.get(i)).getFirstChild(); n != null; n = n.getNextSibling()) {
        String name = n.getName().indexOf(':') > 0 ? n.getName() : prefix + n.getLocalName();
        // The text of an element with children (an XML item's nested element, Atom xhtml content) is all its text.
        context.setOutput(name + "#", n.getChildCount() > 0 ? n.content.toString().trim() : n.getValue());
        if (!format.equals("XML")) {
          for (int a = 0; a < n.attributes.size(); a++) {
            ArchiveEntry attr = (ArchiveEntry)n.attributes.get(a);
            if (!attr.getPrefix().equals("xmlns") && !attr.getLocalName().equals("xmlns"))
              context.setOutput(name + "@" + attr.getLocalName() + "#", attr.getValue());
          }
        }
      }
      context.pushRow();
    }
  }

  private static void addChildren(Vector items, ArchiveNode parent, String name) {
    for (ArchiveNode n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (name == null || n.matches(name))
        items.add(n);
  }

  private void readCards(String text) throws FunctionException {
    // Unfolds the lines: a line that starts with a space or tab goes on the line before it.
    String[] lines = text.replace("\r\n", "\n").replace("\n ", "").replace("\n\t", "").split("\n");
    boolean inCard = false;
    for (int i = 0; i < lines.length; i++) {
      String line = lines[i].trim();
      int colon = line.indexOf(':');
      if (colon <= 0)
        continue;
      String[] head = line.substring(0, colon).split(";");
      String value = line.substring(colon + 1);
      String name = head[0].substring(head[0].indexOf('.') + 1).toLowerCase();
      if (name.equals("begin") && value.equalsIgnoreCase("VCARD")) {
        inCard = true;
      } else if (name.equals("end") && value.equalsIgnoreCase("VCARD")) {
        if (inCard)
          context.pushRow();
        inCard = false;
      } else if (inCard && (!cardPropertyOnly || cardProperties.indexOf("," + name + ",") >= 0)) {
        Hashtable params = new Hashtable();
        for (int p = 1; p < head.length; p++) {
          int eq = head[p].indexOf('=');
          // A parameter without a name, as vCard 2.1 writes "TEL;WORK", is a type.
          String param = eq < 0 ? "type" : head[p].substring(0, eq).toLowerCase();
          String paramValue = eq < 0 ? head[p] : head[p].substring(eq + 1);
          params.put(param, params.containsKey(param) ? params.get(param) + "," + paramValue : paramValue);
        }
        if (!passesFilters(name, params))
          continue;
        context.setOutput(name + "#", unescape(value));
        for (java.util.Enumeration e = params.keys(); e.hasMoreElements(); ) {
          String param = (String)e.nextElement();
          context.setOutput(name + "@" + param + "#", (String)params.get(param));
        }
      }
    }
  }

  private boolean passesFilters(String name, Hashtable params) {
    for (java.util.Enumeration e = paramFilters.keys(); e.hasMoreElements(); ) {
      String key = (String)e.nextElement();
      if (!key.startsWith(name + "@"))
        continue;
      String wanted = (String)paramFilters.get(key);
      String have = (String)params.get(key.substring(name.length() + 1));
      if (have == null || ("," + have.toLowerCase().replace("\"", "") + ",").indexOf("," + wanted.toLowerCase() + ",") < 0)
        return false;
    }
    return true;
  }

  private static String unescape(String value) {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char ch = value.charAt(i);
      if (ch == '\\' && i + 1 < value.length()) {
        ch = value.charAt(++i);
        if (ch == 'n' || ch == 'N')
          ch = '\n';
      }
      out.append(ch);
    }
    return out.toString();
  }
}
