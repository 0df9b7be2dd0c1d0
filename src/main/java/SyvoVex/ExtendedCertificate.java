package SyvoVex;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * A PKCS#6 ExtendedCertificate: the signed info that carries an X.509 certificate, the
 * algorithm and the signature.
 */
class ExtendedCertificate extends Asn1Object {
	ExtendedCertificateInfo certificateInfo;

	ExtendedCertificate(ASN1Sequence sequence) {
		super(sequence);
		// Element 0 is the ExtendedCertificateInfo; the algorithm and signature after it are not
		// read here.
		certificateInfo = new ExtendedCertificateInfo(ASN1Sequence.getInstance(sequence.getObjectAt(0)));
	}
}
