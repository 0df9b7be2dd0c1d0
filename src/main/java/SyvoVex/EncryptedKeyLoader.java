/*
 * Builds key parameters from two readers in a fixed order: public exponent and modulus from the
 * public data, then private exponent, both primes and the coefficient from the private data.
 */
package SyvoVex;

import java.math.BigInteger;

class EncryptedKeyLoader extends KeyParameters {
  public EncryptedKeyLoader(SshDataReader publicReader, SshDataReader privateReader, String comment) {
    try {
      // Signum 1 reads each byte field as an unsigned big-endian magnitude, so a leading high bit
      // never yields a negative value.
      this.publicExponent = new BigInteger(1, publicReader.readBytes());
      this.modulus = new BigInteger(1, publicReader.readBytes());
      this.privateExponent = new BigInteger(1, privateReader.readBytes());
      this.primeP = new BigInteger(1, privateReader.readBytes());
      this.primeQ = new BigInteger(1, privateReader.readBytes());
      crtCoefficient = new BigInteger(1, privateReader.readBytes());
    } catch (Exception e) { 
      throw new EngineException(280,
          "Error decoding key: password was incorrect.");
    }
    setComment(comment);
  }
}
