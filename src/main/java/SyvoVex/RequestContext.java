package SyvoVex;

import java.util.Vector;

/**
 * What an operation sees while it runs: its input item, the language service of the script that
 * called it, and the output item it fills and pushes to its caller.
 */
public class RequestContext {
	private TableSource engine;
	private ServiceRegistry registry;
	private ColumnMetadata input;
	/**
	 * The output item starts empty. pushRow hands it on and replaces it.
	 */
	private ColumnMetadata item = new ColumnMetadata();
	private RecordHandler handler;

	public RequestContext(TableSource engine, ServiceRegistry registry, ColumnMetadata input, RecordHandler handler) {
		this.engine = engine;
		this.registry = registry;
		this.input = input;
		this.handler = handler;
	}

	/**
	 * "language.service" gives the ServiceRegistry; there is no other service.
	 */
	public Object getService(String name) {
		// The name is compared case-insensitively.
		return name.equalsIgnoreCase("language.service") ? registry : null;
	}

	/**
	 * The connection whose script runs the operation.
	 */
	public TableSource getEngine() {
		return engine;
	}

	public String getInput(String name) throws FunctionException {
		return input.getValue(name);
	}

	public String getInput(String name, int index) throws FunctionException {
		return input.getValue(name, index);
	}

	public int getCount(String name) {
		return input.getCount(name);
	}

	/**
	 * The input item also carries the connection settings that OAuthSupport copied into it.
	 */
	public ColumnMetadata getSettings() {
		// This is the input object itself, so changes to it are seen by getInput.
		return input;
	}

	public void setOutput(String name, String value) {
		item.set(name, value);
	}

	/**
	 * Hands the output item to the caller and starts a new one.
	 */
	public void pushRow() throws FunctionException {
		// A fresh item is made before the handler runs, so later setOutput calls never alter a
		// pushed item. If the handler throws, the pushed values are not in the new item.
		ColumnMetadata row = item;
		item = new ColumnMetadata();
		handler.writeRecord(row);
	}

	/**
	 * The table of the statement the operation serves, as its script describes it; null when it
	 * has no script.
	 */
	public TableInfo getSchema() throws FunctionException {
		String table = registry.getItem("_query").getValue("table");
		// The table name comes from the "_query" item. With no name, or no "<table>.rsd" script,
		// the result is null.
		return table == null || engine.scriptText(table + ".rsd") == null ? null : engine.getTableInfo(table);
	}

	public ColumnMetadata getItem() {
		return item;
	}

	void setItem(ColumnMetadata item) {
		this.item = item;
	}

	public ColumnMetadata createItem() {
		return new ColumnMetadata();
	}

	/**
	 * Runs the operation with the given input and returns every item it pushed.
	 */
	public ColumnMetadata[] callOperation(ConnectorInfo operation, ColumnMetadata input) throws FunctionException {
		final Vector<ColumnMetadata> rows = new Vector<ColumnMetadata>();
		// Pushed items are collected in the order they were pushed.
		invoke(operation, input, new RecordHandler() {
			public void writeRecord(ColumnMetadata record) {
				rows.add(record);
			}
		});
		return rows.toArray(new ColumnMetadata[rows.size()]);
	}

	/**
	 * Runs the operation with the given input; each item it pushes goes to the handler.
	 */
	public void invoke(ConnectorInfo operation, ColumnMetadata input, RecordHandler handler) throws FunctionException {
		// Defaults are written into the caller's input item, which is changed in place. The nested
		// context shares the engine and registry but has its own handler and output item.
		applyDefaults(operation, input);
		operation.execute(new RequestContext(engine, registry, input, handler));
	}

	/**
	 * An input the operation's rsb:info gives a default for takes that default when it is not set.
	 */
	static void applyDefaults(ConnectorInfo operation, ColumnMetadata input) throws FunctionException {
		applyDefaults(ElementNode.parse(operation.getDescription()), input);
	}

	/**
	 * The same for the inputs of an rsb:info, such as a stored procedure's.
	 */
	static void applyDefaults(ElementNode info, ColumnMetadata input) throws FunctionException {
		for (Object child : info.children) {
			ElementNode element = (ElementNode)child;
			String name = element.getAttribute("name");
			// A default applies only when the input has no values at all. Elements without a name
			// are skipped.
			if (element.name.equalsIgnoreCase("input") && element.getAttribute("default") != null && name != null && input.getCount(name) == 0)
				input.set(name, element.getAttribute("default"));
		}
	}
}
