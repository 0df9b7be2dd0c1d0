package SyvoVex;

import java.util.Vector;

/**
 * One part of a MIME body. Its content type is the kind of part, such as "form-data": a part with
 * a body is a field of that kind, and a part with parts is the multipart body that holds them,
 * separated by its boundary.
 */
public class MimePart implements Cloneable {

  private String fieldName = "";
  private String contentType = "";
  private String body = "";
  /**
   * Once any part is added, the part is written as multipart, and its body and field name are not
   * written.
   */
  protected Vector parts = new Vector();

  public MimePart() {
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName == null ? "" : fieldName;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType == null ? "" : contentType;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body == null ? "" : body;
  }

  /**
   * The file name the part's disposition carries; a plain part has none.
   */
  protected String getName() {
    return "";
  }

  /**
   * The boundary between the parts; when it is empty, one is made from the part itself.
   */
  public String getBoundary() {
    return "";
  }

  /**
   * Adds a part to the multipart body.
   */
  public void addPart(MimePart part) {
    parts.add(part);
  }

  /**
   * The part as it is sent: its headers, an empty line, then its body, or its parts each after a
   * boundary line and the closing boundary. Lines end with CRLF.
   */
  public String toString() {
    StringBuffer out = new StringBuffer();
    if (parts.size() > 0) {
      String boundary = getBoundary();
      if (boundary == null || boundary.length() == 0) {
        // The boundary comes from the object's identity hash, such as "----=_Part_1b6d3586", so a
        // clone gets another one.
        boundary = "----=_Part_" + Integer.toHexString(System.identityHashCode(this));
      }
      // The content type is the subtype here: "form-data" gives "multipart/form-data".
      out.append("Content-Type: multipart/").append(contentType).append("; boundary=\"").append(boundary).append("\"\r\n\r\n");
      for (int i = 0; i < parts.size(); i++) {
        // Each part writes itself, so nested multipart parts recurse.
        out.append("--").append(boundary).append("\r\n").append(parts.get(i)).append("\r\n");
      }
      out.append("--").append(boundary).append("--\r\n");
      return out.toString();
    }
    // A plain part uses its content type as the disposition, such as "Content-Disposition:
    // form-data; name="email"".
    out.append("Content-Disposition: ").append(contentType);
    if (fieldName.length() > 0) {
      out.append("; name=\"").append(quote(fieldName)).append('"');
    }
    if (getName().length() > 0) {
      out.append("; filename=\"").append(quote(getName())).append('"');
    }
    out.append("\r\n");
    // Bytes that are not text go as they are, marked as such.
    if (TextUtils.isBinary(body)) {
      out.append("Content-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n");
    }
    out.append("\r\n").append(body);
    return out.toString();
  }

  private static String quote(String value) {
    // Backslashes go first so the ones added before quotes are not doubled.
    return value.replace("\\", "\\\\").replace("\"", "\\\"");
  }

  /**
   * The copy has copies of the parts, so changing one does not change the other.
   */
  public Object clone() throws CloneNotSupportedException {
    MimePart copy = (MimePart)super.clone();
    // super.clone shares the Vector, so the copy needs its own. Every part must be a MimePart or
    // the cast fails.
    copy.parts = new Vector();
    for (int i = 0; i < parts.size(); i++) {
      copy.parts.add(((MimePart)parts.get(i)).clone());
    }
    return copy;
  }
}
