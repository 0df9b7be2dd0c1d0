package SyvoVex;

import java.math.BigInteger;

/**
 * Reads key values in a fixed order: exponent and modulus from the public data, then private
 * exponent, primes and coefficient.
 */
class EncryptedKeyLoader extends KeyParameters {
  public EncryptedKeyLoader(BinaryReader publicReader, BinaryReader privateReader, String comment) {
    try {
      this.publicExponent = new BigInteger(1, publicReader.readBytes());
      this.modulus = new BigInteger(1, publicReader.readBytes());
      this.privateExponent = new BigInteger(1, privateReader.readBytes());
      this.primeP = new BigInteger(1, privateReader.readBytes());
      this.primeQ = new BigInteger(1, privateReader.readBytes());
      crtCoefficient = new BigInteger(1, privateReader.readBytes());
    } catch (Exception ee) { 
      throw new KeyException(280,
          "Error decoding key: password was incorrect.");
    }
    setComment(comment);
  }
}
