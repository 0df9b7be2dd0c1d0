/*
 * Sends a configured HTTP request to a REST endpoint and pushes the parsed JSON results as rows.
 * execute builds the URL from paired paramnames and paramvalues inputs, checks that an access
 * token is present when one is required, and sends a GET, POST, PUT or DELETE through the client.
 * On success it hands the response to a PagedResultCollector in push mode, whose onResult
 * callbacks push rows because the executed flag is set. On failure, parseJsonResponse reparses the
 * error body through the same callback, which then captures a message field into errorMessage
 * instead of pushing rows.
 */
package SyvoVex;

import java.util.Hashtable;

public class HubSpotRequestExecutor implements ConnectorHandler, ConnectorInfo {
  /**
   * Shared with onResult: false means callbacks come from parsing an error body, true means from
   * parsing a successful response.
   */
  private boolean executed = false;
  /**
   * Filled by onResult while an error body is parsed; stays empty when no message field is found.
   */
  private String errorMessage = "";
  /**
   * Replaced on every parse, so it holds the collector for the most recent response.
   */
  private PagedResultCollector pager = null;
  
  public void execute(RequestContext requestContext)throws FunctionException{
    HubSpotClient client = new HubSpotClient(requestContext.getSettings());
    String url = requestContext.getInput("url");
    // Defaults to true when the input is absent, so a token is required unless explicitly turned
    // off.
    boolean requireAccessToken = StringUtil.toBoolean(requestContext.getInput("requireaccesstoken"), true);
    
    // Names and values are paired by index, so their counts must match.
    if(requestContext.getCount("paramnames") != requestContext.getCount("paramvalues")){
      throw ErrorFactory.create("ExecuteRequest", "The number of input parameter names must match the number of parameter values.", new Object[0]);
    }
    
    // A request not requiring authentication counts as already having a token; otherwise only an
    // access_token parameter satisfies the check below.
    boolean hasToken = !StringUtil.toBoolean(requestContext.getInput("requiresauthentication"), true);
    for(int i = 0; i < requestContext.getCount("paramnames"); i++){
      // Adds '?' only when the URL has no query yet; a pair after a query's values is joined with '&'.
      if(url.indexOf("?") == -1 && i == 0){
        url += "?";
      }
      else if(!url.endsWith("?") && !url.endsWith("&")){
        url += "&";
      }
      
      // The name match is exact and case-sensitive.
      if(requestContext.getInput("paramnames", i).equals("access_token")){
        hasToken = true;
      }
        
      // Both name and value are encoded; e.g. url "/x" with names a,b and values 1,2 becomes
      // "/x?a=1&b=2".
      url = url +  StringUtil.encode(requestContext.getInput("paramnames", i)) + "=" + StringUtil.encode(requestContext.getInput("paramvalues", i));
    } 
    
    if(requireAccessToken && !hasToken){
      throw new ConnectorException("Unable to request data from HubSpot. Please make sure the OAuth Access Token is specified.");
    }
    
    // The request type is matched exactly and case-sensitively against GET, POST, PUT and DELETE.
    String requestType = requestContext.getInput("requesttype");
    String response = "";
    
    try{
      if(requestType.equals("GET")){
        response = client.get(url);
      }
      else if(requestType.equals("POST")){
        client.setContentType(requestContext.getInput("contenttype"));        
        client.setPostData(requestContext.getInput("postdata"));
        response = client.post(url);
      }
      else if(requestType.equals("PUT")){
        client.setContentType(requestContext.getInput("contenttype"));
        client.setPostData(requestContext.getInput("postdata"));
        // PUT takes its URL through setUrl rather than as a call argument.
        client.setUrl(url);
        response = client.put();
      }
      else if(requestType.equals("DELETE")){
        response = client.delete(url);
      }
      executed = true;
    }
    catch(Exception e){
      // The last response body is parsed as JSON; since executed is still false, onResult records
      // a message field instead of pushing rows.
      errorMessage = this.parseJsonResponse(requestContext, client.getLastResponse()); 
      if(!StringUtil.isEmpty(errorMessage)){        
        throw new ConnectorException(errorMessage);
      }
      else{
        // Without a message in the body, the exception's own message is reported.
        throw new ConnectorException(StringUtil.getErrorMessage(e));
      }
    }
    
    if(executed){
      // Maps JSON paths of paging fields to names; both has-more and hasMore map to has-more, so
      // either spelling is read the same way.
      Hashtable pagingFields = new Hashtable();
      pagingFields.put("/json/total_count", "total_count");
      pagingFields.put("/json/offset", "offset");
      pagingFields.put("/json/total", "total");
      pagingFields.put("/json/has-more", "has-more");
      pagingFields.put("/json/hasMore", "has-more");
      pagingFields.put("/json/vid-offset", "vid-offset");
      pagingFields.put("/json/time-offset", "time-offset");
      
      Hashtable names = new Hashtable();
      // Aggregate paths and names are paired by index; a repeated path keeps the later name.
      for(int i = 0; i < requestContext.getCount("aggregatexpaths"); i++){
        names.put(requestContext.getInput("aggregatexpaths", i), requestContext.getInput("aggregatenames", i));
      }
      
      pager = new PagedResultCollector(requestContext);
      pager.setListener(this);
      
      pager.setAggregates(names);
      // The format is set only when given, leaving the collector's default otherwise.
      if(!StringUtil.isEmpty(requestContext.getInput("aggregateformat"))){
        pager.setAggregateFormat(requestContext.getInput("aggregateformat"));
      }
      pager.setOutputMode(PagedResultCollector.PUSH_MODE);
      // The collector reports parsed items through onResult, which pushes them as rows because
      // executed is now true.
      pager.parse(response, pagingFields, requestContext.getInput("repeatelement"), true);
    }
  }

