package SyvoVex;

import org.bouncycastle.asn1.ASN1Sequence;

/**
 * A DigestInfo, as recovered from an RSA signature: the digest algorithm and the digest.
 */
class DigestInfo extends Asn1Object {
	AlgorithmIdentifier digestAlgorithm;
	Asn1Object digest;

	@Override
	public void fromDer(byte[] data) {
		super.fromDer(data);
		ASN1Sequence sequence = ASN1Sequence.getInstance(parse(data));
		// DigestInfo checks the structure; the digest is then read as the OCTET STRING it is.
		org.bouncycastle.asn1.x509.DigestInfo info = org.bouncycastle.asn1.x509.DigestInfo.getInstance(sequence);
		digestAlgorithm = new AlgorithmIdentifier(info.getAlgorithmId());
		digest = new Asn1Object(sequence.getObjectAt(1));
	}
}
