package SyvoVex;

import java.util.Vector;

import org.bouncycastle.asn1.ASN1Encodable;

/**
 * A SET OF (or SEQUENCE OF) in a parsed structure; items holds its elements, already modelled.
 * An optional set that is absent is empty and not present.
 */
class Asn1Set extends Asn1Object {
	Vector items = new Vector();
	boolean present = false;

	Asn1Set() {
	}

	Asn1Set(ASN1Encodable set) {
		super(set);
		present = true;
	}

	public int count() {
		return items.size();
	}

	public Asn1Object get(int index) {
		return (Asn1Object) items.get(index);
	}
}
