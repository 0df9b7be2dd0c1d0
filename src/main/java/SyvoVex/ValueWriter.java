package SyvoVex;

/**
 * Writes its values to a WriteContext.
 */
class ValueWriter
{
  protected String[] values = null;

  /**
   * Appends every value in order, then marks the context as having data, even when values is
   * empty.
   */
  public void writeValues(WriteContext state) throws ErrorException {
    for (int i = 0; i < values.length; i++) {
      state.out.append(values[i]);
    }
    state.setHasData(true);
  }

  public void writeIfNotEnd(WriteContext state) throws ErrorException {
    writeValues(state);
  }
}
