// Stand-in for the HubSpot API, used by tests and tries; not part of the driver's jar.
// It listens on 127.0.0.1 as an HTTP proxy, accepts only CONNECT api.hubapi.com:443, speaks TLS
// there with a self-signed certificate made at start, and answers from the collections of its
// seed file, which POST, PUT and DELETE change.
// Run: java stubs/hubspot-api/hubspotapi/HubSpotApiStub.java --port N --dir DIR [--seed FILE]
package hubspotapi;

import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public class HubSpotApiStub {
	private static final String HOST = "api.hubapi.com", PASS = "changeit";
	private final File seedFile, workDir;
	private final List<Map> collections = new ArrayList<Map>();
	private final Set<String> tokens = new HashSet<String>();
	private final Set<Socket> open = Collections.synchronizedSet(new HashSet<Socket>());
	private ServerSocket server;
	private SSLContext ssl;
	private File pem;
	private Thread acceptThread;

	public HubSpotApiStub(File seedFile, File workDir) {
		this.seedFile = seedFile;
		this.workDir = workDir;
	}

	public static void main(String[] args) throws Exception {
		Map<String, String> a = new HashMap<String, String>();
		for (int i = 0; i + 1 < args.length; i += 2)
			a.put(args[i], args[i + 1]);
		if (!a.containsKey("--port") || !a.containsKey("--dir")) {
			System.err.println("Usage: java HubSpotApiStub.java --port N --dir DIR [--seed FILE]");
			System.exit(2);
		}
		HubSpotApiStub stub = new HubSpotApiStub(a.containsKey("--seed") ? new File(a.get("--seed")) : null, new File(a.get("--dir")));
		stub.start(Integer.parseInt(a.get("--port")));
		System.out.println("port=" + stub.getPort());
		System.out.println("pem=" + stub.getCertificateFile().getAbsolutePath());
		stub.acceptThread.join();
	}

	/** Loads the seed, makes the certificate and starts listening; port 0 picks a free port. */
	public void start(int port) throws Exception {
		workDir.mkdirs();
		if (seedFile != null) {
			Map seed = (Map) new Json(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).value();
			for (Object t : (List) seed.get("tokens"))
				tokens.add((String) t);
			collections.addAll((List) seed.get("collections"));
		}
		ssl = makeContext();
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		acceptThread = new Thread(this::acceptLoop, "hubspot-api-stub");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public File getCertificateFile() {
		return pem;
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) { }
		Socket[] all;
		synchronized (open) {
			all = open.toArray(new Socket[0]);
		}
		// Kept-alive tunnels would otherwise hold their threads until the client goes away.
		for (Socket s : all)
			try {
				s.close();
			} catch (IOException e) { }
	}

	private SSLContext makeContext() throws Exception {
		File ks = new File(workDir, "hubspot-stub.p12");
		pem = new File(workDir, "hubspot-stub.pem");
		ks.delete(); // keytool refuses an alias that already exists
		String keytool = System.getProperty("java.home") + "/bin/keytool";
		keytool(keytool, "-genkeypair", "-alias", "hubspot", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", PASS, "-keypass", PASS,
				"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST);
		keytool(keytool, "-exportcert", "-rfc", "-alias", "hubspot", "-storetype", "PKCS12", "-keystore", ks.getPath(),
				"-storepass", PASS, "-file", pem.getPath());
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			store.load(in, PASS.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, PASS.toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private static void keytool(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0)
			throw new IOException("keytool failed: " + out);
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket s = server.accept();
				open.add(s);
				Thread t = new Thread(() -> serve(s));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) { } // closed by stop()
		}
	}

	/** One proxy connection: the CONNECT, then TLS, then requests until either side closes. */
	private void serve(Socket raw) {
		try (Socket s = raw) {
			// Read unbuffered, so no byte of the TLS handshake is taken with the CONNECT header.
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			String[] req = readLine(in).split(" ");
			for (String h = readLine(in); h != null && h.length() > 0; h = readLine(in)) ;
			if (!req[0].equals("CONNECT") || req.length < 2 || !req[1].equalsIgnoreCase(HOST + ":443")) {
				out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(s, HOST, 443, true);
			tls.setUseClientMode(false);
			in = new BufferedInputStream(tls.getInputStream());
			out = new BufferedOutputStream(tls.getOutputStream());
			while (exchange(in, out)) ;
		} catch (Exception e) {
			// The client went away or sent something this stand-in does not speak.
		} finally {
			open.remove(raw);
		}
	}

	/** Reads one request and writes its response; false when the connection is to close. */
	private boolean exchange(InputStream in, OutputStream out) throws IOException {
		String line = readLine(in);
		if (line == null)
			return false;
		String[] rl = line.split(" ");
		int len = 0;
		boolean close = rl.length > 2 && rl[2].equals("HTTP/1.0");
		for (String h = readLine(in); h != null && h.length() > 0; h = readLine(in)) {
			int c = h.indexOf(':');
			String name = h.substring(0, c).trim(), val = h.substring(c + 1).trim();
			if (name.equalsIgnoreCase("Content-Length"))
				len = Integer.parseInt(val);
			else if (name.equalsIgnoreCase("Connection"))
				close = val.equalsIgnoreCase("close");
		}
		String body = new String(in.readNBytes(len), StandardCharsets.UTF_8);
		Object[] res = handle(rl[0], rl[1], body);
		int status = (Integer) res[0];
		if (Boolean.getBoolean("hubspotapi.verbose"))
			System.err.println(rl[0] + " " + rl[1] + " -> " + status);
		byte[] b = res[1] == null ? new byte[0] : ((String) res[1]).getBytes(StandardCharsets.UTF_8);
		StringBuilder h = new StringBuilder("HTTP/1.1 " + status + " " + reason(status) + "\r\n");
		if (status != 204)
			h.append("Content-Type: application/json;charset=utf-8\r\nContent-Length: " + b.length + "\r\n");
		if (close)
			h.append("Connection: close\r\n");
		out.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
		out.write(b);
		out.flush();
		return !close;
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
			b.append((char) c);
		if (c == -1 && b.length() == 0)
			return null;
		return b.toString().trim();
	}

	private static String reason(int status) {
		return status == 200 ? "OK" : status == 204 ? "No Content" : status == 400 ? "Bad Request" : status == 401 ? "Unauthorized" : "Not Found";
	}

	/** Answers one API request from the collections; returns {status, body or null}. */
	private synchronized Object[] handle(String method, String target, String body) {
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		Map<String, String> params = new LinkedHashMap<String, String>();
		for (String pair : (q < 0 ? "" : target.substring(q + 1)).split("&")) {
			int e = pair.indexOf('=');
			if (!pair.isEmpty())
				params.put(decode(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : decode(pair.substring(e + 1)));
		}
		String token = params.remove("access_token");
		if (token == null)
			return error(401, "Authentication credentials not found. This API supports OAuth 2.0 authentication.");
		if (!tokens.contains(token))
			return error(401, "This oauth-token (" + token + ") is invalid or expired.");

		// Some listing paths end in "/" (the properties and groups of companies).
		while (path.length() > 1 && path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		// The list path itself, or <path>/<key> or <itemPath>/<key> for one item.
		Map col = null;
		String key = null;
		for (Map c : collections) {
			if (path.equals(c.get("path"))) {
				col = c;
				key = null;
				break;
			}
			for (Object base : new Object[] { c.get("path"), c.get("itemPath") })
				if (base != null && path.startsWith(base + "/") && path.indexOf('/', ((String) base).length() + 1) < 0) {
					col = c;
					key = decode(path.substring(((String) base).length() + 1));
				}
		}
		if (col == null)
			return error(404, "resource not found");
		String keyField = (String) col.get("key");
		List<Map> items = (List<Map>) col.get("items");
		// Settings name their item in the query string rather than in the path.
		if (key == null && (method.equals("PUT") || method.equals("DELETE")))
			key = params.get(keyField);

		Map in = null;
		if (method.equals("POST") || method.equals("PUT")) {
			try {
				// A write with no body (Settings) takes its fields from the query string.
				in = body.trim().isEmpty() ? new LinkedHashMap(params) : (Map) new Json(body).value();
			} catch (RuntimeException e) {
				return error(400, "Invalid input JSON: " + e.getMessage());
			}
		}
		if (key == null) {
			if (method.equals("GET"))
				return new Object[] { 200, Json.write(page(col, items, params)) };
			if (!method.equals("POST"))
				return error(404, "resource not found");
			if (in.get(keyField) == null)
				in.put(keyField, newKey(items, keyField));
			Map old = find(items, keyField, String.valueOf(in.get(keyField)));
			if (old != null)
				items.remove(old);
			items.add(in);
			return new Object[] { 200, Json.write(in) };
		}
		Map item = find(items, keyField, key);
		if (item == null && !method.equals("PUT"))
			return error(404, "No object with " + keyField + " " + key + " was found.");
		if (method.equals("GET"))
			return new Object[] { 200, Json.write(item) };
		if (method.equals("DELETE")) {
			items.remove(item);
			return new Object[] { 204, null };
		}
		if (in == null)
			return error(404, "resource not found");
		// PUT to a missing key creates it (contact property groups are created that way).
		if (item == null) {
			item = new LinkedHashMap();
			item.put(keyField, key);
			items.add(item);
		}
		item.putAll(in);
		return new Object[] { 200, Json.write(item) };
	}

	/** One page of the matching items, wrapped the way the collection's "list" and "paging" say. */
	private static Object page(Map col, List<Map> items, Map<String, String> params) {
		// A parameter named after a field of the items filters on it, as HubSpot's searches do.
		List<Map> all = new ArrayList<Map>(items);
		for (Map.Entry<String, String> p : params.entrySet()) {
			boolean field = false;
			for (Map m : items)
				field |= m.containsKey(p.getKey());
			if (field)
				all.removeIf(m -> !p.getValue().equals(String.valueOf(m.get(p.getKey()))));
		}
		int n = all.size(), from = Math.min(n, num(params, "offset", "vidOffset", 0));
		int size = num(params, "limit", "count", n), to = from + Math.min(n - from, size);
		List<Map> page = new ArrayList<Map>(all.subList(from, to));
		String list = (String) col.get("list"), paging = (String) col.get("paging");
		if (list == null)
			return page;
		// Paging fields come before the records, so a reader that streams the body has them first.
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		if ("total".equals(paging)) {
			res.put("limit", size);
			res.put("offset", from);
			res.put("total", n);
			res.put("total_count", n);
		} else if (paging != null) {
			res.put(paging, to < n);
			res.put("offset", to);
		}
		res.put(list, page);
		return res;
	}

	private static int num(Map<String, String> params, String name, String alt, int def) {
		String v = params.containsKey(name) ? params.get(name) : params.get(alt);
		try {
			return v == null ? def : Math.max(0, Integer.parseInt(v));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static Map find(List<Map> items, String keyField, String key) {
		for (Map m : items)
			if (key.equals(String.valueOf(m.get(keyField))))
				return m;
		return null;
	}

	/** The next number after the largest numeric key, or a guid where the keys are text. */
	private static Object newKey(List<Map> items, String keyField) {
		long max = 0;
		for (Map m : items) {
			Object k = m.get(keyField);
			if (k instanceof String)
				return UUID.randomUUID().toString();
			if (k instanceof BigDecimal)
				max = Math.max(max, ((BigDecimal) k).longValue());
		}
		return new BigDecimal(max + 1);
	}

	private static Object[] error(int status, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", "error");
		m.put("message", message);
		return new Object[] { status, Json.write(m) };
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	/** Just enough JSON: objects keep their member order, numbers are BigDecimal. */
	static class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			Object v = read();
			if (!s.substring(i).trim().isEmpty())
				throw new IllegalArgumentException("unexpected text at position " + i);
			return v;
		}

		private Object read() {
			if (eat('{')) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				if (!eat('}')) {
					do {
						String k = str();
						expect(':');
						m.put(k, read());
					} while (eat(','));
					expect('}');
				}
				return m;
			}
			if (eat('[')) {
				List<Object> l = new ArrayList<Object>();
				if (!eat(']')) {
					do
						l.add(read());
					while (eat(','));
					expect(']');
				}
				return l;
			}
			if (i < s.length() && s.charAt(i) == '"')
				return str();
			for (Object lit : new Object[] { Boolean.TRUE, Boolean.FALSE, null })
				if (s.startsWith(String.valueOf(lit), i)) {
					i += String.valueOf(lit).length();
					return lit;
				}
			int start = i;
			while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0)
				i++;
			try {
				return new BigDecimal(s.substring(start, i));
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("unexpected text at position " + start);
			}
		}

		private String str() {
			expect('"');
			StringBuilder b = new StringBuilder();
			for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
				if (c == '\\') {
					c = s.charAt(i++);
					int at = "btnfr".indexOf(c);
					if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
						i += 4;
					} else if (at >= 0)
						c = "\b\t\n\f\r".charAt(at);
				}
				b.append(c);
			}
			return b.toString();
		}

		/** Skips white space, then takes c if it comes next. */
		private boolean eat(char c) {
			while (i < s.length() && Character.isWhitespace(s.charAt(i)))
				i++;
			if (i < s.length() && s.charAt(i) == c) {
				i++;
				return true;
			}
			return false;
		}

		private void expect(char c) {
			if (!eat(c))
				throw new IllegalArgumentException("expected '" + c + "' at position " + i);
		}

		static String write(Object v) {
			StringBuilder b = new StringBuilder();
			write(v, b);
			return b.toString();
		}

		private static void write(Object v, StringBuilder b) {
			if (v instanceof Map) {
				String sep = "";
				b.append('{');
				for (Map.Entry e : ((Map<?, ?>) v).entrySet()) {
					b.append(sep);
					write(e.getKey(), b);
					b.append(':');
					write(e.getValue(), b);
					sep = ",";
				}
				b.append('}');
			} else if (v instanceof List) {
				String sep = "";
				b.append('[');
				for (Object o : (List) v) {
					b.append(sep);
					write(o, b);
					sep = ",";
				}
				b.append(']');
			} else if (v instanceof String) {
				b.append('"');
				for (char c : ((String) v).toCharArray()) {
					if (c == '"' || c == '\\')
						b.append('\\').append(c);
					else if (c < 0x20)
						b.append(String.format("\\u%04x", (int) c));
					else
						b.append(c);
				}
				b.append('"');
			} else
				b.append(v); // numbers, booleans and null
		}
	}
}
