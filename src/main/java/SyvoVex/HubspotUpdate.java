/*
 * Updates one HubSpot record or schema object by turning the query's table name and inputs into a
 * REST request and running it through a request executor. execute requires an OAuth access token,
 * picks the URL, body and HTTP verb for the table, and looks up the table's columns to learn
 * output names and aggregate paths. It then invokes the executor with this object as the record
 * handler. writeRecord maps each returned row's output names back to column names through the map
 * that execute filled.
 */
package SyvoVex;

import java.util.Enumeration;
import java.util.Hashtable;

public class HubspotUpdate extends PropertyJsonBuilder implements RecordHandler, ConnectorInfo {

  /**
   * Keyed by each column's output name and filled in execute, so writeRecord depends on execute
   * having run first; entries are never removed.
   */
  private Hashtable resultsByOutputName = new Hashtable();
  
  public void execute(RequestContext context) throws FunctionException {
    initialize(context);
    
    // Get Contextual Information
    ServiceRegistry env          = (ServiceRegistry) context.getService("language.service");
    ColumnMetadata bindings  = env.getItem("_query");
    ColumnMetadata config = env.getItem("_connection");

    // *** check whether an OAuthAccessToken has successfully been obtained, otherwise force user to authenticate
    if (! StringUtil.isEmpty(config.getValue("OAuthAccessToken"))) {
      // The name and the value are set as a pair, so the token is sent as the access_token
      // parameter.
      this.request.set("paramnames#", "access_token");
      this.request.set("paramvalues#", config.getValue("OAuthAccessToken"));
    } else {
      throw new ConnectorException("All queries against HubSpot must be authenticated. Please consult the help for information on how to authenticate to HubSpot.");
    }
    
    // Parse the query and build the REST call that updates the table
    String table = bindings.getValue("table");
    String url = "";
    ApiEndpoints.ApiAction call = ApiEndpoints.ApiAction.NONE;
    String body = "";
    // POST is the default, and Companies, Deals, the Company and Deal property and property-group
    // tables, and Settings switch to PUT. A table that matches no branch leaves call at NONE with
    // an empty url and body.
    String verb = "POST";
    
    if (table.equalsIgnoreCase("Contacts")) {
      call = ApiEndpoints.ApiAction.UPDATE_CONTACT;
      url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("vid")) + "/profile";
        // Contacts bodies use property as the field key, where Companies and Deals use name, and
        // the encoded vid is placed before /profile in the path.
        body = buildBody(table, "property", "value");
    } 
    else if (table.equalsIgnoreCase("Companies")) {
      call = ApiEndpoints.ApiAction.UPDATE_COMPANY;
      url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("companyid"));
        body = buildBody(table, "name", "value");
        verb = "PUT";
    } 
    else if (table.equalsIgnoreCase("Deals")) {
        call = ApiEndpoints.ApiAction.UPDATE_DEAL;
        url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("dealid"));
        body = buildBody(table, "name", "value");
        verb = "PUT";
    } 
    else if (table.equalsIgnoreCase("ContactLists")) {
      call = ApiEndpoints.ApiAction.UPDATE_CONTACT_LIST;
      url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("listid"));
        // Schema-style tables send a body built by buildSchema instead of field/value pairs.
        body = buildSchema(table);
    } 
    else if (table.equalsIgnoreCase("CompanyProperties")) {
        call = ApiEndpoints.ApiAction.UPDATE_COMPANY_PROPERTY;
        url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("name"));
        body = buildSchema(table);
        verb = "PUT";
    }    
    else if (table.equalsIgnoreCase("CompanyPropertyGroups")) {
        call = ApiEndpoints.ApiAction.UPDATE_COMPANY_PROPERTY_GROUP;
        url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("name"));
        body = buildSchema(table);
        verb = "PUT";
    } 
    else if (table.equalsIgnoreCase("ContactProperties")) {
        call = ApiEndpoints.ApiAction.UPDATE_CONTACT_PROPERTY;
        url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("name"));
        body = buildSchema(table);
    }
    else if (table.equalsIgnoreCase("ContactPropertyGroups")) {
        call = ApiEndpoints.ApiAction.UPDATE_CONTACT_PROPERTY_GROUP;
        url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("name"));
        body = buildSchema(table);
    }
    else if (table.equalsIgnoreCase("DealProperties")) {
        call = ApiEndpoints.ApiAction.UPDATE_DEAL_PROPERTY;
        url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("name"));
        body = buildSchema(table);
        verb = "PUT";
    }
    else if (table.equalsIgnoreCase("DealPropertyGroups")) {
        call = ApiEndpoints.ApiAction.UPDATE_DEAL_PROPERTY_GROUP;
        url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("name"));
        body = buildSchema(table);
        verb = "PUT";
    } 
    else if (table.equalsIgnoreCase("Forms")) {
      call = ApiEndpoints.ApiAction.UPDATE_FORM;
      url = ApiEndpoints.getUrl(call) + "/" + StringUtil.encode(context.getInput("guid"));
        body = buildSchema(table);
    } 
    
    // Settings is checked in a separate chain after the body branches, so it sets only the URL and
    // the verb and keeps the empty body.
    if (table.equalsIgnoreCase("Settings")) {
      call = ApiEndpoints.ApiAction.UPDATE_SETTING;
      if(StringUtil.isEmpty(context.getInput("name"))) {
        throw new ConnectorException("A Name must be specified in order to insert a new Setting.");
      } else {
        // The name and the optional value go in the query string, each followed by &; with a name
        // only, the URL is the endpoint plus ?name=, the encoded name and a trailing &.
        url = ApiEndpoints.getUrl(call)+ "?name=" + StringUtil.encode(context.getInput("name"))+ "&";
        String value = context.getInput("value");
        if(!StringUtil.isEmpty(value)){
          url+= "value=" + StringUtil.encode(value)+ "&";
        } 
        verb = "PUT";
      }
    }
    else if (table.equalsIgnoreCase("ContactsInList")) {
      throw new ConnectorException("Contacts may not be updated from the ContactsInList table. Please use the Contacts table to update contacts.");
    }
    // The same prefix serves as the repeat element and is put before each aggregate column's
    // relative path below.
    String xPathPrefix = ApiEndpoints.getPath(call);
    
    // Look up the columns of the table
    ColumnMetadata params = context.createItem();
    params.set("query:table", table);
    params.set("sysresults", "TRUE");
    params.set("connectionobject", config.getValue("connectionobject"));
    // Runs a column lookup for the same table over the same connection object; each result
    // describes one column.
    ColumnMetadata[] results = context.callOperation(new ColumnQuery(), params);
    for (int i = 0; i < results.length; i++) {
      resultsByOutputName.put(results[i].getValue("other:outputname"), results[i]);
      // For columns flagged as aggregates, the full xpath and the output name are registered as a
      // matching pair.
      if (StringUtil.toBoolean(results[i].getValue("other:isaggregate"), false)) {
          request.set("aggregatexpaths#", xPathPrefix + results[i].getValue("other:relativexpath"));
          request.set("aggregatenames#", results[i].getValue("other:outputname"));
      }
    }
    
    request.set("postdata", body);
    request.set("url", url);
    request.set("requesttype", verb);
    request.set("repeatelement", xPathPrefix);
    
    context.invoke(new HubSpotRequestExecutor(), request, this);  
  }

  public String getDescription() {
    StringBuffer sb = new StringBuffer();
    sb.append("<rsb:info                     desc='Executes a request against Hubspot.'>");
    sb.append("<input name='*'               desc='Inputs may vary depending on the request being executed.' />");
    sb.append("<output name='*'              desc='Outputs may vary depending on the request being executed.' />");
    sb.append("</rsb:info>");
    return sb.toString();
  }

  public void writeRecord(ColumnMetadata result) throws FunctionException {
      // All earlier outputs are cleared first, so no value from the previous row carries over.
      context.getItem().remove("*");
      // Outputs follow Hashtable enumeration order, which is unspecified, not the table's column
      // order.
      Enumeration names = resultsByOutputName.keys();
      while (names.hasMoreElements()) {
          String name = (String) names.nextElement();
          ColumnMetadata props = (ColumnMetadata) resultsByOutputName.get(name);
          String value = result.getValue(name);
          if (!StringUtil.isEmpty(result.getValue(name))) {
              // Only non-empty datetime values are converted to ISO form; empty values are output
              // unchanged.
              if (props.getValue("systemdatatype").equals("datetime")) { 
                  value = toIsoTimestamp(result.getValue(name));
              }
          }
          context.setOutput(props.getValue("columnname"), value);
      }
      context.pushRow();
  }
}
