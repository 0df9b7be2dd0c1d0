package SyvoVex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * The inside of a connection: its settings, its log, and the tables it serves through the
 * scripts.
 */
public class TableSource {
	public String connectionUrl = "";
	/**
	 * Set until a statement factory has checked the runtime key.
	 */
	public boolean runtimeKeyPending = true;
	/**
	 * The tables read from their scripts so far.
	 */
	public SchemaInfo schema = new SchemaInfo();

	/**
	 * The operations scripts call by name with rsb:call, by lower-cased name.
	 */
	private static Hashtable<String, Class<?>> operations = new Hashtable<String, Class<?>>();
	static {
		// Keys must be lower case, because run looks names up lower-cased. Each class needs a
		// no-argument constructor, because every rsb:call creates a fresh instance.
		operations.put("hubspotadoselect", HubSpotQuery.class);
		// ColumnQuery hands the tables without a script to HubSpotColumnLister.
		operations.put("hubspotadolistcolumns", ColumnQuery.class);
		operations.put("hubspotadolisttables", HubSpotTableLister.class);
		operations.put("hubspotadotestconnection", HubSpotTestConnection.class);
		// rsbRead (RsbUtil.toOpsName gives rsbops.Read): items of an XML, JSON, RSS, Atom or vCard file.
		operations.put("rsbread", ReadItemFileOperation.class);
		operations.put("hubspotadoinsert", HubspotInsert.class);
		operations.put("hubspotadoupdate", HubspotUpdate.class);
		operations.put("hubspotadodelete", HubSpotRequestHandler.class);
		operations.put("hubspotadogetoauthauthorizationurl", HubSpotOAuthUrl.class);
		operations.put("hubspotadogetoauthaccesstoken", HubSpotOAuthToken.class);
		operations.put("hubspotadorefreshoauthaccesstoken", HubSpotOAuthRefresh.class);
	}

	/**
	 * The time to live of a cached table in seconds, from the QueryCache setting; none when 0 or
	 * less.
	 */
	public int defaultTtl = -1;

	/**
	 * The columns HubSpotColumnLister listed for a table without a script, by lower-cased name,
	 * until getColumns is asked again: the operations of one statement ask for its columns several
	 * times, and each listing is a request to HubSpot.
	 */
	Hashtable<String, ColumnMetadata[]> listedColumns = new Hashtable<String, ColumnMetadata[]>();

	private String name;
	private Hashtable<String, String> settings = new Hashtable<String, String>();
	private int verbosity = 1;
	/**
	 * A value of 0 or less means the log file has no size limit.
	 */
	private long maxLogFileSize = -1;
	private boolean closed = false;

	public TableSource(String name) throws Exception {
		this.name = name;
	}

	/**
	 * Names ignore case and spaces.
	 */
	public void setProperty(String name, String value) {
		// Hashtable takes no null value, so a null value is stored as "". "Oauth Refresh Token"
		// and "oauthrefreshtoken" name the same setting.
		settings.put(key(name), value == null ? "" : value);
	}

	/**
	 * The value of the setting, or null when it was never set.
	 */
	public String getSetting(String name) {
		return settings.get(key(name));
	}

	/**
	 * Reads the settings that the connection acts on; a value it cannot read fails here.
	 */
	public void initialize() throws Exception {
		verbosity = readNumber("Verbosity", 1);
		maxLogFileSize = readNumber("MaxLogFileSize", -1);
		// The value is not kept. It is read only so that a Timeout that is not a number fails the
		// connect.
		readNumber("Timeout", 60);
		defaultTtl = readNumber("QueryCache", -1);
		String initiate = getSetting("InitiateOAuth");
		// Any value but OFF goes through the refresh. Only GETANDREFRESH can connect with no
		// refresh token.
		if (!StringUtil.isEmpty(initiate) && !initiate.equalsIgnoreCase("OFF"))
			refreshAccessToken(initiate);
		// This is logged after Verbosity has been read, so the level check uses the configured
		// value.
		log(name + " connected: " + connectionUrl, 1);
	}

