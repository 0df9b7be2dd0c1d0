/*
 * Serializes an archive model's node tree to a file in a binary layout: two fixed header bytes,
 * then the root node written depth-first. Each node is written as its name, value and content
 * strings, a counted list of attribute entries, then a child count followed by each child in
 * sibling order. Strings are length-prefixed and both strings and integers are encoded through
 * ByteCodec. Any failure while opening or writing is wrapped in an EngineException, and the stream
 * is closed whether or not writing succeeded.
 */
package SyvoVex;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class ArchiveWriter {
  public void writeToFile(ArchiveModel model, String path) throws EngineException {
    OutputStream out = null;
    try {
      out = new BufferedOutputStream(new FileOutputStream(new File(path)));
      writeHeader(out);
      writeNode(out, model.root);
      // Flushed here so that a failing last write, such as on a full disk, is reported.
      out.flush();
    } catch (Exception ex) {
      // Catching Exception rather than only IOException means a null model, root or node field
      // also surfaces as an EngineException.
      throw new EngineException(ex);
    } finally {
      if (out != null) {
        try {
          // Close errors are ignored because a failed final write has already been reported
          // through the flush.
          out.close();
        } catch (IOException ex) {
        }
      }
    }
  }
  private void writeHeader(OutputStream out) throws IOException {
    byte[] head = new byte[] { 7, 2 };
    out.write(head, 0, head.length);
  }
  private void writeNode(OutputStream out, ArchiveNode node) throws IOException {	  
    writeString(out, node.getName());
    writeString(out, node.getValue());
    writeString(out, node.content.toString());
    // The count precedes the entries so a reader knows how many entries follow.
    writeInt(out, node.attributes.size());
    for (int i = 0; i < node.attributes.size(); i++) {
      writeEntry(out, (ArchiveEntry)node.attributes.get(i));
    }
    // The child count comes first, then each child recursively, so nesting depth in the file
    // matches recursion depth here.
    writeInt(out, node.getChildCount());
    ArchiveNode n = node.getFirstChild();
    while (n != null) {
      writeNode(out, n);
      n = n.getNextSibling();
    }
  }
  private void writeEntry(OutputStream out, ArchiveEntry entry) throws IOException {
    String prefix = entry.getPrefix();
    // A non-empty prefix is folded into the name as prefix:localName; a null or empty prefix
    // writes the local name alone.
    if ((prefix != null) && (prefix.length() > 0)) {
      writeString(out, prefix + ':' + entry.getLocalName());
    } else {
      writeString(out, entry.getLocalName());
    }
    writeString(out, entry.getValue());
    writeString(out, entry.getNamespaceUri());
  }
  private void writeString(OutputStream out, String text) throws IOException {
    // Null and empty strings both become a zero length with no bytes, so they cannot be told apart
    // once written.
    if ((text == null) || (text.length() == 0)) {
      writeInt(out, 0);
    } else {
      // The length written is the character count from text.length(), placed before the encoded
      // bytes.
      writeInt(out, text.length());
      byte[] data = ByteCodec.encodeString(text);
      out.write(data, 0, data.length);
    }
  }
  private void writeInt(OutputStream out, int value) throws IOException {
    byte[] data = ByteCodec.encodeInt(value);
    out.write(data, 0, data.length);
  }
}
