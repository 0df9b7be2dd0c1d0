package SyvoVex;

public class TextUtils {
  /**
   * Whether the text holds bytes that are not text: a control character other than tab, line
   * feed, form feed and carriage return.
   */
  public static boolean isBinary(String text) {
    // Null counts as text, not binary.
    if (text == null) {
      return false;
    }
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      // Only controls below 0x20 count; DEL and everything above are text.
      if (ch < 0x20 && ch != '\t' && ch != '\n' && ch != '\f' && ch != '\r') {
        return true;
      }
    }
    return false;
  }
}