	/**
	 * With InitiateOAuth REFRESH or GETANDREFRESH the access token comes from the refresh token:
	 * the OAuthRefreshToken setting, else the one saved at OAuthSettingsLocation. GETANDREFRESH with
	 * no tokens yet connects without one, so that GetOAuthAccessToken can get and save the first;
	 * no browser sign-in is made here.
	 */
	private void refreshAccessToken(String initiate) throws Exception {
		String refresh = getSetting("OAuthRefreshToken");
		String location = getSetting("OAuthSettingsLocation");
		// The location may be unset; the file is read only when a location is set and names an
		// existing file.
		File file = HubSpotOAuthToken.settingsFile(location == null ? "" : location);
		if (StringUtil.isEmpty(refresh) && !StringUtil.isEmpty(location) && file.isFile()) {
			Properties saved = new Properties();
			InputStream in = new FileInputStream(file);
			try {
				saved.load(in);
			} finally {
				in.close();
			}
			refresh = saved.getProperty("OAuthRefreshToken");
		}
		if (StringUtil.isEmpty(refresh) && initiate.equalsIgnoreCase("GETANDREFRESH"))
			return;
		if (StringUtil.isEmpty(refresh))
			throw new SQLException("InitiateOAuth=" + initiate + " needs a refresh token: set OAuthRefreshToken, or get the first tokens with GetOAuthAccessToken.");
		ServiceRegistry registry = new ServiceRegistry();
		registry.setItem("_connection", connectionItem());
		ColumnMetadata input = new ColumnMetadata();
		input.set("OAuthRefreshToken", refresh);
		try {
			// The first record the refresh pushes carries both new tokens.
			ColumnMetadata tokens = new RequestContext(this, registry, input, null).callOperation(new HubSpotOAuthRefresh(), input)[0];
			// The new tokens replace the settings, so the next connectionItem hands the fresh
			// access token to every later operation. The refresh token that came back is stored
			// too.
			setProperty("OAuthAccessToken", tokens.getValue("OAuthAccessToken"));
			setProperty("OAuthRefreshToken", tokens.getValue("OAuthRefreshToken"));
		} catch (FunctionException e) {
			throw new SQLException(e.getMessage());
		}
	}

