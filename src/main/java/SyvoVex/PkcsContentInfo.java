package SyvoVex;

/**
 * A PKCS#9 Content Info Packet
 */
class PkcsContentInfo extends SegmentNode {
  OidElement contentType = new OidElement();
  TaggedSegment digest = new TaggedSegment(0xa0);

  public PkcsContentInfo() {
    tag = 48;
  }

  /**
   * Write the contents of the packet to a buffer
   *
   * @param buffer The buffer
   * @throws EngineException
   */
  @Override
  public void encode(OutputSegment buffer) throws EngineException {
    // Write the contents to a temporary buffer
    OutputSegment temp = new OutputSegment();
    // Content type goes before the digest, and the header is added after both, since its length
    // depends on the encoded content.
    contentType.encode(temp);
    digest.encode(temp);

    // Update the header
    temp.wrapWithTag(tag);

    // Write the content to the output buffer
    buffer.appendRaw(temp.toByteArray());
  }

  @Override
  protected int decodeContent(byte[] buffer, int index) {
    // Parse the object identifier
    index = contentType.decode(buffer, index);
    // If the identifier is not valid, decoding stops here and the trailer is not read.
    if (!contentType.decoded)
      return index;

    // Make sure the object identifier is the expected content type
    if (contentType.value.equals("1.2.840.113549.1.9.22.1")) {
      index = digest.decodeWith(buffer, index, new SegmentNode());
      if (!digest.decoded)
        return index;
    } else {
      throw new EngineException(224, "Unrecognized Content-Type object identifier " + contentType.value);
    }

    return finishDecode(buffer, index);
  }
}
