package SyvoVex;

/**
 * hubspotadoGetOAuthAuthorizationUrl: the address of HubSpot's sign-in page, where a user lets the
 * app (OAuthClientId) use the scope and is sent back to the callback URL with the code that
 * GetOAuthAccessToken trades for tokens.
 */
public class HubSpotOAuthUrl implements ConnectorInfo {
	private static final String AUTHORIZE_URL = "https://app.hubspot.com/oauth/authorize";

	public void execute(RequestContext context) throws FunctionException {
		ColumnMetadata connection = ((ServiceRegistry)context.getService("language.service")).getItem("_connection");
		if (StringUtil.isEmpty(connection.getValue("OAuthClientId")))
			throw new ConnectorException("Please specify a value for OAuthClientId.");
		context.setOutput("URL", AUTHORIZE_URL + "?client_id=" + StringUtil.encode(connection.getValue("OAuthClientId"))
				+ "&redirect_uri=" + StringUtil.encode(context.getInput("CallbackUrl")) + "&scope=" + StringUtil.encode(context.getInput("Scope")));
		context.pushRow();
	}

	public String getDescription() {
		return "<rsb:info desc='Gets the URL of the HubSpot sign-in page that authorizes the app.'>" +
			"<input name='CallbackUrl' desc='The URL HubSpot returns to after the user has authorized the app.' required='true' />" +
			"<input name='Scope' desc='The scope or permissions requested.' />" +
			"<output name='URL' desc='The URL to open in a browser.' />" +
			"</rsb:info>";
	}
}
