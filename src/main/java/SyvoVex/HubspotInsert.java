/*
 * Sends a create request to HubSpot for the table named in the query. execute picks the API
 * action, URL, body and HTTP verb from that table name, then fetches the table's output columns
 * through a ColumnQuery operation. It fills the shared request with the post data, URL and
 * aggregate paths, and invokes a HubSpotRequestExecutor, passing this object as the record
 * handler. writeRecord maps each returned record onto those columns through the outputs table that
 * execute fills, so execute must run before any record arrives.
 */
package SyvoVex;

import java.util.Enumeration;
import java.util.Hashtable;

public class HubspotInsert extends PropertyJsonBuilder implements RecordHandler, ConnectorInfo {
    /**
     * Maps each output name to its column metadata; execute fills it and writeRecord iterates it.
     */
    private Hashtable outputs = new Hashtable();

    /**
     * Accepts only names that start with a-z and continue with a-z or 0-9: "prop2" passes, while
     * "2prop", "Prop" and "my_prop" throw. An empty string passes because the loop never runs.
     */
    private void validatePropertyName(String str) throws FunctionException {
        for(int i=0; i < str.length(); i++){
            char c = str.charAt(i);
            if((i==0 && (c < 'a' || c > 'z')) || ((c < 'a' || c > 'z') && (c < '0' || c > '9'))){
                throw new ConnectorException("The property Name must begin with a lowercase character and can only contain lowercase characters and digits in the name.");
            }
        }
    }

    /**
     * Sets one output per collected column, named by the column's columnname and holding the
     * record's value under the output name, then pushes the row; Hashtable keys come back in no
     * fixed order.
     */
    public void writeRecord(ColumnMetadata obj) throws FunctionException {
        context.getItem().remove("*");

        Enumeration keys = outputs.keys();
        while(keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            ColumnMetadata col = (ColumnMetadata)outputs.get(key);
            String val = obj.getValue(key);
            // Only non-empty values of datetime columns go through toIsoTimestamp; empty values
            // are written unchanged.
            if (!StringUtil.isEmpty(obj.getValue(key)) && col.getValue("systemdatatype").equals("datetime")) {
                val = toIsoTimestamp(obj.getValue(key));
            }
            context.setOutput(col.getValue("columnname"), val);
        }
        context.pushRow();
    }

