package SyvoVex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Date;
import java.util.Vector;

import org.bouncycastle.asn1.*;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.*;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Verifies S/MIME multipart/signed and DER PKCS#7 messages signed by BouncyCastle with a test key.
 */
public class Pkcs7VerifierTest {
	private static KeyPair keys;
	private static X509CertificateHolder cert;

	@BeforeClass
	public static void makeSigner() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		keys = gen.generateKeyPair();
		// The escaped comma comes back quoted in the issuer name: O="Example, Inc.".
		X500Name name = new X500Name("C=US, O=Example\\, Inc., CN=Test Signer");
		// Serial 0x8123456 is reported as "08123456", padded to whole bytes; the validity is one
		// day of 86400000 ms.
		cert = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(0x8123456), new Date(), new Date(System.currentTimeMillis() + 86400000L), name, keys.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate()));
	}

	// PKCS#7 names the signature algorithm rsaEncryption, as openssl smime writes it.
	private static final CMSSignatureEncryptionAlgorithmFinder RSA_ENCRYPTION = a -> new org.bouncycastle.asn1.x509.AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE);

	/** Signs data with the capabilities aes256-cbc and 3des-cbc, embedding the certificate if asked. */
	private static CMSSignedData sign(byte[] data, String algorithm, boolean encapsulate, boolean embed) throws Exception {
		// The capabilities are aes256-cbc then 3des-cbc, and getSmimeCapabilities must keep that
		// order.
		ASN1Encodable caps = new DERSequence(new ASN1Encodable[] { new DERSequence(new ASN1ObjectIdentifier("2.16.840.1.101.3.4.1.42")), new DERSequence(new ASN1ObjectIdentifier("1.2.840.113549.3.7")) });
		AttributeTable table = new AttributeTable(new org.bouncycastle.asn1.cms.Attribute(PKCSObjectIdentifiers.pkcs_9_at_smimeCapabilities, new DERSet(caps)));
		CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
		gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build(), RSA_ENCRYPTION)
				.setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(table))
				.build(new JcaContentSignerBuilder(algorithm).build(keys.getPrivate()), cert));
		if (embed) {
			gen.addCertificate(cert);
		}
		// With encapsulate false the signature is detached and the signed text travels as the
		// first MIME part.
		return gen.generate(new CMSProcessableByteArray(data), encapsulate);
	}

	private static class Recorder implements ContentSink, SignerListener {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		String issuer, serial;

		public void write(byte[] buffer, int offset, int length) {
			content.write(buffer, offset, length);
		}

		public void signerIdentified(String issuerName, String serialNumber) {
			issuer = issuerName;
			serial = serialNumber;
		}
	}

	private static String multipart(String part, byte[] signature) {
		// The boundary b1 matches the header; the signature part is MIME Base64 with line breaks.
		return "This is an S/MIME signed message\r\n\r\n--b1\r\n" + part + "\r\n--b1\r\n"
				+ "Content-Type: application/pkcs7-signature; name=smime.p7s\r\nContent-Transfer-Encoding: base64\r\n\r\n"
				+ Base64.getMimeEncoder().encodeToString(signature) + "\r\n\r\n--b1--\r\n";
	}

	private static Pkcs7Verifier verify(Recorder r, Vector store, String header, byte[] message, int chunk) {
		// One Recorder serves as both the content sink and the signer listener.
		Pkcs7Verifier v = new Pkcs7Verifier(r, r, store, header);
		// Feeding in chunks checks that the parse survives any split; 1 << 20 sends each message
		// in one call.
		for (int i = 0; i < message.length; i += chunk) {
			v.consume(message, i, Math.min(chunk, message.length - i));
		}
		v.finishVerification();
		return v;
	}

	private static void assertRefused(Vector store, String header, byte[] message) {
		try {
			verify(new Recorder(), store, header, message, message.length);
			fail("Verified a changed message.");
		} catch (VerificationException e) {
			// A changed content or signature must fail with code 196, never pass.
			assertEquals(196, e.getCode());
		}
	}

	@Test
	public void multipartSignedWithEmbeddedCertificate() throws Exception {
		// The header is folded: boundary sits on a continuation line after CRLF and a space.
		String header = "Content-Type: multipart/signed; protocol=\"application/pkcs7-signature\"; micalg=sha-256;\r\n boundary=\"b1\"";
		String part = "Content-Type: text/plain\r\n\r\nHello, signed world.";
		byte[] signature = sign(part.getBytes("UTF-8"), "SHA256withRSA", false, true).getEncoded();
		Recorder r = new Recorder();
		Pkcs7Verifier v = verify(r, null, header, multipart(part, signature).getBytes("UTF-8"), 1 << 20);
		// The sink gets the signed part exactly, without the CRLF before the boundary.
		assertEquals(part, r.content.toString("UTF-8"));
		assertEquals("C=US, O=\"Example, Inc.\", CN=Test Signer", r.issuer);
		assertEquals("08123456", r.serial);
		assertEquals("sha-256", v.getDigestAlgorithm());
		// The digest covers exactly the bytes of the part as signed.
		assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(part.getBytes("UTF-8")), v.getMessageDigest());
		assertArrayEquals(cert.getEncoded(), v.getCertificate().getEncoded());
		assertEquals("aes256-cbc,3des-cbc", v.getSmimeCapabilities());

		assertRefused(null, header, multipart(part.replace("Hello", "Jello"), signature).getBytes("UTF-8"));
		// Flip one bit in the signature blob.
		signature[signature.length - 5] ^= 1;
		assertRefused(null, header, multipart(part, signature).getBytes("UTF-8"));
	}

	@Test
	public void derSignedDataWithGivenCertificate() throws Exception {
		String header = "Content-Type: application/pkcs7-mime; smime-type=signed-data; name=smime.p7m";
		// 3000 bytes so that the 100- and 77-byte chunks split the content many times.
		byte[] content = new byte[3000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) (i * 7);
		}
		// Encapsulated and with no certificate embedded, so the signer must come from the store.
		CMSSignedData signed = sign(content, "SHA512withRSA", true, false);
		byte[] der = signed.getEncoded("DER");
		Vector store = new Vector();
		store.add(new CertificateEntry(cert.getEncoded()));
		Recorder r = new Recorder();
		Pkcs7Verifier v = verify(r, store, header, der, 100);
		assertArrayEquals(content, r.content.toByteArray());
		assertEquals("sha-512", v.getDigestAlgorithm());
		assertArrayEquals(cert.getEncoded(), v.getCertificate().getEncoded());

		// Base64 text of the same message, and a key store searched for the certificate.
		java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
		ks.load(null, null);
		ks.setCertificateEntry("signer", new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter().getCertificate(cert));
		store = new Vector();
		store.add(new CertificateEntry(ks));
		r = new Recorder();
		// The Base64 text of the same DER is accepted under the same header.
		v = verify(r, store, header, Base64.getMimeEncoder().encode(der), 77);
		assertArrayEquals(content, r.content.toByteArray());
		assertArrayEquals(cert.getEncoded(), v.getCertificate().getEncoded());
		// A key store between entries for another certificate.
		CertificateEntry other = new CertificateEntry(new JcaX509v3CertificateBuilder(cert.getIssuer(), BigInteger.valueOf(5), new Date(), new Date(System.currentTimeMillis() + 86400000L), cert.getSubject(), keys.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())).getEncoded());
		Vector mixed = new Vector();
		mixed.add(other);
		mixed.add(new CertificateEntry(ks));
		// other names the same issuer but has serial 5, so it does not match the signer; the key
		// store between two copies must still be searched.
		mixed.add(other);
		assertArrayEquals(cert.getEncoded(), verify(new Recorder(), mixed, header, der, der.length).getCertificate().getEncoded());

		// Without a certificate given or embedded, the signer cannot be checked.
		try {
			verify(new Recorder(), null, header, der, der.length);
			fail();
		} catch (VerificationException e) {
			// With no certificate anywhere, verification fails with code 198.
			assertEquals(198, e.getCode());
		}

		byte[] changed = der.clone();
		int at = indexOf(changed, content);
		// Flip a bit inside the encapsulated content.
		changed[at + 10] ^= 1;
		assertRefused(store, header, changed);
		changed = der.clone();
		byte[] sig = ((SignerInformation) signed.getSignerInfos().getSigners().iterator().next()).getSignature();
		// Flip a bit inside the signature value.
		changed[indexOf(changed, sig) + 20] ^= 1;
		assertRefused(store, header, changed);
	}

	private static int indexOf(byte[] data, byte[] part) {
		// A mismatch restarts the outer loop at the next offset.
		outer:
		for (int i = 0; i + part.length <= data.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		throw new AssertionError("not found");
	}
}
