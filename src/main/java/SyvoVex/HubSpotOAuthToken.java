package SyvoVex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * hubspotadoGetOAuthAccessToken: trades the code that HubSpot's sign-in page sent to the callback
 * URL (the Verifier input) for an access token and a refresh token at HubSpot's token service.
 * With InitiateOAuth on, the tokens are saved to OAuthSettingsLocation, where the connection
 * reads them.
 */
public class HubSpotOAuthToken extends PropertyJsonBuilder implements RecordHandler, ConnectorInfo {

	public void execute(RequestContext context) throws FunctionException {
		initialize(context);
		requireValue("Verifier");
		// CallbackUrl must match the redirect URI the code was issued for, as OAuth requires.
		post("grant_type=authorization_code&redirect_uri=" + StringUtil.encode(context.getInput("CallbackUrl"))
				+ "&code=" + StringUtil.encode(context.getInput("Verifier")));
	}

	/**
	 * Posts the grant with the app's credentials to the token service; its answer is written by
	 * writeRecord.
	 */
	protected void post(String grant) throws FunctionException {
		ColumnMetadata connection = ((ServiceRegistry)context.getService("language.service")).getItem("_connection");
		// Both grants go to this same token service URL.
		request.set("url", ApiEndpoints.getUrl(ApiEndpoints.ApiAction.REFRESH_OAUTH_TOKEN));
		request.set("requesttype", "POST");
		request.set("contenttype", "application/x-www-form-urlencoded");
		// Form body with each value URL-encoded; the app credentials come from the connection
		// item, not the inputs.
		request.set("postdata", grant + "&client_id=" + StringUtil.encode(connection.getValue("OAuthClientId"))
				+ "&client_secret=" + StringUtil.encode(connection.getValue("OAuthClientSecret")));
		// The JSON root is the repeated element, so its fields reach writeRecord as one record.
		request.set("repeatelement", "/json");
		// The token service is asked without an access token.
		request.set("requiresauthentication", "false");
		// This object receives the answer as the RecordHandler.
		context.invoke(new HubSpotRequestExecutor(), request, this);
	}

	public void writeRecord(ColumnMetadata tokens) throws FunctionException {
		context.setOutput("OAuthAccessToken", tokens.getValue("access_token"));
		context.setOutput("OAuthRefreshToken", tokens.getValue("refresh_token"));
		context.setOutput("ExpiresIn", tokens.getValue("expires_in"));
		// PortalId is set only when the answer has portal_id.
		if (tokens.getValue("portal_id") != null)
			context.setOutput("PortalId", tokens.getValue("portal_id"));
		ColumnMetadata connection = ((ServiceRegistry)context.getService("language.service")).getItem("_connection");
		String location = connection.getValue("OAuthSettingsLocation");
		// Saved only when a location is set and InitiateOAuth is not OFF; any other value, empty
		// included, saves.
		if (!StringUtil.isEmpty(location) && !"OFF".equalsIgnoreCase(connection.getValue("InitiateOAuth"))) {
			Properties saved = new Properties();
			// Each name of the current item is stored with its value, one property per name.
			String[] names = context.getItem().getNames();
			for (int i = 0; i < names.length; i++)
				saved.setProperty(names[i], context.getItem().getValue(names[i]));
			File file = settingsFile(location);
			try {
				// Creates missing folders; a bare file name has no parent.
				if (file.getParentFile() != null)
					file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					saved.store(out, "OAuth tokens");
				} finally {
					out.close();
				}
			} catch (Exception e) {
				// Any write failure stops the operation, so no row is pushed.
				throw new ConnectorException("Unable to save the OAuth tokens to " + file + ": " + StringUtil.getErrorMessage(e));
			}
		}
		// One row per answer, pushed only after the file is saved.
		context.pushRow();
	}

	/**
	 * The OAuthSettingsLocation file; %APPDATA% is the user's application data folder, or the home
	 * folder where there is none.
	 */
	static File settingsFile(String location) {
		// %APPDATA% is replaced wherever it appears; backslashes become the platform separator, so
		// Windows-style paths work elsewhere.
		String appData = System.getenv("APPDATA") != null ? System.getenv("APPDATA") : System.getProperty("user.home");
		return new File(location.replace("%APPDATA%", appData).replace('\\', File.separatorChar));
	}

	public String getDescription() {
		return "<rsb:info desc='Gets OAuth tokens from the HubSpot token service.'>" +
			"<input name='Verifier' desc='The code HubSpot added to the callback URL after the user authorized the app.' required='true' />" +
			"<input name='CallbackUrl' desc='The callback URL the code was sent to.' />" +
			"<output name='OAuthAccessToken' desc='The access token.' />" +
			"<output name='OAuthRefreshToken' desc='The refresh token.' />" +
			"<output name='ExpiresIn' desc='The lifetime of the access token in seconds.' />" +
			"</rsb:info>";
	}
}
