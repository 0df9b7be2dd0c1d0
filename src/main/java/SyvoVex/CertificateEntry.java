package SyvoVex;

import java.math.BigInteger;
import java.security.KeyStore;
import java.util.Enumeration;

/**
 * A certificate given to the verifier, or a key store (store name "*") from which load picks the
 * certificate a signature names.
 */
class CertificateEntry {
	private byte[] encoded;
	private String storeName = "";
	private KeyStore store = null;
	private String issuer = null;
	private String serialNumber = null;

	public CertificateEntry(byte[] encoded) {
		this.encoded = encoded;
	}

	public CertificateEntry(KeyStore store) {
		this.store = store;
		storeName = "*";
	}

	public byte[] getEncoded() {
		return encoded;
	}

	public String getStoreName() {
		return storeName;
	}

	/**
	 * The issuer as the verifier writes it; empty for a store with nothing loaded.
	 */
	public String getIssuer() {
		read();
		return issuer;
	}

	/**
	 * The serial number in hex, two digits per byte of its encoding.
	 */
	public String getSerialNumber() {
		read();
		return serialNumber;
	}

	/**
	 * Takes from the store the certificate with this issuer and serial number.
	 */
	public void load(String issuerName, String serial) throws Exception {
		if (store == null) {
			throw new ErrorException(201, "No certificate store to search.");
		}
		for (Enumeration aliases = store.aliases(); aliases.hasMoreElements();) {
			java.security.cert.Certificate certificate = store.getCertificate((String) aliases.nextElement());
			if (certificate == null) {
				continue;
			}
			CertificateEntry candidate = new CertificateEntry(certificate.getEncoded());
			if (candidate.getIssuer().equals(issuerName) && candidate.getSerialNumber().equalsIgnoreCase(serial)) {
				encoded = candidate.encoded;
				issuer = candidate.issuer;
				serialNumber = candidate.serialNumber;
				return;
			}
		}
		throw new ErrorException(201, "The certificate was not found in the store.");
	}

	private void read() {
		if (issuer != null) {
			return;
		}
		if (encoded == null || encoded.length == 0) {
			issuer = serialNumber = "";
			return;
		}
		CertificateStructure certificate = new CertificateStructure();
		certificate.fromDer(encoded);
		byte[] serial = certificate.tbsCertificate.serialNumber.contents;
		String hex = new BigInteger(1, serial).toString(16);
		while (hex.length() < serial.length * 2) {
			hex = "0" + hex;
		}
		serialNumber = hex;
		issuer = certificate.tbsCertificate.issuer.format();
	}
}
