package SyvoVex;

import java.util.Enumeration;

/**
 * Pushes one item per column of a table, as the table's script describes it.
 */
public class ColumnQuery implements ConnectorInfo {

	public void execute(RequestContext context) throws FunctionException {
		// Contacts, Companies, Deals and ContactsInList have no script: hubspotadoListColumns lists them.
		if (context.getEngine().scriptText(context.getInput("query:table") + ".rsd") == null) {
			ColumnMetadata input = context.createItem();
			input.set("tablename", context.getInput("query:table"));
			ColumnMetadata[] columns = context.callOperation(new HubSpotColumnLister(), input);
			if (columns.length == 0)
				throw new FunctionException("rsb:script", "The table [" + context.getInput("query:table") + "] does not exist.");
			for (int i = 0; i < columns.length; i++) {
				context.setItem(columns[i]);
				context.pushRow();
			}
			return;
		}
		TableInfo table = context.getEngine().getTableInfo(context.getInput("query:table"));
		for (int i = 0; i < table.columns.size(); i++) {
			ColumnDefinition column = (ColumnDefinition)table.columns.get(i);
			context.setOutput("columnname", column.name);
			context.setOutput("DataType", column.type);
			context.setOutput("systemdatatype", column.type);
			context.setOutput("iskey", attribute(column, "key", "false"));
			context.setOutput("isreadonly", attribute(column, "readonly", "false"));
			context.setOutput("required", attribute(column, "required", "false"));
			context.setOutput("description", attribute(column, "desc", ""));
			for (Enumeration e = column.attributes.keys(); e.hasMoreElements(); ) {
				String name = (String)e.nextElement();
				if (name.startsWith("other:"))
					context.setOutput(name, (String)column.attributes.get(name));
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
			"<input name='query:table' desc='The name of the table.' required='true' />" +
			"<input name='sysresults' desc='Whether the system columns are listed too.' />" +
			"<input name='connectionobject' desc='The connection the table belongs to.' />" +
			"<output name='columnname' desc='The name of the column.' />" +
			"<output name='DataType' desc='The xs:type of the column.' />" +
			"<output name='other:*' desc='The other: attributes of the column.' />" +
			"</rsb:info>";
	}
}
