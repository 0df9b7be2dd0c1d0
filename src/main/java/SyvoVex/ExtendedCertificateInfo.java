package SyvoVex;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.Certificate;

/**
 * PKCS#6 ExtendedCertificateInfo: version, the certificate, and attributes.
 */
class ExtendedCertificateInfo extends Asn1Object {
	CertificateStructure certificate;

	ExtendedCertificateInfo(ASN1Sequence sequence) {
		super(sequence);
		// Element 1 is the certificate; the version at element 0 and the attributes are not read
		// here.
		certificate = new CertificateStructure(Certificate.getInstance(sequence.getObjectAt(1)));
	}
}