	private int readNumber(String setting, int defaultValue) throws SQLException {
		String value = getSetting(setting);
		// A missing or blank setting gives the default. The value is trimmed, so " 5 " reads as 5.
		if (value == null || value.trim().length() == 0)
			return defaultValue;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new SQLException("The value [" + value + "] of the setting " + setting + " is not a number.");
		}
	}

	/**
	 * Appends the message to the Logfile when its level is at or under Verbosity. A file that would
	 * grow past MaxLogFileSize bytes is started again.
	 */
	public synchronized void log(String message, int level) {
		String logfile = getSetting("Logfile");
		if (logfile == null || logfile.length() == 0 || level > verbosity)
			return;
		String line = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date()) + " [" + level + "] " + message + System.lineSeparator();
		try {
			File file = new File(logfile);
			byte[] bytes = line.getBytes("UTF-8");
			// For a file that does not exist yet, length() is 0. Example: with MaxLogFileSize
			// 1000, a 990-byte file and a 20-byte line, 1010 passes the limit, so the file is
			// overwritten and holds only this line.
			boolean append = maxLogFileSize <= 0 || file.length() + bytes.length <= maxLogFileSize;
			Writer w = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
			try {
				w.write(line);
			} finally {
				w.close();
			}
		} catch (Exception e) {
			// Logging never fails the statement that logs.
		}
	}

	public SqlDialect getDialect() {
		return new SqlDialect();
	}

	public void close() {
		closed = true;
		log("Connection closed.", 2);
	}

	public boolean isClosed() {
		return closed;
	}

	/**
	 * Runs a SELECT through the GET script of its table and returns the rows it pushed.
	 */
	public JdbcResultSet executeQuery(String sql, List<FilterValue> parameters) throws SQLException {
		try {
			QueryModel query = QueryModel.parse(sql);
			// A stored-procedure call is handled before any table lookup.
			if (query.procedureName != null)
				return executeProcedure(query, parameters);
			TableSpec select = query.getSelect();
			if (select == null)
				throw new SQLException("Only SELECT statements and stored procedures return rows.");
			// sys_data WHERE Table = 'X' is a query of the table X.
			if (select.tableName.equalsIgnoreCase("sys_data")) {
				// The table name comes from the WHERE clause, bound parameters included.
				String table = new WhereColumnResolver(query, parameters).getValue("table");
				if (StringUtil.isEmpty(table))
					throw new SQLException("Please specify a value for Table.");
				select.tableName = table;
				// The Table comparisons are removed so they are not passed on as filters of the
				// real table. whereClause is updated below because later steps read the query
				// rather than select.
				select.where = without(select.where, "Table");
				query.whereClause.condition = select.where;
			}
			// The columns are listed even when the cache answers, and the listing clears
			// listedColumns.
			List<ColumnMetadata> columns = getColumns(select.tableName);
			JdbcResultSet cached = cached(query, parameters);
			if (cached != null)
				return cached;
			return result(select(query, parameters, columns, false), select.tableName, columns, query);
		} catch (FunctionException e) {
			log("Error: " + e.getMessage(), 1);
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * With AutoCache, or a time to live in the QueryCache setting, a SELECT of a table is answered
	 * by the query cache, which copies the table there first; a CACHE statement fills it. Null
	 * when the cache does not answer and the query goes to HubSpot.
	 */
	private JdbcResultSet cached(QueryModel query, List<FilterValue> parameters) throws SQLException {
		// A CACHE statement always goes to the cache. A sys_ table never does otherwise. Any other
		// SELECT goes there only with AutoCache or a positive QueryCache.
		if (!query.cache && (query.getSelect().tableName.toLowerCase().startsWith("sys_") || (!StringUtil.toBoolean(getSetting("AutoCache"), false) && defaultTtl <= 0)))
			return null;
		try {
			// CACHE WITH TRUNCATE rebuilds the cached table, CACHE creates it, and a plain SELECT
			// only looks it up.
			return QueryCache.getOrCreate(connectionUrl).queryWithMode(query.cache ? (query.truncate ? QueryCache.MODE_REBUILD : QueryCache.MODE_CREATE) : QueryCache.MODE_LOOKUP, new CacheQuery(query, this, parameters));
		} catch (SQLException e) {
			// Rethrown as it is, so the catch below does not wrap it a second time.
			throw e;
		} catch (Exception e) {
			throw new SQLException(StringUtil.getErrorMessage(e));
		}
	}

	/**
	 * The rows of a SELECT from HubSpot, through the GET script of its table; useCache when they are
	 * collected for the query cache.
	 */
	List<ColumnMetadata> select(QueryModel query, List<FilterValue> parameters, List<ColumnMetadata> columns, boolean useCache) throws FunctionException {
		ServiceRegistry registry = registry(query, columns, parameters);
		String script = scriptFor(query.getSelect().tableName, registry);
		// This runs after scriptFor, because the inputs of the script that is actually run
		// (possibly sys_data) decide which WHERE values pass.
		setWhereInputs(query, parameters, script, registry.getItem("_input"));
		List<ColumnMetadata> rows = runScript(script, "GET", registry, useCache);
		// Reading a value resolves it, so the values are read only when they are logged.
		for (String name : verbosity >= 4 ? new HubSpotQueryTranslator().getSpecialParameterNames() : new Vector<String>())
			log(name + ": [" + registry.getItem("_query").getValue(name) + "]", 4);
		return rows;
	}

	/**
	 * The items a statement's operations read: _query, which the translator resolves from the
	 * statement, and _connection.
	 */
	private ServiceRegistry registry(QueryModel query, List<ColumnMetadata> columns, List<FilterValue> parameters) {
		ServiceRegistry registry = new ServiceRegistry();
		registry.setItem("_query", new HubSpotQueryTranslator().createQueryItem(new QueryContext(query, columns, parameters)));
		registry.setItem("_connection", connectionItem());
		return registry;
	}

	/**
	 * The rows as the result of the statement, whose table has the columns.
	 */
	private JdbcResultSet result(List<ColumnMetadata> rows, String table, List<ColumnMetadata> columns, QueryModel query) throws SQLException {
		Hashtable<String, List<ColumnMetadata>> tables = new Hashtable<String, List<ColumnMetadata>>();
		tables.put(table.toLowerCase(), columns);
		return JdbcObjectFactory.newQueryResult(rows, tables, query, this);
	}

	/**
	 * Each value an INSERT, UPDATE or EXEC gives a column or input, bound parameters by name.
	 */
	private static void setValues(QueryModel query, List<FilterValue> parameters, ColumnMetadata input) {
		for (ColumnReference value : query.values) {
			// A parameter with no bound value gives the input null. A literal is passed as its
			// text.
			FilterValue bound = value.value.isParameter() ? FilterValueUtils.find(parameters, value.value.text) : null;
			input.set(value.column.name, value.value.isParameter() ? (bound == null ? null : StringUtil.asString(bound.value)) : value.value.text);
		}
	}

	/**
	 * Runs a stored procedure: its .rsb script, with the inputs the call names (EXEC Name @a = 1,
	 * or a CallableStatement's named parameters) or gives by position (the n-th ? of
	 * {call Name(?, ?)} is the n-th input of its rsb:info). The outputs of its rsb:info are the
	 * columns of the result.
	 */
	private JdbcResultSet executeProcedure(QueryModel call, List<FilterValue> parameters) throws FunctionException, SQLException {
		String name = call.procedureName;
		String text = scriptText(name + ".rsb");
		if (text == null)
			throw new FunctionException("rsb:script", "The stored procedure [" + name + "] does not exist.");
		ElementNode script = ElementNode.parse(text);
		ElementNode info = infoOf(script);
		ServiceRegistry registry = registry(call, new Vector<ColumnMetadata>(), parameters);
		ColumnMetadata input = registry.getItem("_input");
		Vector<ElementNode> inputs = new Vector<ElementNode>();
		List<ColumnMetadata> columns = new Vector<ColumnMetadata>();
		// Without an rsb:info the procedure has no inputs and no output columns.
		for (Object field : info == null ? new Vector<Object>() : info.children) {
			ElementNode element = (ElementNode)field;
			if (element.name.equalsIgnoreCase("input")) {
				inputs.add(element);
			} else if (element.name.equalsIgnoreCase("output")) {
				ColumnMetadata column = new ColumnMetadata();
				column.set("columnname", element.getAttribute("name"));
				column.set("DataType", element.getAttribute("xs:type") == null ? "string" : element.getAttribute("xs:type"));
				columns.add(column);
			}
		}
		// The order is: the EXEC values first, then the bound parameters, which override them,
		// then the defaults, then the check for required inputs. A default therefore satisfies
		// "required".
		setValues(call, parameters, input);
		for (FilterValue bound : parameters == null ? new Vector<FilterValue>() : parameters) {
			// The first character of a bound name is dropped. "@2" gives position 1, the second
			// input of rsb:info, but only when the call has at least two placeholders. A
			// non-numeric name such as "@id" sets the input "id".
			String bind = bound.name.substring(1);
			int position = StringUtil.isNumeric(bind) ? Integer.parseInt(bind) - 1 : -1;
			if (position < 0)
				input.set(bind, StringUtil.asString(bound.value));
			else if (position < inputs.size() && position < call.parameters.size())
				input.set(inputs.get(position).getAttribute("name"), StringUtil.asString(bound.value));
		}
		if (info != null)
			RequestContext.applyDefaults(info, input);
		for (ElementNode element : inputs)
			if (StringUtil.toBoolean(element.getAttribute("required"), false) && StringUtil.isEmpty(input.getValue(element.getAttribute("name"))))
				throw new FunctionException("rsb:script", "Please specify a value for " + element.getAttribute("name") + ".");
		final Vector<ColumnMetadata> rows = new Vector<ColumnMetadata>();
		// The whole script is run. run skips rsb:script children, so the method blocks of a
		// procedure script are not run.
		run(script, registry, new RecordHandler() {
			public void writeRecord(ColumnMetadata record) {
				rows.add(record);
			}
		}, null);
		// The result is shaped like SELECT * from a table named after the procedure, with the
		// outputs as its columns.
		return result(rows, name, columns, QueryModel.parse("SELECT * FROM [" + name + "]"));
	}

	/**
	 * The condition without its comparisons of the column; null when nothing is left.
	 */
	private static ConditionNode without(ConditionNode node, String column) {
		// This prunes the tree in place: the BinaryExpression nodes passed in are changed.
		if (node instanceof ColumnReference)
			return ((ColumnReference)node).column.name.equalsIgnoreCase(column) ? null : node;
		if (!(node instanceof BinaryExpression))
			return node;
		BinaryExpression both = (BinaryExpression)node;
		both.left = without(both.left, column);
		both.right = without(both.right, column);
		// Example: A AND Table = 'X' becomes A. When only Table = 'X' is left, the result is null.
		return both.left == null ? both.right : both.right == null ? both.left : both;
	}

	/**
	 * Whether the connection serves the table: the Tables setting, when set, lists the tables it
	 * serves besides the sys tables.
	 */
	public boolean isServed(String table) {
		String tables = getSetting("Tables");
		// An empty Tables setting serves every table. The sys_ tables are always served.
		if (StringUtil.isEmpty(tables) || table.toLowerCase().startsWith("sys_"))
			return true;
		// Entries are trimmed and compared ignoring case, so "Contacts, Deals" serves "deals".
		for (String listed : StringUtil.split(tables, ','))
			if (listed.trim().equalsIgnoreCase(table))
				return true;
		return false;
	}

	/**
	 * The names of the scripts with the extension (.rsd tables, .rsb procedures) in the Location
	 * folder and among the built-in ones, each by its rsb:info title.
	 */
	public List<String> scriptNames(String extension) throws FunctionException {
		Vector<String> files = new Vector<String>();
		String location = getSetting("Location");
		// listFiles gives null when Location is not a folder; the loop guards against that.
		File[] local = StringUtil.isEmpty(location) ? null : new File(location).listFiles();
		for (int i = 0; local != null && i < local.length; i++)
			files.add(local[i].getName());
		// Built-in names come after the local ones, so when two share a name the local script is
		// listed.
		files.addAll(Arrays.asList(HubSpotScripts.getDefault().getScriptNames()));
		Vector<String> names = new Vector<String>();
		for (String file : files) {
			if (!file.toLowerCase().endsWith(extension.toLowerCase()))
				continue;
			ElementNode info = scriptInfo(file);
			// The extension is matched ignoring case and cut off by length, so "Deals.RSD" gives
			// "Deals".
			String name = info != null && info.getAttribute("title") != null ? info.getAttribute("title") : file.substring(0, file.length() - extension.length());
			boolean known = false;
			// Names are compared ignoring case; the first one found is kept.
			for (String other : names)
				known |= other.equalsIgnoreCase(name);
			if (!known)
				names.add(name);
		}
		return names;
	}

	/**
	 * The rsb:info of a script, such as ContactStatistics.rsb; null when there is no such script.
	 */
	public ElementNode scriptInfo(String fileName) throws FunctionException {
		String text = scriptText(fileName);
		return text == null ? null : infoOf(ElementNode.parse(text));
	}

	private static ElementNode infoOf(ElementNode script) {
		for (Object child : script.children)
			if (((ElementNode)child).name.equalsIgnoreCase("rsb:info"))
				return (ElementNode)child;
		return null;
	}

	/**
	 * The script that serves a table: its own, or sys_data told the table in its Table input.
	 */
	private String scriptFor(String table, ServiceRegistry registry) throws FunctionException {
		// The table's own .rsd comes first; only a table without one falls back to sys_data.
		if (scriptText(table + ".rsd") != null)
			return table;
		registry.getItem("_input").set("Table", table);
		return "sys_data";
	}

	/**
	 * The values the WHERE clause compares a column or input of the script with are its inputs.
	 */
	private void setWhereInputs(QueryModel query, List<FilterValue> parameters, String script, ColumnMetadata input) throws FunctionException {
		TableInfo info = getTableInfo(script);
		WhereColumnResolver where = new WhereColumnResolver(query, parameters);
		for (String name : where.getColumns())
			if (info.inputs.contains("*") || info.inputs.contains(name))
				input.set(name, where.getValue(name));
	}

	/**
	 * The columns of a table, one item each, as ColumnQuery lists them.
	 */
	public List<ColumnMetadata> getColumns(String table) throws FunctionException {
		// Every statement asks here first, anew; its operations then reuse what HubSpot listed.
		listedColumns.clear();
		ColumnMetadata input = new ColumnMetadata();
		// ColumnQuery reads the table from query:table.
		input.set("query:table", table);
		return Arrays.asList(callOperation(new ColumnQuery(), input));
	}

	/**
	 * Runs an operation with the connection's settings as _connection; returns what it pushed.
	 */
	public ColumnMetadata[] callOperation(ConnectorInfo operation, ColumnMetadata input) throws FunctionException {
		ServiceRegistry registry = new ServiceRegistry();
		registry.setItem("_connection", connectionItem());
		return new RequestContext(this, registry, input, null).callOperation(operation, input);
	}

	/**
	 * The text of a script, such as Blogs.rsd or ContactStatistics.rsb: from the Location folder
	 * when it holds one, else the built-in one; null when there is none.
	 */
	String scriptText(String fileName) throws FunctionException {
		String location = getSetting("Location");
		File file = new File(location == null ? "" : location, fileName);
		try {
			// A script in the Location folder overrides the built-in one of the same name.
			if (location != null && location.length() > 0 && file.isFile())
				return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new FunctionException("rsb:script", "Unable to read the script " + file + ": " + StringUtil.getErrorMessage(e));
		}
		return HubSpotScripts.getDefault().getScript(fileName);
	}

	/**
	 * A table's script and the columns and inputs its rsb:info gives.
	 */
	public TableInfo getTableInfo(String table) throws FunctionException {
		// The first read of a table is kept under its lower-cased name for the life of the
		// connection, so later edits to its script file are not seen.
		TableInfo info = (TableInfo)schema.tables.get(table.toLowerCase());
		if (info != null)
			return info;
		String text = scriptText(table + ".rsd");
		if (text == null)
			throw new FunctionException("rsb:script", "The table [" + table + "] does not exist.");
		info = new TableInfo();
		info.name = table;
		info.script = ElementNode.parse(text);
		for (Object child : info.script.children) {
			ElementNode element = (ElementNode)child;
			if (!element.name.equalsIgnoreCase("rsb:info"))
				continue;
			if (element.getAttribute("title") != null)
				info.name = element.getAttribute("title");
			info.description = element.getAttribute("description") == null ? "" : element.getAttribute("description");
			for (Object field : element.children) {
				ElementNode attr = (ElementNode)field;
				// Both input and attr count as inputs, but only attr becomes a column. The
				// lower-cased names are what setWhereInputs checks.
				if (attr.name.equalsIgnoreCase("input") || attr.name.equalsIgnoreCase("attr"))
					info.inputs.add(attr.getAttribute("name").toLowerCase());
				if (!attr.name.equalsIgnoreCase("attr"))
					continue;
				ColumnDefinition column = new ColumnDefinition();
				column.name = attr.getAttribute("name");
				column.type = attr.getAttribute("xs:type") == null ? "string" : attr.getAttribute("xs:type");
				column.attributes = new Hashtable();
				for (Enumeration e = attr.attributes.elements(); e.hasMoreElements(); ) {
					XmlAttribute a = (XmlAttribute)e.nextElement();
					// Attribute names are stored lower-cased, so lookups must lower-case too.
					column.attributes.put(a.getName().toLowerCase(), a.getValue());
				}
				column.schema = schema;
				info.columns.add(column);
			}
		}
		schema.tables.put(table.toLowerCase(), info);
		return info;
	}

	/**
	 * Runs the script block of a table for the method and collects what it pushes. While the last
	 * row names a next page in rows@next, the block runs again with that page as its input.
	 */
	List<ColumnMetadata> runScript(String table, String method, ServiceRegistry registry, boolean useCache) throws FunctionException {
		ElementNode block = null;
		// When several blocks have the method, the last one wins.
		for (Object child : getTableInfo(table).script.children) {
			ElementNode element = (ElementNode)child;
			if (element.name.equalsIgnoreCase("rsb:script") && method.equalsIgnoreCase(element.getAttribute("method")))
				block = element;
		}
		// A script with no method blocks, such as sys_tables, is a GET block itself.
		boolean blocks = false;
		for (Object child : getTableInfo(table).script.children)
			blocks |= ((ElementNode)child).name.equalsIgnoreCase("rsb:script");
		if (block == null && !blocks && method.equalsIgnoreCase("GET"))
			block = getTableInfo(table).script;
		if (block == null)
			throw new FunctionException("rsb:script", "The table [" + table + "] does not support the " + method + " method.");
		// The collector's list is live: it grows as the block pushes rows.
		RowCollector collector = new RowCollector(new RequestContext(this, registry, registry.getItem("_input"), null), useCache);
		List<ColumnMetadata> rows = collector.getRows();
		ColumnMetadata input = registry.getItem("_input");
		while (true) {
			int before = rows.size();
			run(block, registry, collector, null);
			// Only a run that pushed new rows can name a next page.
			String next = rows.size() > before ? rows.get(rows.size() - 1).getValue("rows@next") : null;
			// Paging stops when the last row names no next page, or names the page just requested,
			// so a repeated rows@next cannot loop forever.
			if (next == null || next.equals(input.getValue("rows@next")))
				return rows;
			input.set("rows@next", next);
		}
	}

	/**
	 * Runs the keywords of a block in order: rsb:call, rsb:push, rsb:set, rsb:equals (its body when
	 * the attribute has the value) and rsb:throw.
	 */
	private void run(ElementNode block, final ServiceRegistry registry, final RecordHandler out, ColumnMetadata current) throws FunctionException {
		for (Object child : block.children) {
			final ElementNode element = (ElementNode)child;
			String keyword = element.name.toLowerCase();
			if (keyword.equals("rsb:info") || keyword.equals("rsb:script")) {
				continue;
			} else if (keyword.equals("rsb:call")) {
				String opName = element.getAttribute("op");
				// Operation names ignore case.
				Class<?> opClass = opName == null ? null : operations.get(opName.toLowerCase());
				if (opClass == null)
					throw new FunctionException("rsb:call", "Unknown operation [" + opName + "].");
				ConnectorInfo operation;
				try {
					// A new instance is created for every call, so operations share no state.
					operation = (ConnectorInfo)opClass.getDeclaredConstructor().newInstance();
				} catch (Exception e) {
					throw new FunctionException("rsb:call", "Unable to create the operation [" + opName + "]: " + StringUtil.getErrorMessage(e));
				}
				// "out" is accepted as an alias of "output".
				final String output = element.getAttribute("output") != null ? element.getAttribute("output") : element.getAttribute("out");
				// The defaults land in the shared _input, so they stay set for the keywords that
				// follow.
				RequestContext.applyDefaults(operation, registry.getItem("_input"));
				operation.execute(new RequestContext(this, registry, registry.getItem("_input"), new RecordHandler() {
					public void writeRecord(ColumnMetadata record) throws FunctionException {
						// Each record the operation pushes is stored under the output name. The
						// body of rsb:call then runs with that record as current, so a bare
						// rsb:push inside it pushes that record.
						if (output != null)
							registry.setItem(output, record);
						run(element, registry, out, record);
					}
				}));
			} else if (keyword.equals("rsb:push")) {
				String item = element.getAttribute("item");
				// Without an item the current record is pushed; at the top of a script that is
				// null.
				out.writeRecord(item == null ? current : registry.getItem(item));
			} else if (keyword.equals("rsb:set")) {
				String attr = element.getAttribute("attr");
				// "out.name" sets name on the item out. Without a dot, or with a leading dot
				// (".name"), the attribute is set on _input.
				int dot = attr.indexOf('.');
				String value = element.getAttribute("value");
				// The value may name attributes in brackets and pass them through formatters: [out.name | letters()].
				registry.getItem(dot > 0 ? attr.substring(0, dot) : "_input").set(attr.substring(dot + 1), value == null ? "" : new ExpressionValue(value, element).evaluate(registry));
			} else if (keyword.equals("rsb:equals")) {
				if (new EqualsElement(element).matches(registry))
					run(element, registry, out, current);
			} else if (keyword.equals("rsb:throw")) {
				throw new FunctionException(element.getAttribute("code"), element.getAttribute("desc"));
			} else {
				// Unknown keywords fail rather than being skipped.
				throw new FunctionException("rsb:script", "Unknown keyword [" + element.name + "].");
			}
		}
	}

	/**
	 * The _connection item: every setting, and the connection itself as connectionobject.
	 */
	private ColumnMetadata connectionItem() {
		ColumnMetadata item = new ColumnMetadata();
		// Items carry the settings' normalized names: lower case, without spaces.
		for (Enumeration<String> e = settings.keys(); e.hasMoreElements(); ) {
			String setting = e.nextElement();
			item.set(setting, settings.get(setting));
		}
		// This is the connection's name, "@" and its hashCode in hex.
		item.set("connectionobject", name + "@" + Integer.toHexString(hashCode()));
		return item;
	}

	/**
	 * Whether the SQL is an INSERT, UPDATE, DELETE or CACHE; SQL that does not parse is left to the
	 * query.
	 */
	public boolean isChange(String sql) {
		try {
			QueryModel query = QueryModel.parse(sql);
			// CACHE counts as a change, so it runs through executeUpdate.
			return query.change != null || query.cache;
		} catch (FunctionException e) {
			// False leaves the SQL to executeQuery, which reports the parse error.
			return false;
		}
	}

	/**
	 * Runs an INSERT, UPDATE or DELETE through the POST, MERGE or DELETE script of its table, with
	 * the values it sets and the values its WHERE gives as inputs. The result holds the key columns
	 * of what the script pushed, such as the new record of an INSERT, and one record is counted.
	 */
	public int executeUpdate(String sql, List<FilterValue> parameters, JdbcResultSet[] keys) throws SQLException {
		try {
			QueryModel query = QueryModel.parse(sql);
			// CACHE [WITH TRUNCATE] SELECT counts the rows it cached.
			if (query.cache) {
				CacheQuery fill = new CacheQuery(query, this, parameters);
				QueryCache.getOrCreate(connectionUrl).queryWithMode(query.truncate ? QueryCache.MODE_REBUILD : QueryCache.MODE_CREATE, fill);
				// The count is the rows the CACHE filled, not 1.
				return fill.cached;
			}
			if (query.change == null)
				throw new SQLException("Only INSERT, UPDATE and DELETE statements change data.");
			// A read-only connection refuses before any request is made.
			if (StringUtil.toBoolean(getSetting("Readonly"), false))
				throw new SQLException("The connection is read only: " + query.method.replace("POST", "INSERT").replace("MERGE", "UPDATE") + " is not allowed.");
			String table = query.change.tableName;
			// The columns are listed before the registry is built, because the _query item is
			// resolved with them.
			List<ColumnMetadata> columns = getColumns(table);
			ServiceRegistry registry = registry(query, columns, parameters);
			String script = scriptFor(table, registry);
			ColumnMetadata input = registry.getItem("_input");
			setValues(query, parameters, input);
			// WHERE inputs are set after the SET/VALUES ones, so for the same name the WHERE value
			// wins.
			setWhereInputs(query, parameters, script, input);
			List<ColumnMetadata> rows = runScript(script, query.method, registry, false);
			StringBuffer names = new StringBuffer();
			for (ColumnMetadata column : columns)
				if (StringUtil.toBoolean(column.getValue("iskey"), false))
					names.append(names.length() > 0 ? ", [" : "[").append(column.getValue("columnname")).append("]");
			keys[0] = result(rows, table, columns, QueryModel.parse("SELECT " + (names.length() > 0 ? names : "*") + " FROM [" + table + "]"));
			// The cached copy of the table is out of date now.
			if (QueryCache.find(connectionUrl) != null)
				QueryCache.find(connectionUrl).invalidate(table);
			// The count is always 1, whatever the script pushed.
			return 1;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			log("Error: " + e.getMessage(), 1);
			throw new SQLException(StringUtil.getErrorMessage(e));
		}
	}

	private static String key(String name) {
		// "Oauth Refresh Token" becomes "oauthrefreshtoken".
		return name.replace(" ", "").toLowerCase();
	}
}
