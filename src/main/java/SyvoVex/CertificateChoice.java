package SyvoVex;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.x509.Certificate;

/**
 * One entry of SignedData's certificates: an X.509 certificate, or a PKCS#6 extended certificate
 * ([0]). Other kinds (attribute certificates) leave both null.
 */
class CertificateChoice extends Asn1Object {
	CertificateStructure certificate = null;
	ExtendedCertificate extendedCertificate = null;

	CertificateChoice(ASN1Encodable element) {
		super(element);
		if (element instanceof ASN1Sequence) {
			certificate = new CertificateStructure(Certificate.getInstance(element));
		} else if (element instanceof ASN1TaggedObject && ((ASN1TaggedObject) element).getTagNo() == 0) {
			extendedCertificate = new ExtendedCertificate(ASN1Sequence.getInstance((ASN1TaggedObject) element, false));
		}
	}
}
