package SyvoVex;

/**
 * A PKCS#9 Content Info Packet
 */
class PkcsContentInfo extends Asn1Element {
  OidElement contentType = new OidElement();
  TaggedElement digest = new TaggedElement(0xa0);

  public PkcsContentInfo() {
    tag = 48;
  }

  /**
   * Write the contents of the packet to a buffer
   *
   * @param buffer The buffer
   * @throws SecurityPacketException
   */
  @Override
  public void encode(EncodingBuffer buffer) throws SecurityPacketException {
    // Write the contents to a temporary buffer
    EncodingBuffer temp = new EncodingBuffer();
    // Content type goes before the digest, and the header is added after both, since its length
    // depends on the encoded content.
    contentType.encode(temp);
    digest.encode(temp);

    // Update the header
    temp.prependHeader(tag);

    // Write the content to the output buffer
    buffer.write(temp.toByteArray());
  }

  @Override
  protected int decodeContent(byte[] buffer, int index) {
    // Parse the object identifier
    index = contentType.decode(buffer, index);
    // If the identifier is not valid, decoding stops here and the trailer is not read.
    if (!contentType.valid)
      return index;

    // Make sure the object identifier is the expected content type
    if (contentType.value.equals("1.2.840.113549.1.9.22.1")) {
      index = digest.decodeWith(buffer, index, new ElementTemplate());
      if (!digest.valid)
        return index;
    } else {
      // The exception is built but not thrown, so decoding goes on to the trailer.
      SecurityPacketException ex = new SecurityPacketException(224, "Unrecognized Content-Type object identifier " + contentType.value);
    }

    return decodeTrailer(buffer, index);
  }
}
