package SyvoVex;

import java.util.Enumeration;

/**
 * Pushes one item per column of a table, as the table's script describes it. It is also
 * hubspotadoListColumns, which sys_tablecolumns calls with the TableName input.
 */
public class ColumnQuery implements ConnectorInfo {

	public void execute(RequestContext context) throws FunctionException {
		String name = context.getInput("query:table") != null ? context.getInput("query:table") : context.getInput("tablename");
		if (StringUtil.isEmpty(name))
			throw new ConnectorException("Please specify a value for TableName.");
		if (!context.getEngine().isServed(name))
			throw new FunctionException("rsb:script", "The table [" + name + "] does not exist.");
		// Contacts, Companies, Deals and ContactsInList have no script: HubSpotColumnLister lists them.
		if (context.getEngine().scriptText(name + ".rsd") == null) {
			ColumnMetadata[] columns = context.getEngine().listedColumns.get(name.toLowerCase());
			if (columns == null) {
				ColumnMetadata input = context.createItem();
				input.set("tablename", name);
				columns = context.callOperation(new HubSpotColumnLister(), input);
				if (columns.length == 0)
					throw new FunctionException("rsb:script", "The table [" + name + "] does not exist.");
				for (int i = 0; i < columns.length; i++)
					columns[i].set("isnullable", "" + !StringUtil.toBoolean(columns[i].getValue("iskey"), false));
				context.getEngine().listedColumns.put(name.toLowerCase(), columns);
			}
			for (int i = 0; i < columns.length; i++) {
				context.setItem(columns[i]);
				context.pushRow();
			}
			return;
		}
		TableInfo table = context.getEngine().getTableInfo(name);
		for (int i = 0; i < table.columns.size(); i++) {
			ColumnDefinition column = (ColumnDefinition)table.columns.get(i);
			context.setOutput("columnname", column.name);
			context.setOutput("DataType", column.type);
			context.setOutput("systemdatatype", column.type);
			context.setOutput("iskey", attribute(column, "key", "false"));
			context.setOutput("isreadonly", attribute(column, "readonly", "false"));
			context.setOutput("required", attribute(column, "required", "false"));
			// Keys and required columns always hold a value.
			context.setOutput("isnullable", "" + !(StringUtil.toBoolean(attribute(column, "key", "false"), false) || StringUtil.toBoolean(attribute(column, "required", "false"), false)));
			context.setOutput("description", attribute(column, "desc", ""));
			for (Enumeration e = column.attributes.keys(); e.hasMoreElements(); ) {
				String attr = (String)e.nextElement();
				if (attr.startsWith("other:"))
					context.setOutput(attr, (String)column.attributes.get(attr));
			}
			context.pushRow();
		}
	}

	private static String attribute(ColumnDefinition column, String name, String defaultValue) {
		String value = (String)column.attributes.get(name);
		return value == null ? defaultValue : value;
	}

	public String getDescription() {
		return "<rsb:info desc='Lists the columns of a table.'>" +
			"<input name='query:table' desc='The name of the table.' />" +
			"<input name='TableName' desc='The name of the table, when query:table is not given.' />" +
			"<input name='sysresults' desc='Whether the system columns are listed too.' />" +
			"<input name='connectionobject' desc='The connection the table belongs to.' />" +
			"<output name='columnname' desc='The name of the column.' />" +
			"<output name='DataType' desc='The xs:type of the column.' />" +
			"<output name='isnullable' desc='Whether the column may be empty.' />" +
			"<output name='other:*' desc='The other: attributes of the column.' />" +
			"</rsb:info>";
	}
}
