package SyvoVex;

/**
 * An OpenPGP key
 */
class PgpKeyInfo extends PgpPacket {
  /**
   * The key class
   */
  private int usage;

  /**
   * PublicKey algorithm
   */
  private int algorithm;

  /**
   * The fingerprint
   */
  private TextBuffer fingerprint = new TextBuffer();

  /**
   * Constructor
   */
  public PgpKeyInfo() {
    // The body is one usage byte, one algorithm byte, then the fingerprint.
    initPacket(12, false);
    usage = algorithm = 0;
  }

  /**
   * Get the usage
   *
   * @return The usage
   */
  public int getUsage() {
    ensureParsed();
    return usage;
  }

  /**
   * Set the usage
   *
   * @param usage The usage
   */
  public void setUsage(int usage) {
    // The packet is marked modified only on a real change, so setting the same value leaves it
    // untouched.
    if (this.usage != usage) {
      this.usage = usage;
      markModified();
    }
  }

  /**
   * Sets the usage to 64 when enabled, otherwise to 128
   *
   * @param enabled Whether the flag is set
   */
  public void setEncryptionCapable(boolean enabled) {
    // Any value other than these two can only be set through setUsage.
    setUsage(enabled ? 64 : 128);
  }


  /**
   * Get the algorithm
   *
   * @return The algorithm
   */
  public int getAlgorithm() {
    ensureParsed();
    return algorithm;
  }



  /**
   * Get the fingerprint
   *
   * @return The fingerprint
   */
  public byte[] getFingerprint() {
    ensureParsed();
    return fingerprint.getBytes();
  }

  /**
   * Get the fingerprint length
   *
   * @return The fingerprint length
   */
  public int getFingerprintLength() {
    ensureParsed();
    return fingerprint.length();
  }

  /**
   * Set the fingerprint
   *
   * @param fp  The fingerprint
   * @param len The fingerprint length
   */
  public void setFingerprint(byte[] fp, int len) {
    fingerprint.setBytes(fp, len);
    markModified();
  }

  /**
   * Write the contents of the packet to a buffer
   *
   * @param buffer The buffer
   * @throws EngineException
   */
  @Override
  protected void writeBody(TextBuffer buffer) throws EngineException {
    // Field order here must match parseBody: usage, algorithm, fingerprint.
    writeValue(buffer, usage, 1);
    writeValue(buffer, algorithm, 1);
    buffer.append(fingerprint.getBytes(), fingerprint.length());
  }

  /**
   * Parse the contents of this packet
   *
   * @throws EngineException
   */
  @Override
  protected void parseBody() throws EngineException {
    usage = readValue(1);
    algorithm = readValue(1);

    // Clearing first keeps old bytes from mixing with the new fingerprint, and at most 20 bytes
    // are read into it.
    fingerprint.clear();
    readInto(fingerprint, 20);
  }


  /**
   * Converts this object to a string form for debugging purposes.
   *
   * @return The string format
   */
  @Override
  public String toString() {
    // The base call fills debugText first; the lines below are appended after it.
    super.toString();
    debugText.append("\r\n\t\t\tClass: ");
    debugText.append(getUsage());
    debugText.append("\r\n\t\t\tPublic-key Algorithm: ");
    debugText.append(PgpUtils.algorithmName(getAlgorithm()));
    debugText.append("\r\n\t\t\tFingerprint: ");
    PgpUtils.appendHex(getFingerprint(), getFingerprintLength(), debugText);

    return debugText.getText();
  }
}
