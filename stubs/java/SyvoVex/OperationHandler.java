package SyvoVex;

/**
 * Stand-in for the daemon's wire protocol: a request handler that writes a result set as text
 * records (a COLUMNS line, then a ROW line per row, tab-separated, \N for NULL) and sends them in
 * packets.
 */
public abstract class OperationHandler {

	public abstract void execute(SessionContext session, NameResolver resolver, Object[] args) throws ProcedureException;

	/**
	 * Writes the result into the buffer and returns how many rows it wrote.
	 */
	protected int writeResult(SessionContext session, ResultValue result, OutputBuffer output, boolean withColumns) throws ProcedureException {
		if (withColumns)
			output.writeLine("COLUMNS\t" + String.join("\t", result.columns));
		for (Object[] row : result.rows) {
			StringBuffer line = new StringBuffer("ROW");
			for (Object value : row)
				line.append('\t').append(value == null ? "\\N" : String.valueOf(value).replace('\t', ' ').replace('\n', ' '));
			output.writeLine(line.toString());
		}
		return result.rows.size();
	}

	protected abstract void writeFooter(SessionContext session, OutputBuffer output, short type, int fields) throws ProcedureException;

	protected void sendPacket(SessionContext session, short type, OutputBuffer output, boolean last) throws ProcedureException {
		try {
			session.send(type, output.take(), last);
		} catch (Exception e) {
			session.close();
			throw new ProcedureException(1, ErrorException.describe(e));
		}
	}
}
