package SyvoVex;

import java.util.Vector;

import org.bouncycastle.asn1.x500.RDN;

/**
 * One RDN of a name: a SET of AttributeTypeAndValue.
 */
class RelativeDistinguishedName extends Asn1Object {
	Vector attributes = new Vector();

	RelativeDistinguishedName(RDN rdn) {
		super(rdn);
		org.bouncycastle.asn1.x500.AttributeTypeAndValue[] all = rdn.getTypesAndValues();
		// There is one entry per type and value, in the RDN's order. A multi-valued RDN gives
		// several.
		for (int i = 0; i < all.length; i++) {
			attributes.add(new AttributeTypeAndValue(all[i]));
		}
	}
}
