/*
 * Configures an equals comparison element from the attributes of a markup node. Each known
 * attribute (attr, action, item, value, case), matched case-insensitively, fills a field of the
 * base element, and any other attribute is rejected with an error. The case option then chooses
 * between equals and equalsignorecase comparison, and attr and value must both be present.
 */
package SyvoVex;

import java.util.Enumeration;

class EqualsElement extends ElementBase {
  /**
   * Raw case attribute; only "ignore" or "insensitive", in any letter case, switch the comparison
   * to ignore case.
   */
  private String caseOption = null;
  
  public EqualsElement(ElementNode node) throws RsbException {
    this.node = node;
    body = null;
    Enumeration attrs = this.node.attributes.elements();
    while (attrs.hasMoreElements()) {
      XmlAttribute attr = (XmlAttribute) attrs.nextElement();
      String name = attr.getName();
      String value = attr.getValue();
      if (name.equalsIgnoreCase("attr")) {
        attrExpression = new ExpressionValue(value, this.node);
      } else if (name.equalsIgnoreCase("action")) {
        action = value;
      } else if (name.equalsIgnoreCase("item")) {
        itemExpression = new ExpressionValue(value, this.node);
      } else if (name.equalsIgnoreCase("value")) {
        this.valueExpression = new ExpressionValue(value, this.node);
      } else if (name.equalsIgnoreCase("case")) {
        caseOption = value;
      } else {
        throw new RsbException("rsb:equals", "Unknown attribute " + name + ".",
            this.node);
      }
    }
    comparison = "equals";
    if((caseOption != null) && (caseOption.toLowerCase().equals("ignore") || 
    		caseOption.toLowerCase().equals("insensitive"))) {
      comparison = "equalsignorecase";
    }
    // Checked after the loop so attributes may appear in any order; item and action stay optional.
    if ((attrExpression == null) || (this.valueExpression == null)) {
      throw new RsbException("rsb:equals",
          "Attribute 'attr' and 'value' must be specified for rsb:equal.",
          this.node);
    }
  }
}
