package SyvoVex;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * A certificate's SubjectPublicKeyInfo. An RSA key is read into an RsaPublicKey; other keys stay
 * as their BIT STRING.
 */
class PublicKeyInfo extends Asn1Object {
	AlgorithmIdentifier algorithm;
	Asn1Object publicKey;

	PublicKeyInfo(SubjectPublicKeyInfo info) {
		super(info);
		algorithm = new AlgorithmIdentifier(info.getAlgorithm());
		// The PKCS#1 rsaEncryption OID.
		if (algorithm.algorithm.id.equals("1.2.840.113549.1.1.1")) {
			try {
				publicKey = new RsaPublicKey(org.bouncycastle.asn1.pkcs.RSAPublicKey.getInstance(info.parsePublicKey()));
			} catch (Exception e) {
				throw new ErrorException(196, "Invalid RSA public key: " + ErrorException.describe(e));
			}
		} else {
			publicKey = new Asn1Object(info.getPublicKeyData());
		}
	}
}
