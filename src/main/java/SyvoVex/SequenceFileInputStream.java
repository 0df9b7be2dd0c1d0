/*
 * Reads a file, or a numbered series of files, as one byte stream. When the path contains a run of
 * '?' characters, each open replaces that run with the zero-padded file index and advances the
 * index. Reading or checking availability with the current file drained moves on to the next file.
 * The series ends when a numbered file cannot be opened, which clears numbered mode and leaves
 * reads returning -1.
 */
package SyvoVex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

class SequenceFileInputStream extends InputStream {
  private FileInputStream fileStream;
  /**
   * Keeps the original pattern so each later open substitutes a fresh index.
   */
  private String path = "";
  private boolean numbered = false;
  /**
   * Index for the next numbered file; after a failed open it steps back, so it ends equal to the
   * number of files opened.
   */
  private int fileIndex = 0;
  public SequenceFileInputStream(String fileName) throws ErrorException {
    path = fileName;
    openFile(fileName);
  }
  private void openFile(String fileName) throws ErrorException {
    try {
      // The previous file is closed before the next is opened; a close failure reports the name as
      // given.
      if (fileStream != null) {
        fileStream.close();
      }
    } catch (IOException e) {
      throw new ErrorException(304, "Error closing file \"" + fileName + "\".");
    }
    // A '?' at position 0 is not treated as a placeholder, since the check is > 0.
    if (fileName.indexOf('?') > 0) {
      numbered = true;
      int pos = fileName.indexOf('?');
      int count = 0;
      for (int i = pos; (i < fileName.length()) && (fileName.charAt(i) == '?');
          i++) {
        count++;
      }
      String number = "" + fileIndex;
      // Pads with zeros to the run's width, e.g. "log??.txt" with index 3 gives "log03.txt"; a
      // wider index is used unpadded.
      while (count > number.length()) {
        number = "0" + number;
      }
      fileName = fileName.substring(0, pos) + number
          + fileName.substring(pos + count);
      fileIndex++;
    }
    boolean exists = (new File(fileName)).exists();
    // Only an unnumbered path can reach this with index 0, since a numbered open has already
    // raised fileIndex.
    if ((fileIndex == 0) && !exists) {
      throw new ErrorException(4, "File \"" + fileName + "\" does not exist.");
    }
    try {
      fileStream = new FileInputStream(fileName);
    } catch (IOException e) {
      // In numbered mode a failed open ends the sequence instead of throwing.
      if (fileIndex > 0) {
        fileStream = null;
        numbered = false;
        fileIndex--;
      } else {
        throw new ErrorException(4, "Cannot open file \"" + fileName
            + "\" for reading.");
      }
    }
  }
  @Override
  public int read() throws IOException {
    // When the current numbered file reports nothing available, the next file is opened before
    // reading.
    if (numbered && (available() == 0)) {
      openFile(path);
    }
    return (fileStream == null)
        ? (-1) : fileStream.read();
  }
  @Override
  public int read(byte buffer[]) throws IOException {
    return read(buffer, 0, buffer.length);
  }
  @Override
  public int read(byte buffer[], int off, int len) throws IOException {
    if (buffer == null) {
      throw new NullPointerException();
    } else if ((off < 0) || (off > buffer.length) || (len < 0)
        || ((off + len) > buffer.length) || ((off + len) < 0)) {
      throw new IndexOutOfBoundsException();
    } else if (len == 0) {
      return 0;
    }
    // Bytes are fetched one at a time through read(), so one call can span a file boundary; an
    // IOException after the first byte ends the loop and returns the count so far.
    int c = read();
    if (c == (-1)) {
      return -1;
    }
    buffer[off] = (byte)c;
    int i = 1;
    try {
      for (; i < len; i++) {
        c = read();
        if (c == (-1)) {
          break;
        }
        if (buffer != null) {
          buffer[off + i] = (byte)c;
        }
      }
    } catch (IOException e) {
    }
    return i;
  }
  @Override
  public long skip(long numBytes) throws IOException {
    return fileStream.skip(numBytes);
  }
  @Override
  public int available() throws IOException {
    if (numbered && (fileStream.available() == 0)) {
      openFile(path);
    }
    return (fileStream == null) ? 0 : fileStream.available();
  }
  @Override
  public void close() throws IOException {
    if (fileStream != null) {
      fileStream.close();
    }
  }
  @Override
  public void mark(int readLimit) {
    fileStream.mark(readLimit);
  }
  @Override
  public void reset() throws IOException {
    fileStream.reset();
  }
  @Override
  public boolean markSupported() {
    return fileStream.markSupported();
  }
  public int getFileIndex() {
    return fileIndex;
  }
}
