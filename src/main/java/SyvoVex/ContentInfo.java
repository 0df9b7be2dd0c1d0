package SyvoVex;

import org.bouncycastle.asn1.ASN1Encodable;

/**
 * A PKCS#7 ContentInfo. Signed data is modelled as SignedData; other content is kept as is.
 */
class ContentInfo extends Asn1Object {
	String contentType;
	Asn1Object content = null;

	ContentInfo(org.bouncycastle.asn1.pkcs.ContentInfo info) {
		super(info);
		contentType = info.getContentType().getId();
		ASN1Encodable inner = info.getContent();
		if (inner != null) {
			if (contentType.equals("1.2.840.113549.1.7.2")) {
				content = new SignedData(org.bouncycastle.asn1.pkcs.SignedData.getInstance(inner));
			} else {
				content = new Asn1Object(inner);
			}
		}
	}
}
