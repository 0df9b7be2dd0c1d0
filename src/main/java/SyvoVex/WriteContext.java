package SyvoVex;

/**
 * Where a ValueWriter writes: the text so far, whether any value was written, and whether the
 * output has ended.
 */
class WriteContext
{
  /**
   * Text written so far; ValueWriter appends to it directly.
   */
  StringBuffer out = new StringBuffer();
  private boolean hasData = false;
  private boolean end = false;

  public void setHasData(boolean hasData) {
    this.hasData = hasData;
  }

  public boolean isEnd() {
    return end;
  }
}
