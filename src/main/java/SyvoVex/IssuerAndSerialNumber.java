package SyvoVex;

/**
 * The issuer name and serial number that identify a signer's certificate.
 */
class IssuerAndSerialNumber extends Asn1Object {
	DistinguishedName issuer;
	Asn1Object serialNumber;

	IssuerAndSerialNumber(org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber id) {
		super(id);
		issuer = new DistinguishedName(id.getName());
		serialNumber = new Asn1Object(id.getCertificateSerialNumber());
	}
}
