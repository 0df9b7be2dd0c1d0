package SyvoVex;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.Collections;

/**
 * Stand-in for the maker's licence key service. No key can be made for it, so every runtime key
 * and every machine licence is refused. The node id is computed from this machine.
 */
public class LicenseManager {

	/**
	 * The node id identifies this machine: a digest of its host name and hardware addresses.
	 */
	public static String LIC_GETNODEID() throws Exception {
		StringBuffer machine = new StringBuffer(InetAddress.getLocalHost().getHostName());
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] mac = ni.getHardwareAddress();
			if (mac != null)
				machine.append('|').append(ni.getName()).append('=').append(java.util.Arrays.toString(mac));
		}
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(machine.toString().getBytes("UTF-8"));
		StringBuffer id = new StringBuffer();
		for (int i = 0; i < 8; i++) {
			if (i > 0 && i % 2 == 0)
				id.append('-');
			id.append(String.format("%02X", digest[i]));
		}
		return id.toString();
	}

	/**
	 * A null or empty key falls back to the machine licence; either way the check refuses.
	 */
	public static void checkRuntimeKey(int product, Class<?> caller, String key, int[] keyType) throws SQLException {
		if (key == null || key.length() == 0)
			checkMachineKey(product, caller, keyType);
		throw new SQLException("The runtime key is not valid.");
	}

	public static String checkMachineKey(int product, Class<?> caller, int[] keyType) throws SQLException {
		throw new SQLException("Could not find a valid license for this product on node " + nodeId() + ".");
	}

	/**
	 * No machine licence can be installed, so there is none to return.
	 */
	public static String GetMachineKey() {
		return "";
	}

	private static String nodeId() {
		try {
			return LIC_GETNODEID();
		} catch (Exception e) {
			return "unknown";
		}
	}
}
