package SyvoVex;

class TaggedSegment extends SegmentNode {
  SegmentNode inner = null;
  /**
   * Default constructor; the tag used when none is given is 160.
   */
  public TaggedSegment() {
    tag = 160;
  }
  public TaggedSegment(int tag) {
    this.tag = tag;
  }
  @Override
  public void encode(OutputSegment out) throws EngineException {
    OutputSegment content = new OutputSegment();
    inner.encode(content);
    content.wrapWithTag(tag);
    out.appendRaw(content.toByteArray());
  }
  @Override
  public int decode(byte[] data, int off) throws EngineException {
    // A segment already decoded consumes nothing and returns the offset unchanged.
    if (decoded) {
      return off;
    }
    off = super.decode(data, off);
    if (inner == null) {
      inner = new SegmentNode();
    }
    off = inner.decode(data, off);
    // When the inner segment is only partly decoded, returns the offset reached without calling
    // decodeContent.
    if (!inner.decoded) {
      return off;
    }
    off = decodeContent(data, off);
    return off;
  }
  /**
   * Like decode, but a caller-supplied node serves as the inner segment when none is set, and
   * there is no already-decoded check.
   */
  public int decodeWith(byte[] data, int off, SegmentNode node)
      throws EngineException {
    off = super.decode(data, off);
    if (inner == null) {
      inner = node;
    }
    off = inner.decode(data, off);
    if (!inner.decoded) {
      return off;
    }
    off = decodeContent(data, off);
    return off;
  }
  @Override
  protected int decodeHeader(byte[] data, int off) {  
    return off;
  }
}
