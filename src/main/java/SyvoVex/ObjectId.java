package SyvoVex;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * An object identifier in a parsed structure; id is its dotted form.
 */
class ObjectId {
	String id;

	ObjectId(ASN1ObjectIdentifier oid) {
		id = oid.getId();
	}
}
