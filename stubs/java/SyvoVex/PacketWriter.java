package SyvoVex;

/**
 * Stand-in for the daemon's wire protocol: writes the count, status and done records of a reply
 * as text lines of their arguments.
 */
public class PacketWriter {

	public static void writeCount(OutputBuffer output, int protocolVersion, short token, short status, int count) {
		output.writeLine("COUNT\t" + protocolVersion + "\t" + token + "\t" + status + "\t" + count);
	}

	public static void writeStatus(OutputBuffer output, int status) {
		output.writeLine("STATUS\t" + status);
	}

	public static void writeDone(OutputBuffer output, int protocolVersion, short status, short token, long count) {
		output.writeLine("DONE\t" + protocolVersion + "\t" + status + "\t" + token + "\t" + count);
	}
}
