package SyvoVex;

/**
 * One attribute of a name, such as CN=Name: value keeps the string's tag and bytes.
 */
class AttributeTypeAndValue extends Asn1Object {
	ObjectId type;
	Asn1Object value;

	AttributeTypeAndValue(org.bouncycastle.asn1.x500.AttributeTypeAndValue attribute) {
		super(attribute);
		type = new ObjectId(attribute.getType());
		value = new Asn1Object(attribute.getValue());
	}
}
