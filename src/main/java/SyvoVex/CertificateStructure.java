package SyvoVex;

import org.bouncycastle.asn1.x509.Certificate;

/**
 * An X.509 certificate.
 */
class CertificateStructure extends Asn1Object {
	TbsCertificate tbsCertificate;

	CertificateStructure() {
	}

	CertificateStructure(Certificate certificate) {
		super(certificate);
		tbsCertificate = new TbsCertificate(certificate);
	}

	@Override
	public void fromDer(byte[] data) {
		super.fromDer(data);
		try {
			tbsCertificate = new TbsCertificate(Certificate.getInstance(parse(data)));
		} catch (IllegalArgumentException e) {
			throw new ErrorException(196, "Invalid certificate: " + ErrorException.describe(e));
		}
	}
}
