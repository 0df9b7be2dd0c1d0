package SyvoVex;

/**
 * hubspotadoTestConnection: makes one authenticated request, so that a wrong token, proxy or
 * certificate fails with HubSpot's or the network's message.
 */
public class HubSpotTestConnection extends PropertyJsonBuilder implements ConnectorInfo {

	public void execute(RequestContext context) throws FunctionException {
		initialize(context);
		ColumnMetadata connection = ((ServiceRegistry)context.getService("language.service")).getItem("_connection");
		if (StringUtil.isEmpty(connection.getValue("OAuthAccessToken")))
			throw new ConnectorException("All queries against HubSpot must be authenticated. Please consult the help for information on how to authenticate to HubSpot.");
		request.set("paramnames#", "access_token");
		request.set("paramvalues#", connection.getValue("OAuthAccessToken"));
		request.set("url", ApiEndpoints.getUrl(ApiEndpoints.ApiAction.SELECT_CONTACT_STATISTICS));
		request.set("repeatelement", ApiEndpoints.getPath(ApiEndpoints.ApiAction.SELECT_CONTACT_STATISTICS));
		context.callOperation(new HubSpotRequestExecutor(), request);
	}

	public String getDescription() {
		return "<rsb:info desc='Tests the connection to HubSpot.'></rsb:info>";
	}
}
