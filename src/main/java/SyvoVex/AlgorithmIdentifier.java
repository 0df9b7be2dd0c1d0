package SyvoVex;

/**
 * An AlgorithmIdentifier; the parameters stay in the DER.
 */
class AlgorithmIdentifier extends Asn1Object {
	ObjectId algorithm;

	AlgorithmIdentifier(org.bouncycastle.asn1.x509.AlgorithmIdentifier identifier) {
		super(identifier);
		algorithm = new ObjectId(identifier.getAlgorithm());
	}
}
