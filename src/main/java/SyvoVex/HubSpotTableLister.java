package SyvoVex;

/**
 * hubspotadoListTables: one row per table the connection serves, in name order: the tables of
 * the built-in scripts and of the Location folder, and those that have no script.
 */
public class HubSpotTableLister implements ConnectorInfo {
	/**
	 * Served through sys_data, with the columns that HubSpotColumnLister lists.
	 */
	static final String[] unscriptedTables = { "Companies", "Contacts", "ContactsInList", "Deals" };

	public void execute(RequestContext context) throws FunctionException {
		java.util.List<String> names = context.getEngine().scriptNames(".rsd");
		for (int i = 0; i < unscriptedTables.length; i++)
			if (!names.contains(unscriptedTables[i]))
				names.add(unscriptedTables[i]);
		java.util.Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
		for (String name : names) {
			if (name.toLowerCase().startsWith("sys_") || !context.getEngine().isServed(name))
				continue;
			context.setOutput("TableName", name);
			context.setOutput("Description", context.getEngine().scriptText(name + ".rsd") == null ? "" : context.getEngine().getTableInfo(name).description);
			context.pushRow();
		}
	}

	public String getDescription() {
		return "<rsb:info desc='Lists the tables.'>" +
			"<output name='TableName' desc='The name of the table.' />" +
			"<output name='Description' desc='What the table holds.' />" +
			"</rsb:info>";
	}
}
