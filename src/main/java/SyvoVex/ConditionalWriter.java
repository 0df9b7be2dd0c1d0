/*
 * Writes values only when there are any, otherwise flags the write context as having no data, and
 * skips writing once the context is at its end.
 */
package SyvoVex;

class ConditionalWriter extends ValueWriter
{
  @Override
  public void writeValues(WriteContext state) throws ErrorException {
    if ((this.values == null) || (this.values.length == 0)) {
      state.setHasData(false);
    } else {
      super.writeValues(state);
    }
  }

  @Override
  public void writeIfNotEnd(WriteContext state) throws ErrorException
  {
    if (!state.isEnd())
      super.writeIfNotEnd(state);
  }
}
