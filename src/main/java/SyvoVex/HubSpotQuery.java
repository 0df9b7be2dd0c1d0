package SyvoVex;

import SyvoVex.ApiEndpoints.ApiAction;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Runs one HubSpot request per page. Column, context and extra-parameter tables filled in execute
 * are replayed onto every row in onResult.
 */
public class HubSpotQuery extends PropertyJsonBuilder implements RecordHandler, ConnectorInfo {
	private Hashtable<String, ColumnMetadata> outputColumns = new Hashtable<String, ColumnMetadata>();
	private Hashtable<String, String> contextParams = new Hashtable<String, String>();
	private int rowLimit = 0, pageIndex = 0, pageSize = 0;
	private Hashtable<String, String> extraUrlParams = new Hashtable<String, String>();

	public void execute(RequestContext context) throws FunctionException {
		initialize(context);

		ServiceRegistry sr = (ServiceRegistry)context.getService("language.service");
		ColumnMetadata qParams = sr.getItem("_query"), conProps = sr.getItem("_connection");
		// The token check comes first, so no request is built without credentials.
		if (StringUtil.isEmpty(conProps.getValue("OAuthAccessToken")))
			throw new ConnectorException("All queries against HubSpot must be authenticated. Please consult the help for information on how to authenticate to HubSpot.");

		// Set the access token.
		request.set("paramnames#", "access_token");
		// The "#" suffix appends, so paramnames# and paramvalues# build parallel lists. Every name
		// must be followed by exactly one value, or the pairs shift.
		request.set("paramvalues#", conProps.getValue("OAuthAccessToken"));

		// If this is a SELECT query, then...
		if (qParams.getValue("HubSpotIsSelect").equals("true")) {
			String tableName = qParams.getValue("table"), url = qParams.getValue("HubSpotFilter");
			ApiAction at = ApiEndpoints.parseAction(qParams.getValue("UrlType"));
			// An unrecognised UrlType maps to NONE, and then nothing is submitted and no rows are
			// returned.
			if (!at.equals(ApiAction.NONE)) {
				// Get the command to be executed, which is the repeatelement.
				String path = ApiEndpoints.getPath(at);

				// Get the names of all the columns we selected in our local result set.
				ColumnMetadata params = context.createItem();
				params.set("query:table", tableName);
				params.set("sysresults", "TRUE");
				params.set("connectionobject", conProps.getValue("connectionobject"));
				ColumnMetadata[] colInfo = context.callOperation(new ColumnQuery(), params);

				// Set up all columns into outputColumns Hashtable for use later in the onResult() method.
				// Also, grab all aggregate columns and set those names and xpaths.
				for (int i = 0; i < colInfo.length; i++) {
					// Columns with an empty output name are left out of outputColumns, so onResult
					// never fills them.
					String outName = colInfo[i].getValue("other:outputname");
					if (!StringUtil.isEmpty(outName))
						outputColumns.put(outName, colInfo[i]);

					if (StringUtil.toBoolean(colInfo[i].getValue("other:isaggregate"), false)) {
						// The aggregate xpath is the repeat path plus the column's relative xpath.
						// Names and xpaths are appended in step, one of each per aggregate column.
						request.set("aggregatexpaths#", path + colInfo[i].getValue("other:relativexpath"));
						request.set("aggregatenames#", colInfo[i].getValue("other:outputname"));
					}
				}

				// Set property selects if this is a contact query.
				if (at == ApiAction.SELECT_ALL_CONTACTS || at == ApiAction.RECENT_CONTACTS ||
						at == ApiAction.SELECT_CONTACT_IDS || at == ApiAction.SELECT_CONTACT_EMAILS ||
						at == ApiAction.SELECT_CONTACT_USERTOKENS || at == ApiAction.SELECT_CONTACTS_IN_LIST) {
					// When all columns are selected, only add property selects if the adjusted length
					// (10 extra characters per property) stays under 7500 and there are at most 250 properties.
					// If columns are explicitly selected, always add them.
					String colText = qParams.getValue("HubSpotSelect");
					int len = colText.length();
					String[] splitName = StringUtil.split(colText, ",");
					// Each property is budgeted 10 extra characters. For example, 3 names in a
					// 20-character list give 3*10+20 = 50.
					int lenAdjusted = (10 * splitName.length) + len;
					String selectCols = qParams.getValue("SelectColumns");

					// With "*", properties are sent only if the budget stays under 7500 and there
					// are at most 250 of them. Otherwise none are sent. Explicit selects are
					// always sent.
					if ((((selectCols.equals("*")) && (lenAdjusted < 7500) && (splitName.length <= 250)) || (!selectCols.equals("*")))) {
						// For every column, set the property parameter if it is not null/blank.
						for (int i = 0; i < splitName.length; i++) {
							// Empty entries, such as those from a trailing comma, are skipped so
							// no blank property is sent.
							if (!StringUtil.isEmpty(splitName[i])) {
								request.set("paramnames#", "property");
								request.set("paramvalues#", splitName[i]);
							}
						}
					}
				}
				// Include the properties of each group if the query is select deal property groups.
				else if (at == ApiAction.SELECT_DEAL_PROPERTY_GROUPNAME) {
					request.set("paramnames#", "includeProperties");
					request.set("paramvalues#", "true");
				}

				// Add extra URL parameters supplied by caller to request parameters and keep them for use in onResult.
				if (!StringUtil.isEmpty(context.getInput("ExtraUrlParameters"))) {
					extraUrlParams.put("ExtraUrlParameters", context.getInput("ExtraUrlParameters"));

					for (String pair : StringUtil.split(context.getInput("ExtraUrlParameters"), ',')) {
						int iEquals = pair.indexOf('=');
						// A pair must have a non-empty name and a non-empty value on either side
						// of '='. For example, "a=", "=b" and "ab" are all rejected.
						if (iEquals == -1 || iEquals == (pair.length() - 1) || iEquals == 0)
							throw new FunctionException("HubSpotException", "The input for ExtraUrlParameters is incorrect. The input '" + pair +"' is not a valid name=value pair.");

						// Only the first '=' splits the pair, so "a=b=c" gives the name "a" and
						// the value "b=c".
						String paramName = pair.substring(0, iEquals), paramValue = pair.substring(iEquals + 1, pair.length());
						request.set("paramnames#", StringUtil.decodeValue(paramName));
						request.set("paramvalues#", StringUtil.decodeValue(paramValue));
					}
				}

				// Set the offset value for paging.
				String offsetParam = ApiEndpoints.getOffsetParamName(at), offsetVal = qParams.getValue("HubSpotOffset");

				// If the input offset is set, use that value instead.
				if ((!StringUtil.isEmpty(qParams.getValue("offset"))) && (offsetParam.equals("offset")))
					offsetVal = qParams.getValue("offset");

				// If we have a next page, load the page index and the offset parameter respectively.
				if (!StringUtil.isEmpty(context.getInput("rows@next"))) {
					String[] vals = StringUtil.split(context.getInput("rows@next"), "|");
					// rows@next has the form "pageIndex|offset", as written by onResult. It takes
					// priority over both the query offset and the input offset.
					pageIndex = StringUtil.parseInt(vals[0]);
					offsetVal = vals[1];
				}
				if (!StringUtil.isEmpty(offsetVal) && !StringUtil.isEmpty(offsetParam)) {
					request.set("paramnames#", offsetParam);
					request.set("paramvalues#", offsetVal);
				}

				// Save the row limit.
				if (!StringUtil.isEmpty(qParams.getValue("limit")))
					rowLimit = StringUtil.parseInt(qParams.getValue("limit"));

				// Set the count property parameter.
				pageSize = ApiEndpoints.getPageSize(at);
				// For social media messages, a positive limit becomes the page size itself.
				if (at == ApiAction.SELECT_ALL_SOCIAL_MEDIA_MESSAGES && rowLimit > 0)
					pageSize = rowLimit;

				// Handle the count property if need be.
				if (pageSize >= 0) {
					int count = pageSize;
					request.set("paramnames#", ApiEndpoints.getCountParamName(at));
					// A positive limit smaller than the page size shrinks the count. For example,
					// limit 10 with page size 100 sends 10. A negative page size sends no count
					// parameter at all.
					if (rowLimit > 0 && rowLimit < pageSize)
						count = rowLimit;
					else if (pageSize == 0) // A page size of 0 means a count of 100.
						count = 100;

					request.set("paramvalues#", "" + count);
				}

				// Set the remaining Hashtables to assign the output columns.
				if (at == ApiAction.SELECT_CONTACTS_IN_LIST)
					contextParams.put("listid", context.getInput("listid"));
				else if (at == ApiAction.SELECT_CONTACTS_IN_COMPANY)
					contextParams.put("associatedcompanyid", context.getInput("associatedcompanyid"));
				else if (at == ApiAction.SELECT_EMAIL_SUBSCRIPTIONS)
					contextParams.put("email", context.getInput("email"));
				else if (at == ApiAction.SEARCH_CONTACTS)
					contextParams.put("searchterms", context.getInput("searchterms"));

				// Set the URL to the endpoint, and the path we'd expect to repeat.
				request.set("url", url);
				// The repeat element is the same path that was prefixed onto the aggregate xpaths.
				request.set("repeatelement", path);

				// Do the request.
				context.invoke(new HubSpotRequestExecutor(), request, this);
			}
		}
		// If this is not a SELECT query, then... (a.k.a. SELECT CONTACT STATISTICS stored proc)
		else {
			// Get table name given to us from the stored procedure name given.
			String tableName = context.getInput("tablename");
			if (StringUtil.isEmpty(tableName))
				throw new ConnectorException("There is a problem with the stored procedure. Expected a table name to be specified but instead found none for stored procedure [" + qParams.getValue("query") + "].");

			// Determine which table we are using and set the appropriate URL and URL path.
			String url = "", path = "";
			ApiAction at = ApiAction.NONE;

			// Only ContactStatistics is supported here. Any other table name leaves the action at
			// NONE and throws.
			if (tableName.equalsIgnoreCase("ContactStatistics")) {
				at = ApiAction.SELECT_CONTACT_STATISTICS;
				url = ApiEndpoints.getUrl(at);
			}

			// If no table name found, throw an error.
			if (at == ApiAction.NONE)
				throw new ConnectorException("Unable to execute the stored procedure " + qParams.getValue("query") + ". There is a problem with the defined table name.");

			// Get the command to be executed, which is the repeatelement.
			path = ApiEndpoints.getPath(at);

			// Set the URL to the endpoint, and the path we'd expect to repeat.
			request.set("url", url);
			request.set("repeatelement", path);

			// Query Server and save get columns
			ColumnMetadata[] colInfo = context.callOperation(new HubSpotRequestExecutor(), request);

			// No result callback is used here, so the statistics row is written out directly.
			if (at == ApiAction.SELECT_CONTACT_STATISTICS) {
				// Only the first returned row is written, and it is flushed directly because no
				// result callback runs on this path.
				if (colInfo.length > 0) {
					// Convert to ISO. These are on the top level of the contact statistics returned.
					ColumnMetadata row = colInfo[0];
					context.setOutput("lastnewcontactat", toIsoTimestamp(row.getValue("lastnewcontactat")));
					context.setOutput("contacts", row.getValue("contacts"));
					context.pushRow();
				}
			}
		}
	}

