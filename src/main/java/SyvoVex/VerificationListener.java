/*
 * Extends SignerListener with a callback reporting issuer, serial, two certificate flags and the
 * verification outcome.
 */
package SyvoVex;

public interface VerificationListener
        extends SignerListener {

    void reportSignature(String issuerName,
                         String serialNumber, boolean hasCertificate, boolean hasUserCertificate,
                         boolean verified);

}
