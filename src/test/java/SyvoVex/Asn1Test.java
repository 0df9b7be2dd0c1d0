package SyvoVex;

import static org.junit.Assert.*;

import org.bouncycastle.asn1.*;
import org.junit.Test;

/**
 * The ASN.1 types write DER that BouncyCastle reads as the same structure, and read DER that it
 * writes.
 */
public class Asn1Test {
	private static final String RSA = "1.2.840.113549.1.1.1";
	private static final String CN = "2.5.4.3";

	/**
	 * The DER bytes exactly as encode writes them.
	 */
	private static byte[] encode(SegmentNode node) {
		OutputSegment out = new OutputSegment();
		node.encode(out);
		return out.toByteArray();
	}

	private static void assertWrites(ASN1Encodable expected, SegmentNode node) throws Exception {
		// Compared as parsed ASN.1, so any difference in tag, length or value fails.
		assertEquals(expected.toASN1Primitive(), ASN1Primitive.fromByteArray(encode(node)));
	}

	private static void assertReads(ASN1Encodable written, SegmentNode node) throws Exception {
		byte[] der = written.toASN1Primitive().getEncoded(ASN1Encoding.DER);
		// decode must return the offset just past the whole element and mark the node decoded.
		assertEquals(der.length, node.decode(der, 0));
		assertTrue(node.decoded);
	}

	/**
	 * Sets tag and raw content on an existing node and returns it, for one-line setup.
	 */
	private static SegmentNode node(int tag, byte[] contents, SegmentNode node) {
		node.tag = tag;
		node.contents = contents;
		return node;
	}

	private static ASN1Encodable rdn(String oid, String value) {
		return new DERSequence(new ASN1Encodable[] { new ASN1ObjectIdentifier(oid), new DERUTF8String(value) });
	}