  /**
   * Builds info markup listing the inputs, defaults and output pattern accepted by execute and the
   * connection settings.
   */
  public String getDescription(){
    StringBuffer buffer = new StringBuffer();
    
    buffer.append("<rsb:info                            desc='Executes a request against a given HubSpot url and returns the results.'>");
    buffer.append("<input name='requiresauthentication' desc='A boolean stating if the request requires authentication.' default='true' />");
    buffer.append("<input name='url'                    desc='The url to execute against.' />");
    buffer.append("<input name='requesttype'            desc='The type of request to perform.' values='GET,PUT,POST,DELETE' default='GET' />");
    buffer.append("<input name='postdata'               desc='Any postdata to submit to HubSpot. This should be JSON formatted.' />");  
    buffer.append("<input name='contenttype'            desc='The content type of the post data.' default='application/json' />");    
    buffer.append("<input name='repeatelement'          desc='An xpath at which the elements to be pushed are located.' required='true' />");
    buffer.append("<input name='paramnames#'            desc='Input parameter names to include in the request url.' />");
    buffer.append("<input name='paramvalues#'           desc='Input parameter values to include in the request url.' />");
    buffer.append("<input name='aggregatexpaths#'       desc='A list of xpaths to aggregates that should be pushed.' />");
    buffer.append("<input name='aggregatenames#'        desc='A list of names for aggregates to push.' />");
    buffer.append("<input name='aggregateformat'        desc='The format for aggregate columns.' default='json' />");
    buffer.append("<input name='timeout'           desc='Timeout, in seconds, for the operation to complete. Zero (0) means no timeout.' default='60' />");
    buffer.append("<input name='proxy_server'      desc='IP Address or host name of the proxy server used for the request.' source='proxy_server' /><input name='proxy_auto'        desc='Whether or not Proxy should be detected from Windows system settings. This takes precedence over other proxy settings and is not available in Java.' source='proxy_auto' value='TRUE,FALSE' default='FALSE' /><input name='proxy_port'        desc='Port number of the proxy server.' source='proxy_port' /><input name='proxy_user'        desc='User ID used to authenticate with the proxy server.' source='proxy_user' /><input name='proxy_password'    desc='Password used to authenticate with the proxy server.' source='proxy_password' /><input name='proxy_authscheme'  desc='The proxy server's authentication scheme.'  values='BASIC, DIGEST, PROPRIETARY, NONE, NTLM' def='BASIC' /><input name='proxy_authtoken'   desc='The proxy authentication token.' /><input name='proxy_ssltype'     desc='The proxy server's SSL type.'  values='AUTO, ALWAYS, NEVER, TUNNEL' def='AUTO'/>");
    buffer.append("<input name='firewall_server'   desc='IP Address or host name of the firewall.' source='firewall_host' /><input name='firewall_port'     desc='Port number of the firewall.' source='firewall_port' /><input name='firewall_user'     desc='User ID used to authenticate with the firewall.' source='firewall_user' /><input name='firewall_password' desc='Password used to authenticate with the firewall.' source='firewall_password' /><input name='firewall_type'     desc='The type of the firewall.' values='NONE,TUNNEL,SOCKS4,SOCKS5' source='firewall_type' default='NONE'/>");
    buffer.append("<input name='logfile'           desc='The connector will log the exchange/transferred data to this file.'/>");
    buffer.append("<input name=internalconfig#     desc='Sets a configuration setting on component.'/>");
    buffer.append("");
    buffer.append("<output name='hubspot:*'            desc='Output will be dependent upon the request.' />");
    buffer.append("</rsb:info>");
    
    return buffer.toString();
  }
  
  /**
   * Parses with /json as the repeat path and no paging fields, so onResult sees the top-level
   * object; parse failures are ignored and whatever errorMessage holds is returned.
   */
  public String parseJsonResponse(RequestContext requestContext, String response){
    try{      
      pager = new PagedResultCollector(requestContext);
      pager.setListener(this);
      pager.parse(response, new Hashtable(), "/json", true);
    }
    catch(Exception e){ }  
    return this.errorMessage;
  }
  
  /**
   * Listener callback invoked by the collector for each parsed item.
   */
  public void onResult(RequestContext requestContext) throws FunctionException{
    if(executed){
      requestContext.pushRow();
      return;
    }
    
    // Before a successful execute, only a non-empty message value overwrites errorMessage, so an
    // empty one keeps the earlier text.
    if(!StringUtil.isEmpty(requestContext.getItem().getValue("message"))){
      errorMessage = requestContext.getItem().getValue("message");
    }
  }
}
