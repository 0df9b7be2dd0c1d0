package SyvoVex;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * One element of a parsed PKCS#7 or X.509 structure: its DER encoding, tag and content bytes.
 * Subclasses add the fields of the structure they model.
 */
class Asn1Object {
	int tag = 0;
	byte[] contents = ByteConstants.EMPTY;
	private byte[] der = ByteConstants.EMPTY;

	Asn1Object() {
	}

	Asn1Object(ASN1Encodable element) {
		try {
			setDer(element.toASN1Primitive().getEncoded(ASN1Encoding.DER));
		} catch (IOException e) {
			throw new ErrorException(196, "Invalid ASN.1 data: " + ErrorException.describe(e));
		}
	}

	public void fromDer(byte[] data) {
		setDer(data);
	}

	public byte[] toDer() {
		return der;
	}

	private void setDer(byte[] data) {
		OutputSegment reader = new OutputSegment(data);
		contents = reader.readElement();
		tag = reader.getLastTag();
		der = data;
	}

	/**
	 * Parses DER (or BER) with BouncyCastle; bad data is an ErrorException.
	 */
	static ASN1Primitive parse(byte[] data) {
		ASN1Primitive element;
		try {
			element = ASN1Primitive.fromByteArray(data);
		} catch (Exception e) {
			throw new ErrorException(196, "Invalid ASN.1 data: " + ErrorException.describe(e));
		}
		if (element == null) {
			throw new ErrorException(196, "Invalid ASN.1 data: no data.");
		}
		return element;
	}
}