    public void execute(RequestContext context) throws FunctionException {
        this.initialize(context);
        ServiceRegistry service = (ServiceRegistry)context.getService("language.service");
        ColumnMetadata query = service.getItem("_query");
        ColumnMetadata config = service.getItem("_connection");

        //access_token
        if (StringUtil.isEmpty(config.getValue("OAuthAccessToken"))) {
            throw new ConnectorException("All queries against HubSpot must be authenticated. Please consult the help for information on how to authenticate to HubSpot.");
        }

        // Sends the OAuth token as a request parameter named access_token, which every branch
        // below relies on.
        request.set("paramnames#", "access_token");
        request.set("paramvalues#", config.getValue("OAuthAccessToken"));

        String table = query.getValue("table");
        // These defaults stand when the table matches no branch: empty URL and body, action NONE
        // and POST.
        String url = "";
        ApiEndpoints.ApiAction api_action = ApiEndpoints.ApiAction.NONE;
        String data = "";
        String request_type = "POST";

        // Table names compare case-insensitively; each branch checks its required inputs, builds
        // the body and resolves the URL for one create action.
        if (table.equalsIgnoreCase("Contacts")) {
            api_action = ApiEndpoints.ApiAction.CREATE_CONTACT;
            data = buildBody(table, "property", "value");
            url = ApiEndpoints.getUrl(api_action);
        }
        else if (table.equalsIgnoreCase("Companies") || table.equalsIgnoreCase("Deals")) {
            api_action = (table.equalsIgnoreCase("Companies")) ? ApiEndpoints.ApiAction.CREATE_COMPANY : ApiEndpoints.ApiAction.CREATE_DEAL;
            data = buildBody(table, "name", "value");
            url = ApiEndpoints.getUrl(api_action);
        }
        else if (table.equalsIgnoreCase("ContactsInList")) {
            // Both inputs must be present before the list id is put into the URL template with
            // String.format.
            requireValue("VID");
            requireValue("ListId");
            api_action = ApiEndpoints.ApiAction.ADD_CONTACT_TO_LIST;
            data = buildVidsBody();
            url = String.format(ApiEndpoints.getUrl(api_action), context.getInput("listid"));
        }
        else if (table.equalsIgnoreCase("ContactLists")) {
            api_action = ApiEndpoints.ApiAction.CREATE_CONTACT_LIST;
            data = buildSchema(table);
            url = ApiEndpoints.getUrl(api_action);
        }
        else if (table.equalsIgnoreCase("CompanyProperties")) {
            requireValue("Name");
            // The name is checked before the body is built, so a bad name fails without sending a
            // request.
            validatePropertyName(context.getInput("name"));
            api_action = ApiEndpoints.ApiAction.CREATE_COMPANY_PROPERTY;
            data = buildSchema(table);
            url = ApiEndpoints.getUrl(api_action);
        }
        else if (table.equalsIgnoreCase("CompanyPropertyGroups")) {
            requireValue("Name");
            api_action = ApiEndpoints.ApiAction.CREATE_COMPANY_PROPERTY_GROUP;
            data = buildSchema(table);
            url = ApiEndpoints.getUrl(api_action);
        }
        else if (table.equalsIgnoreCase("ContactProperties")) {
            requireValue("Name");
            validatePropertyName(context.getInput("name"));
            api_action = ApiEndpoints.ApiAction.CREATE_CONTACT_PROPERTY;
            data = buildSchema(table);
            // Contact properties and groups use PUT to the base URL plus the URL-encoded name,
            // instead of POST to the base URL.
            request_type = "PUT";
            url = ApiEndpoints.getUrl(api_action) + "/" + StringUtil.encode(context.getInput("name"));
        }
        else if (table.equalsIgnoreCase("ContactPropertyGroups")) {
            requireValue("Name");
            validatePropertyName(context.getInput("name"));
            api_action = ApiEndpoints.ApiAction.CREATE_CONTACT_PROPERTY_GROUP;
            data = buildSchema(table);
            request_type = "PUT";
            url = ApiEndpoints.getUrl(api_action) + "/" + StringUtil.encode(context.getInput("name"));
        }
        else if (table.equalsIgnoreCase("DealProperties")) {
            requireValue("Name");
            validatePropertyName(context.getInput("name"));
            api_action = ApiEndpoints.ApiAction.CREATE_DEAL_PROPERTY;
            data = buildSchema(table);
            url = ApiEndpoints.getUrl(api_action);
        }
        else if (table.equalsIgnoreCase("DealPropertyGroups")) {
            requireValue("Name");
            validatePropertyName(context.getInput("name"));
            api_action = ApiEndpoints.ApiAction.CREATE_DEAL_PROPERTY_GROUP;
            data = buildSchema(table);
            url = ApiEndpoints.getUrl(api_action);
        }
        else if (table.equalsIgnoreCase("Forms")) {
            api_action = ApiEndpoints.ApiAction.CREATE_FORM;
            data = buildSchema(table);
            url = ApiEndpoints.getUrl(api_action);
        }
        else if (table.equalsIgnoreCase("Settings")) {
            api_action = ApiEndpoints.ApiAction.CREATE_SETTING;
            if (StringUtil.isEmpty(context.getInput("name"))) {
                throw new ConnectorException("A Name must be specified in order to insert a new Setting.");
            }
            // Settings send no body; the name and an optional value go into the query string, each
            // ending in '&', e.g. base?name=a&value=b&.
            url = ApiEndpoints.getUrl(api_action) + "?name=" + StringUtil.encode(context.getInput("name")) + "&";

            String setting_value = context.getInput("value");
            if (!StringUtil.isEmpty(setting_value)) {
                url = url + "value=" + StringUtil.encode(setting_value) + "&";
            }
        }
        else if (table.equalsIgnoreCase("SocialMediaMessages")) {
            requireValue("ContentBody");
            requireValue("ChannelGuid");
            api_action = ApiEndpoints.ApiAction.CREATE_SOCIAL_MEDIA_MESSAGE;
            data = buildSchema(table);
            url = ApiEndpoints.getUrl(api_action);
        }
        else if (table.equalsIgnoreCase("Workflows")) {
            api_action = ApiEndpoints.ApiAction.CREATE_WORKFLOW;
            data = buildSchema(table);
            url = ApiEndpoints.getUrl(api_action);
        }

        // The action's path is both the repeat element of the response and the prefix of every
        // aggregate column's xpath.
        String repeat_element = ApiEndpoints.getPath(api_action);
        ColumnMetadata meta = context.createItem();
        meta.set("query:table", table);
        meta.set("sysresults", "TRUE");
        meta.set("connectionobject", config.getValue("connectionobject"));
        // Fetches the table's columns on the same connection, with sysresults set to TRUE, so
        // outputs match the table's schema.
        ColumnMetadata[] getCols = context.callOperation(new ColumnQuery(), meta);

        // Every column is registered in outputs; aggregate columns also add their full xpath
        // (repeat element plus relative xpath) and name to the request.
        for (int i = 0; i < getCols.length; i ++) {
            this.outputs.put(getCols[i].getValue("other:outputname"), getCols[i]);
            if(StringUtil.toBoolean(getCols[i].getValue("other:isaggregate"),false)){
                this.request.set("aggregatexpaths#", repeat_element + getCols[i].getValue("other:relativexpath"));
                this.request.set("aggregatenames#", getCols[i].getValue("other:outputname"));
            }
        }

        // The request must be fully set before invoke, since the executor reads it once for the
        // call.
        this.request.set("postdata", data);
        this.request.set("url", url);
        this.request.set("requesttype", request_type);
        this.request.set("repeatelement", repeat_element);

        HubSpotRequestExecutor handler = new HubSpotRequestExecutor();
        context.invoke(handler, this.request, this);
    }

    /**
     * Returns fixed info markup with wildcard input and output, because the fields depend on the
     * table.
     */
    public String getDescription() {
        StringBuffer sb = new StringBuffer();
        sb.append("<rsb:info                     desc='Executes a request against Hubspot.'>");
        sb.append("<input name='*'               desc='Inputs may vary depending on the request being executed.' />");
        sb.append("<output name='*'              desc='Outputs may vary depending on the request being executed.' />");
        sb.append("</rsb:info>");
        return sb.toString();
    }
}
