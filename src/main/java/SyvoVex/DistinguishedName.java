package SyvoVex;

import java.util.Vector;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;

/**
 * An X.500 name; rdns holds its RelativeDistinguishedNames in encoded order.
 */
class DistinguishedName extends Asn1Object {
	Asn1Set rdns;

	DistinguishedName(X500Name name) {
		super(name);
		rdns = new Asn1Set(name);
		RDN[] all = name.getRDNs();
		for (int i = 0; i < all.length; i++) {
			rdns.items.add(new RelativeDistinguishedName(all[i]));
		}
	}

	/**
	 * The name as the verifier writes a signer's issuer, "C=US, O=Org, CN=Name", so the two
	 * compare equal.
	 */
	String format() {
		String result = "";
		for (int i = 0; i < rdns.count(); i++) {
			Vector attributes = ((RelativeDistinguishedName) rdns.get(i)).attributes;
			for (int j = 0; j < attributes.size(); j++) {
				AttributeTypeAndValue attribute = (AttributeTypeAndValue) attributes.get(j);
				String name = OidNames.getName(attribute.type.id);
				// Tag 30 is a BMPString.
				String value = attribute.value.tag == 30 ? ByteUtil.decodeString(attribute.value.contents, "UTF-16BE") : ByteUtil.bytesToString(attribute.value.contents);
				if (value.indexOf(",") >= 0) {
					value = "\"" + value + "\"";
				}
				result += (result.length() > 0) ? ", " : "";
				result += (name != null ? name : attribute.type.id) + "=" + value;
			}
		}
		return result;
	}
}
