/*
 * Executes catalog and metadata procedure calls for a connection and writes their results to the
 * session. The procedure name is parsed and its catalog defaulted from the connection, then
 * matched against FunctionRegistry names. Server-wide procedures run without opening a catalog,
 * three option procedures produce no result, and the rest open the named catalog through the
 * session before building their result. Any result is written, then a footer carrying the field
 * count finishes the response unless the session has closed.
 */
package SyvoVex;

class ProcedureExecutor extends OperationHandler {
  /**
   * Supplies the default catalog, server settings, system-column setting, served catalog and
   * protocol version used by execute and writeFooter.
   */
  private ConnectionContext context;
  public ProcedureExecutor(ConnectionContext context) {
    this.context = context;
  }
  @Override
  public void execute(SessionContext session, NameResolver resolver, Object[] args)
      throws ProcedureException {
    ResultValue result = null;
    ParsedName pn = null;
    try {
      // Name parsing errors become procedure error 16 carrying the described cause.
      pn = NameResolver.parse(resolver.getText());
    } catch (Exception e) {
      throw new ProcedureException(16, ErrorException.describe(e));
    }
    // An absent or empty catalog falls back to the connection's default, which may itself be null.
    if ((pn.catalog == null) || (pn.catalog.length() <= 0)) {
      pn.catalog = context.defaultCatalog;
    }
    TableSource source = null;
    // These branches need no opened source; among them only TABLES uses the call arguments.
    if (pn.matches(null, null, FunctionRegistry.SERVER_INFO)) {
      result = FunctionRegistry.serverInfo(context.serverSettings);
    } else if (pn.matches(null, null, FunctionRegistry.CATALOGS)) {
      result = FunctionRegistry.catalogs();
    } else if (pn.matches(null, null, FunctionRegistry.TYPE_INFO)) {
      result = FunctionRegistry.typeInfo();
    } else if (pn.matches(null, null, FunctionRegistry.TABLE_TYPES)) {
      result = FunctionRegistry.tableTypes();
    } else if (pn.matches(null, null, FunctionRegistry.TABLES)) {
      result = FunctionRegistry.tables(((ExpressionArgument[]) args));
    } else if (pn.matches(null, null, FunctionRegistry.STORED_PROCEDURES)) {
      result = FunctionRegistry.storedProcedures();
    }  else if (pn.matches(null, null, FunctionRegistry.SET_OPTION) || pn.matches(null, null, FunctionRegistry.RESET_CONNECTION) || pn.matches(null, null, FunctionRegistry.CLOSE_CURSOR)) {
    	// These procedures return no result set.
    } else {
      // Reached only for procedures that need a catalog; null here means the default catalog was
      // null too.
      if (pn.catalog == null) {
        throw new ProcedureException(16, ErrorMessages.NO_CATALOG);
      }
      try {
        // Failures opening the catalog are also reported as error 16.
        source = session.openSource(pn.catalog);
      } catch (Exception e) {
        throw new ProcedureException(16, ErrorException.describe(e));
      }
      if (pn.matches(null, null, FunctionRegistry.COLUMNS)) {
        result = FunctionRegistry.columns(source, ((ExpressionArgument[]) args),
            context.systemColumns, pn);
      } else if (pn.matches(null, null, FunctionRegistry.COLUMN_PRIVILEGES)) {
        result = FunctionRegistry.columnPrivileges(source, ((ExpressionArgument[]) args),
            context.systemColumns, pn);
      } else if (pn.matches(null, null, FunctionRegistry.PRIMARY_KEYS)) {
        result = FunctionRegistry.primaryKeys(source, ((ExpressionArgument[]) args), pn);
      } else if (pn.matches(null, null, FunctionRegistry.STATISTICS)) {
        result = FunctionRegistry.statistics(source, ((ExpressionArgument[]) args), pn);
      } else if (pn.matches(null, null, FunctionRegistry.SPECIAL_COLUMNS)) {
        result = FunctionRegistry.specialColumns(source, ((ExpressionArgument[]) args), pn);
      } else if (pn.matches(null, null, FunctionRegistry.TABLE_PRIVILEGES)) {
        result = FunctionRegistry.tablePrivileges(source, ((ExpressionArgument[]) args), pn);
      } else if (pn.matches(null, null, FunctionRegistry.FOREIGN_KEYS)) {
        result = FunctionRegistry.foreignKeys(source, context.servedCatalog, ((ExpressionArgument[]) args), pn);
      } else if (pn.matches(null, null, FunctionRegistry.PROCEDURE_COLUMNS)) {
        result = FunctionRegistry.procedureColumns(source, context.servedCatalog, ((ExpressionArgument[]) args),
            pn);
      } else {
        // Names matched by no branch are error 11, raised only after the catalog has been opened.
        throw new ProcedureException(11, ErrorMessages.unknownProcedure(pn.name));
      }
    }
    OutputBuffer output = new OutputBuffer();
    int fields = 0;
    // With no result, fields stays 0 and only the footer is sent.
    if (result != null) {
      fields = writeResult(session, result, output, true);
    }
    // Nothing more is written once the session has closed, e.g. during writeResult.
    if (!session.isClosed()) {
      writeFooter(session, output, (short) 224, fields);
    }
  }
  @Override
  protected void writeFooter(SessionContext session, OutputBuffer output, short type,
      int fields) throws ProcedureException {
    // When a result was written, the buffered result is sent before the count record is written
    // into the buffer.
    if (fields != 0) {
      sendPacket(session, (short) 4, output, false);
      PacketWriter.writeCount(output, context.protocolVersion, (short) 17, (short) 193, fields);
    }
    // Status and done records follow in every case, and the final sendPacket call passes true.
    PacketWriter.writeStatus(output, 0);
    PacketWriter.writeDone(output, context.protocolVersion, (short) 0, (short) 224, 0L);
    sendPacket(session, (short) 4, output, true);
  }
}
