/*
 * Holds RSA key components that subclasses fill in before calling buildKeys. buildKeys validates
 * them and asks a KeyFactory from the named provider for a public key, a private key or both.
 * Missing CRT values are derived from the private exponent and the primes when enough is present.
 * keyType starts as TYPE_PUBLIC, and getKeySize reports the modulus length in bits.
 */
package SyvoVex;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

abstract class KeyParameters extends CryptoKey
{
    /**
     * Any component may stay null, but buildKeys needs the modulus and at least one of the two
     * exponents.
     */
    protected BigInteger modulus;
    protected BigInteger publicExponent;
    protected BigInteger privateExponent;
    protected BigInteger primeP;
    protected BigInteger primeQ;
    protected BigInteger primeExponentP;
    protected BigInteger primeExponentQ;
    protected BigInteger crtCoefficient;
    
    protected KeyParameters() {
        this.modulus = null;
        this.publicExponent = null;
        this.privateExponent = null;
        this.primeP = null;
        this.primeQ = null;
        this.primeExponentP = null;
        this.primeExponentQ = null;
        this.crtCoefficient = null;
        this.keyType = KeyTypeConstants.TYPE_PUBLIC;
    }
    
    protected void buildKeys(final String provider) throws EngineException {
        if (this.modulus == null) {
            throw new EngineException(280, "RSA key data contained no modulus.");
        }
        if (this.publicExponent == null && this.privateExponent == null) {
            throw new EngineException(280, "RSA key data contained no public or private values.");
        }
        try {
            final KeyFactory factory = this.getKeyFactory("RSA", provider);
            if (this.publicExponent != null) {
                // The public key is built whenever the public exponent is present, whether or not
                // private data exists.
                this.publicKey = factory.generatePublic(new RSAPublicKeySpec(this.modulus, this.publicExponent));
            }
            if (this.privateExponent != null) {
                // The CRT form needs e, p and q, and any missing CRT value is derived: dP = d mod
                // (p-1), dQ = d mod (q-1) and qInv = q⁻¹ mod p. For example, p=11, q=3 and d=7
                // give dP=7, dQ=1 and qInv=4, because 3·4=12≡1 mod 11.
                if (this.publicExponent != null && this.primeP != null && this.primeQ != null) {
                    if (this.primeExponentP == null) {
                        this.primeExponentP = this.privateExponent.mod(this.primeP.subtract(BigInteger.ONE));
                    }
                    if (this.primeExponentQ == null) {
                        this.primeExponentQ = this.privateExponent.mod(this.primeQ.subtract(BigInteger.ONE));
                    }
                    if (this.crtCoefficient == null) {
                        this.crtCoefficient = this.primeQ.modInverse(this.primeP);
                    }
                    this.privateKey = factory.generatePrivate(new RSAPrivateCrtKeySpec(this.modulus, this.publicExponent, this.privateExponent, this.primeP, this.primeQ, this.primeExponentP, this.primeExponentQ, this.crtCoefficient));
                }
                else {
                    // Without e, p or q, the private key is built from only the modulus and d.
                    this.privateKey = factory.generatePrivate(new RSAPrivateKeySpec(this.modulus, this.privateExponent));
                }
            }
        }
        catch (Exception ex) {
            // Any provider or spec failure, including a q with no inverse mod p in modInverse,
            // becomes error 280.
            throw new EngineException(280, "Could not validate RSA key data.");
        }
    }
    
    @Override
    public int getKeySize() {
        // Returns 0 when no modulus has been set.
        return (this.modulus != null) ? this.modulus.bitLength() : 0;
    }
}
