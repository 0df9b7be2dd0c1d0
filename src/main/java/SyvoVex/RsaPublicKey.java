package SyvoVex;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * An RSA public key: the INTEGERs modulus and public exponent.
 */
class RsaPublicKey extends Asn1Object {
	Asn1Object modulus;
	Asn1Object publicExponent;

	RsaPublicKey(org.bouncycastle.asn1.pkcs.RSAPublicKey key) {
		super(key);
		// In this SEQUENCE the modulus is element 0 and the public exponent is element 1.
		ASN1Sequence sequence = ASN1Sequence.getInstance(key.toASN1Primitive());
		modulus = new Asn1Object(sequence.getObjectAt(0));
		publicExponent = new Asn1Object(sequence.getObjectAt(1));
	}
}
