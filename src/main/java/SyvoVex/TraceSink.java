/*
 * Declares logging callbacks taking codes, texts, string tuples, flags, counts, indexed entries
 * and raw data blocks with their position and length.
 */
package SyvoVex;

public interface TraceSink {

	void logMessage(int code, String text);

	void logWarning(int code, String text);

	void logCode(int code);

	void logText(String text);

	void logRecord(String first, String second, String third, String fourth);

	void logDetail(int code, String text);

	void logPair(String first, String second);

	void logFlag(String first, String second, boolean flag);

	void logEntry(String first, String second, String third, String fourth, String fifth, boolean flag);

	void logCount(int count);

	void logIndexed(String first, int index, String second);

	void logBlock(int code, long position, int length, byte[] data);

}
