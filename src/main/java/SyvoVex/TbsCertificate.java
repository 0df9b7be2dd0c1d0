package SyvoVex;

import org.bouncycastle.asn1.x509.Certificate;

/**
 * The signed part of a certificate: serial number, issuer and public key.
 */
class TbsCertificate extends Asn1Object {
	Asn1Object serialNumber;
	DistinguishedName issuer;
	PublicKeyInfo subjectPublicKeyInfo;

	/**
	 * The whole TBS structure is wrapped; serial, issuer and key are taken from the certificate
	 * itself, not from that structure.
	 */
	TbsCertificate(Certificate certificate) {
		super(certificate.getTBSCertificate());
		serialNumber = new Asn1Object(certificate.getSerialNumber());
		issuer = new DistinguishedName(certificate.getIssuer());
		subjectPublicKeyInfo = new PublicKeyInfo(certificate.getSubjectPublicKeyInfo());
	}
}
