package SyvoVex;

public class HubSpotRequestHandler extends PropertyJsonBuilder implements ConnectorInfo, RecordHandler {

  public void execute(RequestContext context) throws FunctionException {
    initialize(context);

    ServiceRegistry language = (ServiceRegistry)context.getService("language.service");
    ColumnMetadata qry = language.getItem("_query");
    ColumnMetadata conn = language.getItem("_connection");
    // An access token is required; without it every request fails before a URL is built.
    if (!StringUtil.isEmpty(conn.getValue("OAuthAccessToken"))) {
      request.set("paramnames#", "access_token");
      request.set("paramvalues#", conn.getValue("OAuthAccessToken"));
    } else {
      throw new ConnectorException("All queries against HubSpot must be authenticated. Please consult the help for information on how to authenticate to HubSpot.");
    }

    // An unmatched table leaves action NONE and url empty, and the request still runs with verb
    // DELETE.
    ApiEndpoints.ApiAction action = ApiEndpoints.ApiAction.NONE;

    String table = qry.getValue("table");
    String url = "";
    String verb = "DELETE";

    // Table names are matched ignoring case.
    if(table.equalsIgnoreCase("Companies")) {
      action = ApiEndpoints.ApiAction.DELETE_COMPANY;
      // Most ids are URL-encoded and appended as a path segment after the endpoint base.
      url= ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("companyid"));
    } else if(table.equalsIgnoreCase("Contacts")) {
      action = ApiEndpoints.ApiAction.DELETE_CONTACT;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("vid"));
    } else if (table.equalsIgnoreCase("Deals")) {
      action = ApiEndpoints.ApiAction.DELETE_DEAL;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("dealid"));
    } else if (table.equalsIgnoreCase("ContactsInList")) {
      // Both values are checked before the URL is built.
      requireValue("VID");
      requireValue("ListId");

      action = ApiEndpoints.ApiAction.REMOVE_CONTACT_FROM_LIST;
      // Here the endpoint is a format string that takes the list id, which is not URL-encoded.
      url = String.format(ApiEndpoints.getUrl(action), context.getInput("listid"));

      //set body
      String postBody = buildVidsBody();
      request.set("postdata",postBody);

      // Removing a contact from a list sends a POST with a vids body instead of a DELETE.
      verb = "POST";
    } else if (table.equalsIgnoreCase("ContactLists")) {
      action = ApiEndpoints.ApiAction.DELETE_CONTACT_LIST;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("listid"));
    } else if (table.equalsIgnoreCase("CompanyProperties")) {
      action = ApiEndpoints.ApiAction.DELETE_COMPANY_PROPERTY ;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("name"));
    } else if (table.equalsIgnoreCase("CompanyPropertyGroups")) {
      action = ApiEndpoints.ApiAction.DELETE_COMPANY_PROPERTY_GROUP;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("name"));
    } else if (table.equalsIgnoreCase("ContactProperties")) {
      action = ApiEndpoints.ApiAction.DELETE_CONTACT_PROPERTY;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("name"));
    } else if (table.equalsIgnoreCase("ContactPropertyGroups")) {
      action = ApiEndpoints.ApiAction.DELETE_CONTACT_PROPERTY_GROUP;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("name"));
    } else if (table.equalsIgnoreCase("DealProperties")) {
      action = ApiEndpoints.ApiAction.DELETE_DEAL_PROPERTY;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("name"));
    } else if (table.equalsIgnoreCase("DealPropertyGroups")) {
      action = ApiEndpoints.ApiAction.DELETE_DEAL_PROPERTY_GROUP;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("name"));
    } else if (table.equalsIgnoreCase("Forms")) {
      action = ApiEndpoints.ApiAction.DELETE_FORM;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("guid"));
    } else if (table.equalsIgnoreCase("Settings")) {
      action = ApiEndpoints.ApiAction.DELETE_SETTING;
      // The setting name goes in the query string and ends with a trailing "&".
      url = ApiEndpoints.getUrl(action) + "?" + "name=" + StringUtil.encode(context.getInput("name")) + "&";
    } else if (table.equalsIgnoreCase("SocialMediaMessages")) {
      action = ApiEndpoints.ApiAction.DELETE_SOCIAL_MEDIA_MESSAGE;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("messageguid"));
    } else if (table.equalsIgnoreCase("Workflows")){
      action = ApiEndpoints.ApiAction.DELETE_WORKFLOW;
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("id"));
    } else if (table.equalsIgnoreCase("EmailSubscriptions")){
      action = ApiEndpoints.ApiAction.DELETE_EMAIL_SUBSCRIPTION;
      // Unsubscribing is a POST to the email's URL with the subscription marked false.
      url = ApiEndpoints.getUrl(action) + "/" + StringUtil.encode(context.getInput("email"));

      //set the body
      String postBody = "{\r\n" +
          "  \"subscriptionStatuses\":[\r\n" +
          "    {\r\n" +
          "      \"id\": " + StringUtil.escapeJson(context.getInput("subscriptionId")) + ",\r\n" +
          "      \"subscribed\": false\r\n" +
          "    }\r\n" +
          "  ]\r\n" +
          "}";
      request.set("postdata",postBody);
      verb = "POST";
    }

    // Selects the response element that holds each record.
    String path = ApiEndpoints.getPath(action);
    request.set("url", url);
    request.set("requesttype", verb);
    request.set("repeatelement", path);

    // Execute the request.
    context.invoke(new HubSpotRequestExecutor(), request, this);
  }

  public String getDescription() {
    StringBuffer sb = new StringBuffer();
    sb.append("<rsb:info                     ");
    sb.append("desc='Executes a request against Hubspot.'>");
    sb.append("<input name='*'               desc='Inputs may vary depending on the request being executed.' />");
    sb.append("<output name='*'              desc='Outputs may vary depending on the request being executed.' />");
    sb.append("</rsb:info>");
    return sb.toString();
  }



  /**
   * Only row 0 of each column is copied into the context, and the record is committed after all
   * columns.
   */
  public void writeRecord(ColumnMetadata resp) throws FunctionException {
    String[] cols = resp.getNames();
    for(int m = 0; m < cols.length; m++)
      context.setOutput(cols[m], resp.getValue(cols[m], 0));

    context.pushRow();
  }
}
