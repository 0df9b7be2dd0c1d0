package SyvoVex;

import java.util.Enumeration;
import java.util.Hashtable;

public class HubspotUpdate extends RestOperation implements ResultHandler, ConnectorInfo {

  private Hashtable resultsByOutputName = new Hashtable();
  
  public void execute(RequestContext context) throws ApiException {
    initialize(context);
    
    // Get Contextual Information
    LanguageService env          = (LanguageService) context.getService("language.service");
    PropertyMap bindings  = env.getVariable("_query");
    PropertyMap config = env.getVariable("_connection");

    // *** check whether an OAuthAccessToken has successfully been obtained, otherwise force user to authenticate
    if (! Utils.isNullOrEmpty(config.get("OAuthAccessToken"))) {
      this.request.set("paramnames#", "access_token");
      this.request.set("paramvalues#", config.get("OAuthAccessToken"));
    } else {
      throw new OperationException("All queries against HubSpot must be authenticated. Please consult the help for information on how to authenticate to HubSpot.");
    }
    
    // Parse the query and build the REST call that updates the table
    String table = bindings.get("table");
    String url = "";
    HubspotApi.Call call = HubspotApi.Call.NONE;
    String body = "";
    String verb = "POST";
    
    if (table.equalsIgnoreCase("Contacts")) {
      call = HubspotApi.Call.UPDATE_CONTACT;
      url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("vid")) + "/profile";
        body = buildBody(table, "property", "value");
    } 
    else if (table.equalsIgnoreCase("Companies")) {
      call = HubspotApi.Call.UPDATE_COMPANY;
      url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("companyid"));
        body = buildBody(table, "name", "value");
        verb = "PUT";
    } 
    else if (table.equalsIgnoreCase("Deals")) {
        call = HubspotApi.Call.UPDATE_DEAL;
        url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("dealid"));
        body = buildBody(table, "name", "value");
        verb = "PUT";
    } 
    else if (table.equalsIgnoreCase("ContactLists")) {
      call = HubspotApi.Call.UPDATE_CONTACT_LIST;
      url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("listid"));
        body = buildSchema(table);
    } 
    else if (table.equalsIgnoreCase("CompanyProperties")) {
        call = HubspotApi.Call.UPDATE_COMPANY_PROPERTY;
        url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("name"));
        body = buildSchema(table);
        verb = "PUT";
    }    
    else if (table.equalsIgnoreCase("CompanyPropertyGroups")) {
        call = HubspotApi.Call.UPDATE_COMPANY_PROPERTY_GROUP;
        url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("name"));
        body = buildSchema(table);
        verb = "PUT";
    } 
    else if (table.equalsIgnoreCase("ContactProperties")) {
        call = HubspotApi.Call.UPDATE_CONTACT_PROPERTY;
        url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("name"));
        body = buildSchema(table);
    }
    else if (table.equalsIgnoreCase("ContactPropertyGroups")) {
        call = HubspotApi.Call.UPDATE_CONTACT_PROPERTY_GROUP;
        url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("name"));
        body = buildSchema(table);
    }
    else if (table.equalsIgnoreCase("DealProperties")) {
        call = HubspotApi.Call.UPDATE_DEAL_PROPERTY;
        url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("name"));
        body = buildSchema(table);
        verb = "PUT";
    }
    else if (table.equalsIgnoreCase("DealPropertyGroups")) {
        call = HubspotApi.Call.UPDATE_DEAL_PROPERTY_GROUP;
        url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("name"));
        body = buildSchema(table);
        verb = "PUT";
    } 
    else if (table.equalsIgnoreCase("Forms")) {
      call = HubspotApi.Call.UPDATE_FORM;
      url = HubspotApi.getUrl(call) + "/" + Utils.urlEncode(context.getInput("guid"));
        body = buildSchema(table);
    } 
    
    if (table.equalsIgnoreCase("Settings")) {
      call = HubspotApi.Call.UPDATE_SETTING;
      if(Utils.isNullOrEmpty(context.getInput("name"))) {
        throw new OperationException("A Name must be specified in order to insert a new Setting.");
      } else {
        url = HubspotApi.getUrl(call)+ "?name=" + Utils.urlEncode(context.getInput("name"))+ "&";
        String value = context.getInput("value");
        if(!Utils.isNullOrEmpty(value)){
          url+= "value=" + Utils.urlEncode(value)+ "&";
        } 
        verb = "PUT";
      }
    }
    else if (table.equalsIgnoreCase("ContactsInList")) {
      throw new OperationException("Contacts may not be updated from the ContactsInList table. Please use the Contacts table to update contacts.");
    }
    String xPathPrefix = HubspotApi.getRepeatElement(call);
    
    // Look up the columns of the table
    PropertyMap params = context.createItem();
    params.set("query:table", table);
    params.set("sysresults", "TRUE");
    params.set("connectionobject", config.get("connectionobject"));
    PropertyMap[] results = context.callOperation(new ColumnInfoOperation(), params);
    for (int i = 0; i < results.length; i++) {
      resultsByOutputName.put(results[i].get("other:outputname"), results[i]);
      if (Utils.parseBoolean(results[i].get("other:isaggregate"), false)) {
          request.set("aggregatexpaths#", xPathPrefix + results[i].get("other:relativexpath"));
          request.set("aggregatenames#", results[i].get("other:outputname"));
      }
    }
    
    request.set("postdata", body);
    request.set("url", url);
    request.set("requesttype", verb);
    request.set("repeatelement", xPathPrefix);
    
    context.runOperation(new HubSpotRequestExecutor(), request, this);  
  }

  public String getDescription() {
    StringBuffer sb = new StringBuffer();
    sb.append("<rsb:info                     desc='Executes a request against Hubspot.'>");
    sb.append("<input name='*'               desc='Inputs may vary depending on the request being executed.' />");
    sb.append("<output name='*'              desc='Outputs may vary depending on the request being executed.' />");
    sb.append("</rsb:info>");
    return sb.toString();
  }

  public void outputResults(PropertyMap result) throws ApiException {
      context.getItem().remove("*");
      Enumeration names = resultsByOutputName.keys();
      while (names.hasMoreElements()) {
          String name = (String) names.nextElement();
          PropertyMap props = (PropertyMap) resultsByOutputName.get(name);
          String value = result.get(name);
          if (!Utils.isNullOrEmpty(result.get(name))) {
              if (props.get("systemdatatype").equals("datetime")) { 
                  value = toIsoTimestamp(result.get(name));
              }
          }
          context.setValue(props.get("columnname"), value);
      }
      context.emit();
  }
}
