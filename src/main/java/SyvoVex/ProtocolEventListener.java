/*
 * Declares callbacks for protocol events: status, errors, warnings, info and notices, raw and
 * binary data, timeouts, signals, updates, version and completion.
 */
package SyvoVex;

public interface ProtocolEventListener {
  void handleStatus(int error);

  void handleError(int error, String text);

  void handleNotice(String goal, int action, String text);

  void handleBinary(byte[] data);

  void handleWarning(int error, String text);

  void handleSignal(int value);

  void handleTimeout(int goal);

  void handleInfo(int error, String text);

  void handleComplete();

  void handleRawData(byte[] data);

  void handleUpdate(int value);

  void handleVersion(int major);

}
