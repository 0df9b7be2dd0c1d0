package SyvoVex;

/**
 * hubspotadoRefreshOAuthAccessToken: trades a refresh token for a new access token at HubSpot's
 * token service, which also names the portal of the token.
 */
public class HubSpotOAuthRefresh extends HubSpotOAuthToken {

	/**
	 * Uses post and writeRecord of HubSpotOAuthToken, so outputs and the saved file are the same
	 * as for a new token.
	 */
	public void execute(RequestContext context) throws FunctionException {
		initialize(context);
		requireValue("OAuthRefreshToken");
		// The token is URL-encoded into the form body; post adds the client id and secret.
		post("grant_type=refresh_token&refresh_token=" + StringUtil.encode(context.getInput("OAuthRefreshToken")));
	}

	public String getDescription() {
		return "<rsb:info desc='Refreshes the OAuth access token at the HubSpot token service.'>" +
			"<input name='OAuthRefreshToken' desc='The refresh token returned with the previous access token.' required='true' />" +
			"<output name='OAuthAccessToken' desc='The new access token.' />" +
			"<output name='OAuthRefreshToken' desc='The refresh token.' />" +
			"<output name='ExpiresIn' desc='The lifetime of the access token in seconds.' />" +
			"<output name='PortalId' desc='The portal the access token belongs to.' />" +
			"</rsb:info>";
	}
}
