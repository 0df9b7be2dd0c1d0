package SyvoVex;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Sends one HTTP request with the proxy, firewall, timeout and certificate settings of the
 * request item, and returns the response body.
 */
public class HubSpotClient {
	static {
		// The JDK refuses Basic proxy authentication for https tunnels unless this is cleared; it
		// is read once, before the first connection.
		if (System.getProperty("jdk.http.auth.tunneling.disabledSchemes") == null)
			System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
	}

	private ColumnMetadata settings;
	/**
	 * setContentType restores application/json when given an empty value.
	 */
	private String url, contentType = "application/json", postData, lastResponse;

	public HubSpotClient(ColumnMetadata settings) {
		this.settings = settings;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setContentType(String contentType) {
		this.contentType = StringUtil.isEmpty(contentType) ? "application/json" : contentType;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	/**
	 * The body of the last response, also when its status was an error.
	 */
	public String getLastResponse() {
		return lastResponse;
	}

	public String get(String url) throws Exception {
		setUrl(url);
		return send("GET");
	}

	public String post(String url) throws Exception {
		setUrl(url);
		return send("POST");
	}

	/**
	 * Unlike the other methods, put sends to the URL set before it.
	 */
	public String put() throws Exception {
		return send("PUT");
	}

	public String delete(String url) throws Exception {
		setUrl(url);
		return send("DELETE");
	}

	private String send(String method) throws Exception {
		// Cleared first, so a failure before any response leaves it null.
		lastResponse = null;
		Proxy proxy = proxy();
		// proxy() returns null only for auto-detect; then openConnection() leaves the choice to
		// the JVM's ProxySelector.
		HttpURLConnection connection = (HttpURLConnection)(proxy == null ? new URL(url).openConnection() : new URL(url).openConnection(proxy));
		// Settings give seconds, the connection takes milliseconds: "30" gives 30000, the default
		// 60 gives 60000. Zero means no timeout.
		int timeout = StringUtil.parseIntOrDefault(value("timeout"), 60) * 1000;
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setRequestMethod(method);
		connection.setAuthenticator(new Authenticator() {
			protected PasswordAuthentication getPasswordAuthentication() {
				// Only proxy challenges are answered; a server's own challenge gets no credentials
				// here.
				if (getRequestorType() != RequestorType.PROXY)
					return null;
				// The firewall's own credentials when the challenge comes from it.
				String prefix = getRequestingHost().equalsIgnoreCase(value("firewall_server")) ? "firewall_" : "proxy_";
				// No user, or auth scheme NONE, leaves the challenge unanswered.
				if (StringUtil.isEmpty(value(prefix + "user")) || value("proxy_authscheme").equalsIgnoreCase("NONE"))
					return null;
				return new PasswordAuthentication(value(prefix + "user"), value(prefix + "password").toCharArray());
			}
		});
		// Only when sslcert is set; otherwise the JVM's default trust applies.
		if (connection instanceof HttpsURLConnection && !StringUtil.isEmpty(value("sslcert")))
			((HttpsURLConnection)connection).setSSLSocketFactory(trust(value("sslcert")).getSocketFactory());
		if (method.equals("POST") || method.equals("PUT")) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			// A null body is sent empty; the bytes are UTF-8 whatever contentType says.
			out.write((postData == null ? "" : postData).getBytes("UTF-8"));
			out.close();
		}
		int status = connection.getResponseCode();
		// From 400 up the body is in the error stream, which may be null.
		InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		// Reading to the end also frees the connection for reuse.
		lastResponse = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
		// The body is stored first, so getLastResponse has the error text when this throws.
		if (status >= 400)
			throw new Exception("HTTP protocol error. " + status + " " + connection.getResponseMessage() + ".");
		return lastResponse;
	}

	/**
	 * A firewall comes first, then the JVM's proxy selection when auto-detect is on (null), then
	 * the proxy server.
	 */
	private Proxy proxy() {
		// Compared in upper case; any SOCKS* type uses port 1080 by default, TUNNEL port 80.
		String type = value("firewall_type").toUpperCase();
		if (type.startsWith("SOCKS") || type.equals("TUNNEL")) {
			InetSocketAddress address = new InetSocketAddress(value("firewall_server"), StringUtil.parseIntOrDefault(value("firewall_port"), type.equals("TUNNEL") ? 80 : 1080));
			// A TUNNEL is used as an HTTP proxy, which reaches https hosts through CONNECT.
			return new Proxy(type.equals("TUNNEL") ? Proxy.Type.HTTP : Proxy.Type.SOCKS, address);
		}
		if (StringUtil.toBoolean(value("proxy_auto"), false))
			return null;
		if (!StringUtil.isEmpty(value("proxy_server")))
			return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(value("proxy_server"), StringUtil.parseIntOrDefault(value("proxy_port"), 80)));
		// NO_PROXY connects directly and bypasses the JVM's proxy selection.
		return Proxy.NO_PROXY;
	}

	/**
	 * Trusts what the JVM trusts and the certificates in the given PEM/DER file or PEM text.
	 */
	private static SSLContext trust(String cert) throws Exception {
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		// An empty store, so own trusts only the given certificates.
		store.load(null, null);
		// Text starting with -----BEGIN is PEM itself; anything else is read as a file path.
		InputStream in = cert.trim().startsWith("-----BEGIN") ? new ByteArrayInputStream(cert.trim().getBytes("UTF-8")) : new FileInputStream(cert);
		int i = 0;
		for (Certificate c : CertificateFactory.getInstance("X.509").generateCertificates(in))
			store.setCertificateEntry("sslcert" + i++, c);
		in.close();
		// A null store gives the JVM's default trust.
		final X509TrustManager jvm = trustManager(null), own = trustManager(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				jvm.checkClientTrusted(chain, authType);
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				try {
					// The JVM's trust is tried first; only on its refusal are the given
					// certificates tried, and their exception is what is thrown.
					jvm.checkServerTrusted(chain, authType);
				} catch (CertificateException e) {
					own.checkServerTrusted(chain, authType);
				}
			}

			public X509Certificate[] getAcceptedIssuers() {
				return jvm.getAcceptedIssuers();
			}
		} }, null);
		return context;
	}

	private static X509TrustManager trustManager(KeyStore store) throws Exception {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(store);
		// The first manager of the default algorithm is the X509 one used.
		return (X509TrustManager)factory.getTrustManagers()[0];
	}

	private String value(String name) {
		try {
			// A missing setting and a lookup error both read as "", so callers compare and call
			// methods without null checks.
			String value = settings.getValue(name);
			return value == null ? "" : value;
		} catch (FunctionException e) {
			return "";
		}
	}
}
