package SyvoVex;

import java.nio.charset.StandardCharsets;

/**
 * Encodings used by the archive's binary form: ints as four bytes, most significant first, and
 * strings as UTF-8.
 */
class ByteCodec {
  static byte[] encodeInt(int value) {
    return new byte[] { (byte)(value >>> 24), (byte)(value >>> 16), (byte)(value >>> 8), (byte)value };
  }

  static byte[] encodeString(String text) {
    return text.getBytes(StandardCharsets.UTF_8);
  }
}
