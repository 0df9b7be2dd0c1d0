package SyvoVex;

/**
 * Stand-in for the maker's licence key service: a key cannot be read here, so no key has a
 * licence type.
 */
public class LicenseInfo {
	public static String LIC_TYPE_OF_LICENSE(String machineKey) {
		return "";
	}
}
