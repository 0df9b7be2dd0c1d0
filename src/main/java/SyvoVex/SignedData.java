package SyvoVex;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Set;

/**
 * PKCS#7 SignedData: digest algorithms, the content that was signed (null when detached),
 * certificates and signer infos.
 */
class SignedData extends Asn1Object {
	Asn1Set digestAlgorithms;
	/**
	 * Certificates are optional in SignedData; without them this empty set stays, so the field is
	 * never null.
	 */
	Asn1Set certificates = new Asn1Set();
	Asn1Set signerInfos;
	byte[] contentData = null;

	SignedData(org.bouncycastle.asn1.pkcs.SignedData data) {
		super(data);
		ASN1Set set = data.getDigestAlgorithms();
		digestAlgorithms = new Asn1Set(set);
		for (int i = 0; i < set.size(); i++) {
			digestAlgorithms.items.add(new AlgorithmIdentifier(org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(set.getObjectAt(i))));
		}
		set = data.getCertificates();
		if (set != null) {
			certificates = new Asn1Set(set);
			for (int i = 0; i < set.size(); i++) {
				certificates.items.add(new CertificateChoice(set.getObjectAt(i)));
			}
		}
		set = data.getSignerInfos();
		signerInfos = new Asn1Set(set);
		for (int i = 0; i < set.size(); i++) {
			signerInfos.items.add(new SignerInfo(org.bouncycastle.asn1.pkcs.SignerInfo.getInstance(set.getObjectAt(i))));
		}
		// A detached signature has no content, which leaves contentData null; an OCTET STRING
		// gives its octets directly.
		ASN1Encodable content = data.getContentInfo().getContent();
		if (content instanceof ASN1OctetString) {
			contentData = ((ASN1OctetString) content).getOctets();
		} else if (content != null) {
			// PKCS#7 signs the content octets of content that is not data.
			contentData = new Asn1Object(content).contents;
		}
	}
}
