package SyvoVex;

/**
 * An OCTET STRING read from DER.
 */
class OctetString extends Asn1Object {
	@Override
	public void fromDer(byte[] data) {
		super.fromDer(data);
		// Tag 4 is the ASN.1 OCTET STRING; any other tag fails.
		if (tag != 4) {
			throw new ErrorException(196, "Invalid ASN.1 data: OCTET STRING expected.");
		}
	}
}