	@Test
	public void sequenceOfVersionAndAlgorithm() throws Exception {
		Asn1SequenceType seq = new Asn1SequenceType();
		seq.versionField.value = 1;
		seq.algorithmField.algorithm.value = RSA;
		// Tag 5 with empty content is a DER NULL parameter.
		seq.algorithmField.parameters = node(5, new byte[0], new SegmentNode());
		ASN1Encodable algorithm = new DERSequence(new ASN1Encodable[] { new ASN1ObjectIdentifier(RSA), DERNull.INSTANCE });
		assertWrites(new DERSequence(new ASN1Encodable[] { new ASN1Integer(1), algorithm }), seq);

		// A field added after the two known ones is skipped.
		seq = new Asn1SequenceType();
		// 300 needs two content bytes, so the version decode is not only a single-byte case.
		assertReads(new DERSequence(new ASN1Encodable[] { new ASN1Integer(300), new DERSequence(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1")), new DEROctetString(new byte[3]) }), seq);
		assertEquals(300, seq.versionField.value);
		assertEquals("2.16.840.1.101.3.4.2.1", seq.algorithmField.algorithm.value);
		assertNull(seq.algorithmField.parameters);

		// An invalid first field stops decoding.
		seq = new Asn1SequenceType();
		// Tag 4, an OCTET STRING, where the version INTEGER is expected.
		seq.decode(new DERSequence(new DEROctetString(new byte[1])).getEncoded(), 0);
		assertFalse(seq.decoded);
	}

	@Test
	public void contentInfoAndTaggedSegment() throws Exception {
		PkcsContentInfo info = new PkcsContentInfo();
		info.contentType.value = "1.2.840.113549.1.9.22.1";
		// An OCTET STRING of three bytes inside the explicit [0].
		info.digest.inner = node(4, new byte[] { 1, 2, 3 }, new SegmentNode());
		ASN1Encodable expected = new DERSequence(new ASN1Encodable[] { new ASN1ObjectIdentifier("1.2.840.113549.1.9.22.1"), new DERTaggedObject(true, 0, new DEROctetString(new byte[] { 1, 2, 3 })) });
		assertWrites(expected, info);
		info = new PkcsContentInfo();
		assertReads(expected, info);
		assertArrayEquals(new byte[] { 1, 2, 3 }, info.digest.inner.contents);
		assertEquals(4, info.digest.inner.tag);

		// Another content type is refused.
		try {
			new PkcsContentInfo().decode(new DERSequence(new ASN1Encodable[] { new ASN1ObjectIdentifier("1.2.840.113549.1.7.1"), new DERTaggedObject(true, 0, new DEROctetString(new byte[2])) }).getEncoded(), 0);
			fail();
		} catch (EngineException e) {
			assertEquals(224, e.getCode());
		}

		// 0xa1 is context-specific, constructed, number 1: the explicit [1] below.
		TaggedSegment tagged = new TaggedSegment(0xa1);
		VersionElement version = new VersionElement();
		version.value = 5;
		tagged.inner = version;
		assertWrites(new DERTaggedObject(true, 1, new ASN1Integer(5)), tagged);
		tagged = new TaggedSegment(0xa1);
		assertReads(new DERTaggedObject(true, 1, new ASN1Integer(-2)), tagged);
		// -2 is kept as the single byte FE.
		assertArrayEquals(new byte[] { (byte) 0xfe }, tagged.inner.contents);
		// Another tag, or an element cut short, is not taken.
		tagged = new TaggedSegment(0xa1);
		byte[] der = new DERTaggedObject(true, 1, new ASN1Integer(5)).getEncoded();
		// One byte short: decode returns the start offset 0 and takes nothing.
		assertEquals(0, tagged.decode(java.util.Arrays.copyOf(der, der.length - 1), 0));
		assertFalse(tagged.decoded);
	}

	private static void checkRdnSet(ElementCollection set, ElementCollection read) throws Exception {
		RdnElement element = new RdnElement();
		element.type.value = CN;
		// Tag 12 is UTF8String.
		node(12, "Test".getBytes("UTF-8"), element.value);
		set.elements.add(element);
		ASN1Encodable expected = new DERSet(rdn(CN, "Test"));
		assertWrites(expected, set);
		// Reading uses a fresh set holding two RDNs; the second is checked by type and text.
		assertReads(new DERSet(new ASN1Encodable[] { rdn(CN, "A"), rdn("2.5.4.10", "Org") }), read);
		assertEquals(2, read.elements.size());
		RdnElement second = (RdnElement) read.elements.get(1);
		assertEquals("2.5.4.10", second.type.value);
		assertEquals("Org", new String(second.value.contents, "UTF-8"));

		// A SetElement is not an RdnElement, so encoding refuses the set with code 222.
		set.elements.add(new SetElement());
		try {
			encode(set);
			fail();
		} catch (EngineException e) {
			assertEquals(222, e.getCode());
		}
	}

	@Test
	public void setsOfRdnsAndValues() throws Exception {
		// The same checks run for the sequence form and the set form.
		checkRdnSet(new RdnSequenceType(), new RdnSequenceType());
		checkRdnSet(new RdnSetType(), new RdnSetType());

		SetOfAttributeValuesType values = new SetOfAttributeValuesType();
		values.elements.add(node(4, new byte[] { 9 }, new SetElement()));
		values.elements.add(node(12, "x".getBytes(), new SetElement()));
		assertWrites(new DERSet(new ASN1Encodable[] { new DEROctetString(new byte[] { 9 }), new DERUTF8String("x") }), values);
		values = new SetOfAttributeValuesType();
		assertReads(new DERSet(new ASN1Encodable[] { new ASN1Integer(7), new DERPrintableString("p") }), values);
		// 19 is the PrintableString tag; a value of another type is kept with its own tag.
		assertEquals(19, ((SegmentNode) values.elements.get(1)).tag);
		// Here the wrong kind is an RdnElement, the mirror of the RDN check.
		values.elements.add(new RdnElement());
		try {
			encode(values);
			fail();
		} catch (EngineException e) {
			assertEquals(222, e.getCode());
		}
	}

	@Test
	public void sequenceWithOptionalTrailer() throws Exception {
		SequenceCodec codec = new SequenceCodec();
		// Contents are raw: header holds only the INTEGER's content bytes, body a complete OID
		// encoding that the codec wraps in a SEQUENCE.
		codec.header.contents = new byte[] { 3 };
		codec.body.contents = new ASN1ObjectIdentifier(RSA).getEncoded();
		codec.trailer.setPresent(true);
		codec.trailer.contents = new DEROctetString(new byte[] { 7 }).getEncoded();
		ASN1Encodable expected = new DERSequence(new ASN1Encodable[] { new ASN1Integer(3), new DERSequence(new ASN1ObjectIdentifier(RSA)), new DERSequence(new DEROctetString(new byte[] { 7 })) });
		assertWrites(expected, codec);
		// An absent trailer writes nothing, not an empty SEQUENCE.
		codec.trailer.setPresent(false);
		assertWrites(new DERSequence(new ASN1Encodable[] { new ASN1Integer(3), new DERSequence(new ASN1ObjectIdentifier(RSA)) }), codec);

		codec = new SequenceCodec();
		assertReads(expected, codec);
		assertTrue(codec.trailer.isPresent());
		assertArrayEquals(new byte[] { 3 }, codec.header.contents);
		assertArrayEquals(new DEROctetString(new byte[] { 7 }).getEncoded(), codec.trailer.contents);

		// Without the trailer, the element that follows is not taken for it.
		codec = new SequenceCodec();
		byte[] first = new DERSequence(new ASN1Encodable[] { new ASN1Integer(3), new DERSequence() }).getEncoded();
		byte[] both = new byte[first.length + 2];
		System.arraycopy(first, 0, both, 0, first.length);
		// A trailing 0x30 0x00 follows the element; decode must still stop at first.length.
		both[first.length] = 0x30;
		assertEquals(first.length, codec.decode(both, 0));
		assertTrue(codec.decoded);
		assertFalse(codec.trailer.isPresent());
	}
}
