package SyvoVex;

import java.util.Hashtable;

/**
 * Short names for the object identifiers of name attributes and of algorithms.
 */
class OidNames {
	/**
	 * Filled once by the static block and only read afterwards.
	 */
	private static Hashtable names = new Hashtable();

	static {
		// Dotted identifier, then its short name, in pairs; the array must keep an even length.
		String[] pairs = {
			"2.5.4.3", "CN", "2.5.4.4", "SN", "2.5.4.5", "SERIALNUMBER", "2.5.4.6", "C",
			"2.5.4.7", "L", "2.5.4.8", "ST", "2.5.4.9", "STREET", "2.5.4.10", "O",
			"2.5.4.11", "OU", "2.5.4.12", "T", "2.5.4.42", "G", "1.2.840.113549.1.9.1", "E",
			"0.9.2342.19200300.100.1.1", "UID", "0.9.2342.19200300.100.1.25", "DC",
			"2.16.840.1.101.3.4.1.2", "aes128-cbc", "2.16.840.1.101.3.4.1.22", "aes192-cbc",
			"2.16.840.1.101.3.4.1.42", "aes256-cbc", "1.2.840.113549.3.7", "3des-cbc",
			"1.3.14.3.2.7", "des-cbc", "1.2.840.113549.3.2", "rc2-cbc", "1.2.840.113549.3.4", "rc4",
			"1.2.840.113549.2.5", "md5", "1.3.14.3.2.26", "sha1", "2.16.840.1.101.3.4.2.1", "sha-256",
			"2.16.840.1.101.3.4.2.2", "sha-384", "2.16.840.1.101.3.4.2.3", "sha-512",
			"2.16.840.1.101.3.4.2.4", "sha-224", "1.2.840.113549.1.1.1", "rsaEncryption",
			"1.2.840.10040.4.1", "dsa" };
		for (int i = 0; i < pairs.length; i += 2) {
			names.put(pairs[i], pairs[i + 1]);
		}
	}

	/**
	 * The short name of a dotted identifier, or null when it has none.
	 */
	static String getName(String oid) {
		return (String) names.get(oid);
	}

	/**
	 * The name of an identifier given as its DER content bytes; the dotted form when it has no
	 * name, and the bytes in hex when they are no identifier.
	 */
	static String describe(byte[] content) {
		String oid = OidElement.toDotted(content);
		if (oid == null) {
			String hex = "";
			for (int i = 0; i < content.length; i++) {
				// OR with 0x100 forces three hex digits and substring(1) keeps two, so 0x0a gives
				// "10a", then "0a", not "a".
				hex += Integer.toHexString((content[i] & 0xff) | 0x100).substring(1);
			}
			return hex;
		}
		String name = getName(oid);
		// Identifiers not listed above come back in dotted form.
		return name != null ? name : oid;
	}
}
