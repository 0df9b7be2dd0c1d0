package SyvoVex;

import org.bouncycastle.asn1.ASN1Set;

/**
 * A PKCS#7 SignerInfo.
 */
class SignerInfo extends Asn1Object {
	IssuerAndSerialNumber issuerAndSerial;
	AlgorithmIdentifier digestAlgorithm;
	AlgorithmIdentifier digestEncryptionAlgorithm;
	Asn1Object encryptedDigest;
	/**
	 * Stays an empty set, never null, when the signer has no authenticated attributes.
	 */
	Asn1Set authenticatedAttributes = new Asn1Set();

	SignerInfo(org.bouncycastle.asn1.pkcs.SignerInfo info) {
		super(info);
		issuerAndSerial = new IssuerAndSerialNumber(info.getIssuerAndSerialNumber());
		digestAlgorithm = new AlgorithmIdentifier(info.getDigestAlgorithm());
		digestEncryptionAlgorithm = new AlgorithmIdentifier(info.getDigestEncryptionAlgorithm());
		encryptedDigest = new Asn1Object(info.getEncryptedDigest());
		ASN1Set attributes = info.getAuthenticatedAttributes();
		if (attributes != null) {
			// Kept as a DER SET: the signature covers the attributes encoded that way.
			authenticatedAttributes = new Asn1Set(attributes);
			for (int i = 0; i < attributes.size(); i++) {
				// Each attribute keeps its place in the set, as encoded, so the list matches the
				// signed encoding's order.
				authenticatedAttributes.items.add(new SignedAttribute(attributes.getObjectAt(i)));
			}
		}
	}
}
