/*
 * Reads RSA key integers from DER bytes and turns them into platform keys. The reader enters the
 * outer structure and skips its first element. If the next element is constructed, it is treated
 * as a wrapped key and the reader moves into the inner structure. Eight integers are then read in
 * a fixed order into the KeyParameters fields, and buildKeys validates them.
 */
package SyvoVex;

import java.math.BigInteger;

class DerRsaKeyDecoder extends KeyParameters
{
    public DerRsaKeyDecoder(final byte[] keyData, final String provider) {
        OutputSegment reader = new OutputSegment(keyData);
        try {
            reader.enterSequence();
            reader.skipElement();
        }
        catch (Exception ex) {
            throw new EngineException(280, "Error decoding key: password was incorrect.");
        }
        byte[] content = reader.readElement();
        // a constructed element here means a wrapped key: skip the algorithm identifier and unwrap the inner key
        if ((reader.getLastTag() & 0x10) == 0x10) {
            final OutputSegment algorithmReader = new OutputSegment(content);
            algorithmReader.enterElement();
            algorithmReader.skipRemaining();
            content = reader.readElement();
            // If bit 0x4 is set on the following element's tag, its content is parsed as a
            // structure of its own, and that structure's first element is skipped as well.
            if ((reader.getLastTag() & 0x4) == 0x4) {
                reader = new OutputSegment(content);
                reader.enterSequence();
                reader.skipElement();
                content = reader.readElement();
            }
        }
        // Whichever path was taken, the element now held in content must carry bit 0x2 in its tag,
        // or the key format is rejected.
        if ((reader.getLastTag() & 0x2) != 0x2) {
            throw new EngineException(280, "Unknown ASN.1 format for RSA key.");
        }
        try {
            // Every value is read as an unsigned magnitude, in the order modulus, public exponent,
            // private exponent, p, q, the two prime exponents and the coefficient. Any exception
            // from these reads becomes error 280.
            this.modulus = new BigInteger(1, content);
            this.publicExponent = new BigInteger(1, reader.readElement());
            this.privateExponent = new BigInteger(1, reader.readElement());
            this.primeP = new BigInteger(1, reader.readElement());
            this.primeQ = new BigInteger(1, reader.readElement());
            this.primeExponentP = new BigInteger(1, reader.readElement());
            this.primeExponentQ = new BigInteger(1, reader.readElement());
            this.crtCoefficient = new BigInteger(1, reader.readElement());
        }
        catch (Exception ex) {
            throw new EngineException(280, "Error decoding key: password was incorrect.");
        }
        this.buildKeys(provider);
    }
}