	public String getDescription() {
		StringBuffer ret = new StringBuffer();
		ret.append("<rsb:info                     desc='Executes a request against Hubspot.'>");
		ret.append("<input name='*'               desc='Inputs may vary depending on the request being executed.' />");
		ret.append("<output name='*'              desc='Outputs may vary depending on the request being executed.' />");
		ret.append("</rsb:info>");
		return ret.toString();
	}

	/**
	 * Called once per result row. Date and datetime values are converted to ISO before being
	 * written to the context.
	 */
	public void writeRecord(ColumnMetadata results) throws FunctionException {
		// For each output column, set value of field name to result the value from the XML result column.
		Enumeration<String> e = outputColumns.keys();
		while (e.hasMoreElements()) {
			String colName = e.nextElement();
			ColumnMetadata col = outputColumns.get(colName);
			String colVal = results.getValue(colName, 0);
			if (!StringUtil.isEmpty(colVal)) {
				String dataType = col.getValue("DataType");
				// DataType takes precedence, with SystemDataType as the fallback. If both are
				// null, a non-empty value throws here.
				if (dataType == null)
					dataType = col.getValue("SystemDataType");
				if ((dataType.equals("datetime")) || (dataType.equals("date"))) {
					colVal = toIsoTimestamp(colVal);
				}
			}
			context.setOutput(col.getValue("columnname"), colVal);
		}

		// Get list ID or company ID if applicable.
		Enumeration<String> e2 = contextParams.keys();
		while (e2.hasMoreElements()) {
			String contextName = e2.nextElement();
			context.setOutput(contextName, contextParams.get(contextName));
		}

		// Increment page index.
		pageIndex++;

		// Check for a has-more or hasMore key that is true.
		boolean hasMore = false;
		if (!StringUtil.isEmpty(results.getValue("has-more")) && StringUtil.toBoolean(results.getValue("has-more"), false))
			hasMore = true;
		if (!hasMore && !StringUtil.isEmpty(results.getValue("hasMore")) && StringUtil.toBoolean(results.getValue("hasMore"), false))
			hasMore = true;

		// Offset keys are tried in order: vid-offset, offset, then time-offset. If none is
		// present, no next page is set even when hasMore is true.
		if (hasMore && (pageIndex < rowLimit || rowLimit <= 0)) { // If there is more and we haven't hit row limit, then set offset value to the next page.
			// Different key names for page offset value.
			if (!StringUtil.isEmpty(results.getValue("vid-offset")))
				context.setOutput("rows@next", pageIndex + "|" + results.getValue("vid-offset"));
			else if (!StringUtil.isEmpty(results.getValue("offset")))
				context.setOutput("rows@next", pageIndex + "|" + results.getValue("offset"));
			else if (!StringUtil.isEmpty(results.getValue("time-offset")))
				context.setOutput("rows@next", pageIndex + "|" + results.getValue("time-offset"));
		} else { // Otherwise, compare the total count with the page index to decide if there are more pages.
			// This is the fallback when the API gives no hasMore. For example, total_count 250
			// with offset 0 and page size 100 gives a next offset of 100; a page size of 0 asked
			// for 100 rows, so it advances by 100 too.
			if (!StringUtil.isEmpty(results.getValue("total_count")) &&
					(StringUtil.parseIntOrDefault(results.getValue("total_count"), 0 ) > pageIndex) &&
					(rowLimit <= 0 || rowLimit > pageIndex))
				context.setOutput("rows@next", pageIndex + "|" + (StringUtil.parseIntOrDefault(results.getValue("offset"), 0) + (pageSize == 0 ? 100 : pageSize)));
		}

		// Pass the extra URL parameters on with the result.
		Enumeration<String> e3 = extraUrlParams.keys();
		while (e3.hasMoreElements()) {
			String contextName = e3.nextElement();
			context.setOutput(contextName, extraUrlParams.get(contextName));
		}

		// Only flush when no limit is set or when the page index is within the limit.
		if (pageIndex <= rowLimit || rowLimit <= 0) {
			// Explicitly flush the result.
			context.pushRow();
		}
	}
}
