package SyvoVex;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.pkcs.Attribute;

/**
 * An authenticated attribute of a signer: its type and its SET of values.
 */
class SignedAttribute extends Asn1Object {
	ObjectId type;
	Asn1Set values;

	SignedAttribute(ASN1Encodable element) {
		super(element);
		Attribute attribute = Attribute.getInstance(element);
		type = new ObjectId(attribute.getAttrType());
		ASN1Set set = attribute.getAttrValues();
		values = new Asn1Set(set);
		// Each value is wrapped as a plain Asn1Object, in the order the set gives, whatever its
		// type.
		for (int i = 0; i < set.size(); i++) {
			values.items.add(new Asn1Object(set.getObjectAt(i)));
		}
	}
}
