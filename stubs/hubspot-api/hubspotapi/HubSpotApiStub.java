// Stand-in for the HubSpot API, used by tests and tries; not part of the driver's jar.
// It listens on 127.0.0.1 as an HTTP proxy, accepts only CONNECT api.hubapi.com:443, speaks TLS
// there with a self-signed certificate made at start, and answers from the collections of its
// seed file, which POST, PUT and DELETE change, those of contacts, companies, deals, contact lists
// and subscriptions in HubSpot's shapes. A few GET endpoints are views over them: contacts by list,
// company, search, recent change and batch; contact statistics; dynamic, static and batches of contact
// lists; property groups with their properties; one email event by created time and id. It also
// stands in for HubSpot's OAuth token service (POST /auth/v1/refresh, no access token needed), which
// gives new access tokens for the seed's client, authorization codes and refresh tokens.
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
	private static final int PORTAL = 62515; // the portal of the seeded records
	private static final List<String> OPS = Arrays.asList("gt", "gte", "lt", "lte", "ne", "contains");
	private final File seedFile, workDir;
	private final List<Map> collections = new ArrayList<Map>();
	private final Set<String> tokens = new HashSet<String>();
	private Map oauth; // the token service's client, codes and refresh tokens; null = no client, every request refused
	private final Set<Socket> open = Collections.synchronizedSet(new HashSet<Socket>());
	private int requests;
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
			oauth = (Map) seed.get("oauth");
			if (oauth != null)
				for (String k : new String[] { "codes", "refresh_tokens" })
					oauth.putIfAbsent(k, new ArrayList());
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

	/** How many API requests have been answered, so a test can tell what reached HubSpot. */
	public synchronized int getRequestCount() {
		return requests;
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
		// Only Content-Length frames a body here. A chunked request body, which HTTP/1.1 servers
		// such as HubSpot's accept, is read as empty, and its bytes are then read as the next
		// request.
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
		return status == 200 ? "OK" : status == 204 ? "No Content" : status == 400 ? "Bad Request" : status == 401 ? "Unauthorized"
				: status == 409 ? "Conflict" : "Not Found";
	}

	/** Answers one API request from the collections; returns {status, body or null}. */
	private synchronized Object[] handle(String method, String target, String body) {
		requests++;
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		// A name may come more than once (vid=1&vid=2): params keeps the last value, multi all of them.
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, List<String>> multi = new LinkedHashMap<String, List<String>>();
		for (String pair : (q < 0 ? "" : target.substring(q + 1)).split("&")) {
			int e = pair.indexOf('=');
			if (pair.isEmpty())
				continue;
			String name = decode(e < 0 ? pair : pair.substring(0, e)), value = e < 0 ? "" : decode(pair.substring(e + 1));
			params.put(name, value);
			multi.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
		}
		// The token service is how a client gets an access token, so it cannot ask for one.
		if (method.equals("POST") && path.equals("/auth/v1/refresh"))
			return token(form(body));
		// The token is read only from the access_token query parameter. HubSpot also accepts it in
		// an Authorization: Bearer header, which this stub ignores.
		String token = params.remove("access_token");
		if (token == null)
			return error(401, "Authentication credentials not found. This API supports OAuth 2.0 authentication.");
		if (!tokens.contains(token))
			return error(401, "This oauth-token (" + token + ") is invalid or expired.");

		// Some listing paths end in "/" (the properties and groups of companies).
		while (path.length() > 1 && path.endsWith("/"))
			path = path.substring(0, path.length() - 1);
		Object[] special = method.equals("GET") ? view(path, params, multi) : write(method, path, body);
		if (special != null)
			return special;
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
			stamp(in, items, "created", "createdAt", "insertedAt", "updated", "updatedAt");
			// New broadcasts wait to be sent, as the status of the seeded ones says.
			if ("SocialMediaMessages".equals(col.get("table")))
				in.putIfAbsent("status", "PENDING");
			Map old = find(items, keyField, String.valueOf(in.get(keyField)));
			if (old != null)
				items.remove(old);
			items.add(in);
			return new Object[] { 200, Json.write(in) };
		}
		Map item = find(items, keyField, key);
		if (item == null && !method.equals("PUT"))
			return noItem(keyField, key);
		if (method.equals("GET"))
			return ok(withProperties(col, item));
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
		for (String t : new String[] { "updated", "updatedAt" })
			if (item.containsKey(t))
				item.put(t, System.currentTimeMillis());
		return new Object[] { 200, Json.write(item) };
	}

	/** One page of the matching items, wrapped the way the collection's "list" and "paging" say. */
	private static Object page(Map col, List<Map> items, Map<String, String> params) {
		// A parameter named after a field of the items filters on it, as HubSpot's searches do;
		// field__gt, __gte, __lt, __lte, __ne and __contains compare instead of matching.
		List<Map> all = new ArrayList<Map>(items);
		for (Map.Entry<String, String> p : renamed(col, params).entrySet()) {
			String name = p.getKey(), op = null, want = p.getValue();
			int at = name.lastIndexOf("__");
			if (at > 0 && OPS.contains(name.substring(at + 2))) {
				op = name.substring(at + 2);
				name = name.substring(0, at);
			}
			boolean field = false;
			for (Map m : items)
				field |= m.containsKey(name);
			String f = name, o = op;
			if (field)
				all.removeIf(m -> o == null ? !want.equals(String.valueOf(m.get(f))) : !compare(m.get(f), o, want));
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
			// Recently modified deals also say how many there are.
			if ("Deals".equals(col.get("table")))
				res.put("total", n);
		}
		res.put(list, page);
		return res;
	}

	/** Query parameters that HubSpot names apart from the field they filter on, as field[__operator] names. */
	private static Map<String, String> renamed(Map col, Map<String, String> params) {
		String t = String.valueOf(col.get("table"));
		String[] names = t.equals("Comments") ? new String[] { "query", "comment__contains" }
				: t.equals("SocialMediaMessages") ? new String[] { "since", "triggerAt__gte" }
				: t.equals("EmailCampaignEvents") ? new String[] { "campaignId", "emailCampaignId", "eventType", "type",
						"startTimestamp", "created__gte", "endTimestamp", "created__lte" }
				: new String[0];
		Map<String, String> res = new LinkedHashMap<String, String>(params);
		for (int i = 0; i < names.length; i += 2)
			if (res.containsKey(names[i]))
				res.put(names[i + 1], res.remove(names[i]));
		return res;
	}

	/** have op want, for op eq, ne, gt, gte, lt, lte or contains: numbers compare as numbers, the rest as text. */
	private static boolean compare(Object have, String op, String want) {
		if (have == null)
			return op.equals("ne");
		String h = String.valueOf(have);
		if (op.equals("contains"))
			return h.toLowerCase(Locale.ROOT).contains(want.toLowerCase(Locale.ROOT));
		int c;
		try {
			c = new BigDecimal(h).compareTo(new BigDecimal(want));
		} catch (NumberFormatException e) {
			c = h.compareTo(want);
		}
		return op.equals("eq") ? c == 0 : op.equals("ne") ? c != 0 : op.equals("gt") ? c > 0 : op.equals("gte") ? c >= 0
				: op.equals("lt") ? c < 0 : c <= 0;
	}

	/** The GET endpoints that are views over the collections rather than one list or item; null for the rest. */
	private Object[] view(String path, Map<String, String> params, Map<String, List<String>> multi) {
		String[] s = path.split("/");
		if (path.equals("/contacts/v1/lists/all/contacts/all"))
			return ok(contactPage(new LinkedHashMap<String, Object>(), contacts(), params, multi, false));
		if (path.equals("/contacts/v1/lists/recently_updated/contacts/recent"))
			return ok(contactPage(new LinkedHashMap<String, Object>(), recentContacts(), params, multi, true));
		if (path.equals("/contacts/v1/search/query"))
			return searchContacts(params, multi);
		if (path.equals("/contacts/v1/contacts/statistics"))
			return contactStatistics();
		if (path.matches("/contacts/v1/lists/[^/]+/contacts/all"))
			return listContacts(decode(s[4]), params, multi);
		if (path.matches("/companies/v2/companies/[^/]+/contacts"))
			return companyContacts(decode(s[4]), params, multi);
		if (path.matches("/contacts/v1/contact/(vids|emails|utks)/batch"))
			return contactBatch(s[4], multi);
		if (path.equals("/contacts/v1/lists/dynamic") || path.equals("/contacts/v1/lists/static"))
			return listsByKind(s[4].equals("dynamic"), params);
		if (path.equals("/contacts/v1/lists/batch"))
			return listBatch(multi);
		if (path.matches("/email/public/v1/events/[^/]+/[^/]+"))
			return event(decode(s[5]), decode(s[6]));
		return null;
	}

	private Map collection(String table) {
		for (Map c : collections)
			if (table.equals(c.get("table")))
				return c;
		return null;
	}

	private List<Map> items(String table) {
		Map c = collection(table);
		return c == null ? new ArrayList<Map>() : (List<Map>) c.get("items");
	}

	/** All contacts by vid, the order of HubSpot's all-contacts list. */
	private List<Map> contacts() {
		List<Map> all = new ArrayList<Map>(items("Contacts"));
		all.sort(Comparator.comparingLong((Map c) -> number(c.get("vid"))));
		return all;
	}

	/** The contacts changed last first. */
	private List<Map> recentContacts() {
		List<Map> all = contacts();
		all.sort(Comparator.comparingLong((Map c) -> number(property(c, "lastmodifieddate"))).reversed());
		return all;
	}

	/** The value of a contact property, or null; a contact written through POST may have other shapes. */
	private static String property(Map contact, String name) {
		Object props = contact.get("properties");
		Object p = props instanceof Map ? ((Map) props).get(name) : null;
		Object v = p instanceof Map ? ((Map) p).get("value") : null;
		return v == null ? null : String.valueOf(v);
	}

	private static long number(Object v) {
		try {
			return v == null ? 0 : new BigDecimal(String.valueOf(v)).longValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * One page of contacts as HubSpot's contact lists page them: count (none = all) contacts after the one whose
	 * vid is vidOffset, or after the vids up to it when that contact is gone; res may hold leading members.
	 */
	private static Map<String, Object> contactPage(Map<String, Object> res, List<Map> all, Map<String, String> params,
			Map<String, List<String>> multi, boolean recent) {
		List<Map> rest = all;
		String after = params.get("vidOffset");
		if (after != null) {
			int at = -1;
			for (int i = 0; i < all.size(); i++)
				if (compare(all.get(i).get("vid"), "eq", after))
					at = i;
			rest = new ArrayList<Map>();
			for (int i = 0; i < all.size(); i++)
				if (at >= 0 ? i > at : compare(all.get(i).get("vid"), "gt", after))
					rest.add(all.get(i));
		}
		List<Map> page = rest.subList(0, Math.min(rest.size(), num(params, "count", "count", rest.size())));
		Map last = page.isEmpty() ? null : page.get(page.size() - 1);
		res.put("has-more", page.size() < rest.size());
		res.put("vid-offset", last != null ? last.get("vid") : number(after));
		if (recent)
			res.put("time-offset", number(last != null ? property(last, "lastmodifieddate") : params.get("timeOffset")));
		res.put("contacts", selected(page, multi.get("property")));
		return res;
	}

	/** Contacts cut to the asked properties, as HubSpot answers property=..; the stored contacts stay whole. */
	private static List<Map> selected(List<Map> contacts, List<String> names) {
		List<Map> res = new ArrayList<Map>();
		for (Map c : contacts)
			res.add(selected(c, names));
		return res;
	}

	private static Map selected(Map contact, List<String> names) {
		if (names == null || !(contact.get("properties") instanceof Map))
			return contact;
		Map props = (Map) contact.get("properties"), some = new LinkedHashMap();
		for (String n : names)
			if (props.containsKey(n))
				some.put(n, props.get(n));
		Map copy = new LinkedHashMap(contact);
		copy.put("properties", some);
		return copy;
	}

	/** Contacts with a property value that holds q, ignoring case. */
	private Object[] searchContacts(Map<String, String> params, Map<String, List<String>> multi) {
		String q = params.getOrDefault("q", "");
		List<Map> found = new ArrayList<Map>();
		for (Map c : contacts()) {
			boolean hit = false;
			if (c.get("properties") instanceof Map)
				for (Object name : ((Map) c.get("properties")).keySet())
					hit |= compare(property(c, String.valueOf(name)), "contains", q);
			if (hit)
				found.add(c);
		}
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		res.put("query", q);
		res.put("total", found.size());
		return ok(contactPage(res, found, params, multi, false));
	}

	/** How many contacts there are and when the newest was created (0 when none). */
	private Object[] contactStatistics() {
		List<Map> all = items("Contacts");
		long last = 0;
		for (Map c : all)
			last = Math.max(last, number(property(c, "createdate")));
		return ok(map("contacts", all.size(), "lastNewContactAt", last));
	}

	/** The members of a static contact list. */
	private Object[] listContacts(String listId, Map<String, String> params, Map<String, List<String>> multi) {
		if (find(items("ContactLists"), "listId", listId) == null)
			return error(404, "List does not exist");
		List<Map> in = new ArrayList<Map>();
		for (Map c : contacts())
			if (membership(c, listId) != null)
				in.add(c);
		return ok(contactPage(new LinkedHashMap<String, Object>(), in, params, multi, false));
	}

	private Object[] companyContacts(String companyId, Map<String, String> params, Map<String, List<String>> multi) {
		List<Map> in = new ArrayList<Map>();
		for (Map c : contacts())
			if (compare(property(c, "associatedcompanyid"), "eq", companyId))
				in.add(c);
		return ok(contactPage(new LinkedHashMap<String, Object>(), in, params, multi, false));
	}

	/** vids, emails or utks batch: the found contacts keyed by vid (by utk for utks); unknown ones are left out. */
	private Object[] contactBatch(String kind, Map<String, List<String>> multi) {
		String param = kind.equals("vids") ? "vid" : kind.equals("emails") ? "email" : "utk";
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		for (String want : multi.getOrDefault(param, new ArrayList<String>()))
			for (Map c : contacts()) {
				String vid = String.valueOf(c.get("vid"));
				String have = param.equals("vid") ? vid : property(c, param.equals("utk") ? "hubspotutk" : "email");
				if (have != null && (have.equalsIgnoreCase(want) || compare(have, "eq", want)))
					res.put(param.equals("utk") ? have : vid, selected(c, multi.get("property")));
			}
		return ok(res);
	}

	private Object[] listsByKind(boolean dynamic, Map<String, String> params) {
		Map col = collection("ContactLists");
		if (col == null)
			return error(404, "resource not found");
		Map<String, String> p = new LinkedHashMap<String, String>(params);
		p.put("dynamic", String.valueOf(dynamic));
		return ok(page(col, (List<Map>) col.get("items"), p));
	}

	private Object[] listBatch(Map<String, List<String>> multi) {
		List<Map> found = new ArrayList<Map>();
		for (String id : multi.getOrDefault("listId", new ArrayList<String>())) {
			Map l = find(items("ContactLists"), "listId", id);
			if (l != null && !found.contains(l))
				found.add(l);
		}
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		res.put("lists", found);
		return ok(res);
	}

	/** One email event, which HubSpot names by its created time and id. */
	private Object[] event(String created, String id) {
		for (Map e : items("EmailCampaignEvents"))
			if (id.equals(String.valueOf(e.get("id"))) && compare(e.get("created"), "eq", created))
				return ok(e);
		return error(404, "No object with id " + id + " was found.");
	}

	/** A contact or deal property group read with the properties in it, which are kept apart. */
	private Map withProperties(Map col, Map group) {
		String table = String.valueOf(col.get("table"));
		String props = table.equals("ContactPropertyGroups") ? "ContactProperties" : table.equals("DealPropertyGroups") ? "DealProperties" : null;
		if (props == null)
			return group;
		List<Map> in = new ArrayList<Map>();
		for (Map p : items(props))
			if (String.valueOf(group.get("name")).equals(p.get("groupName")))
				in.add(p);
		Map res = new LinkedHashMap(group);
		res.put("properties", in);
		return res;
	}

	/** The writes that keep HubSpot's record shapes or touch more than one record; null for the rest. */
	private Object[] write(String method, String path, String body) {
		String[] s = path.split("/");
		try {
			if (path.matches("/contacts/v1/contact(/vid/[^/]+(/profile)?)?"))
				return writeContact(method, s.length > 5 ? decode(s[5]) : null, s.length > 6, body);
			if (path.matches("/companies/v2/companies(/[^/]+)?"))
				return writeRecord("Companies", method, s.length > 4 ? decode(s[4]) : null, body);
			if (path.matches("/deals/v1/deal(/[^/]+)?"))
				return writeRecord("Deals", method, s.length > 4 ? decode(s[4]) : null, body);
			if (path.matches("/contacts/v1/lists(/[^/]+(/add|/remove)?)?"))
				return writeList(method, s.length > 4 ? decode(s[4]) : null, s.length > 5 ? s[5] : null, body);
			if (path.matches("/email/public/v1/subscriptions/[^/]+") && method.equals("POST"))
				return subscribe(decode(s[5]), json(body));
		} catch (RuntimeException e) {
			// A body that is no JSON, or not of the shape asked, is bad input as in the generic code.
			return error(400, "Invalid input JSON: " + e.getMessage());
		}
		return null;
	}

	/** Create (409 when the email is taken), profile update and delete of a contact. */
	private Object[] writeContact(String method, String vid, boolean profile, String body) {
		List<Map> items = items("Contacts");
		long now = System.currentTimeMillis();
		if (vid == null && method.equals("POST")) {
			Map c = new LinkedHashMap();
			Object id = newKey(items, "vid");
			c.put("vid", id);
			c.put("canonical-vid", id);
			c.put("merged-vids", new ArrayList());
			c.put("portal-id", PORTAL);
			c.put("is-contact", true);
			c.put("profile-url", "https://app.hubspot.com/contacts/" + PORTAL + "/contact/" + id);
			Map props = properties(new LinkedHashMap(), json(body));
			props.putIfAbsent("createdate", value(now));
			props.putIfAbsent("lastmodifieddate", value(now));
			c.put("properties", props);
			String email = property(c, "email");
			for (Map o : items)
				if (email != null && email.equalsIgnoreCase(property(o, "email")))
					return error(409, "Contact already exists");
			c.put("form-submissions", new ArrayList());
			c.put("list-memberships", new ArrayList());
			List profiles = new ArrayList();
			if (email != null)
				profiles.add(map("vid", id, "identities", Arrays.asList(map("type", "EMAIL", "value", email, "timestamp", now))));
			c.put("identity-profiles", profiles);
			c.put("merge-audits", new ArrayList());
			items.add(c);
			return ok(c);
		}
		boolean delete = method.equals("DELETE") && !profile;
		if (vid == null || !(delete || profile && method.equals("POST")))
			return null;
		Map c = find(items, "vid", vid);
		if (c == null)
			return noItem("vid", vid);
		if (delete) {
			items.remove(c);
			return ok(map("vid", c.get("vid"), "deleted", true, "reason", "OK"));
		}
		properties(propertyMap(c), json(body)).put("lastmodifieddate", value(now));
		return new Object[] { 204, null };
	}

	/** Create, update and delete of a company or deal; a deal also keeps its associations. */
	private Object[] writeRecord(String table, String method, String id, String body) {
		String keyField = table.equals("Deals") ? "dealId" : "companyId";
		List<Map> items = items(table);
		boolean deal = table.equals("Deals");
		if (id == null) {
			if (!method.equals("POST"))
				return null;
			Map in = json(body), r = new LinkedHashMap();
			r.put(keyField, newKey(items, keyField));
			r.put("portalId", PORTAL);
			r.put("isDeleted", false);
			if (deal)
				associate(r, in);
			Map props = properties(new LinkedHashMap(), in);
			props.putIfAbsent("createdate", value(System.currentTimeMillis()));
			r.put("properties", props);
			items.add(r);
			return ok(r);
		}
		if (!method.matches("PUT|POST|DELETE"))
			return null;
		Map r = find(items, keyField, id);
		if (r == null)
			return noItem(keyField, id);
		if (method.equals("DELETE")) {
			items.remove(r);
			return deal ? new Object[] { 204, null } : ok(map(keyField, r.get(keyField), "deleted", true));
		}
		Map in = json(body);
		properties(propertyMap(r), in);
		if (deal)
			associate(r, in);
		return ok(r);
	}

	/** Sets the association lists a deal body gives; the ones a deal lacks start empty. */
	private static void associate(Map deal, Map in) {
		Map have = deal.get("associations") instanceof Map ? (Map) deal.get("associations") : new LinkedHashMap();
		Map given = in.get("associations") instanceof Map ? (Map) in.get("associations") : new LinkedHashMap();
		for (String k : new String[] { "associatedVids", "associatedCompanyIds", "associatedDealIds" })
			if (given.get(k) != null)
				have.put(k, given.get(k));
			else
				have.putIfAbsent(k, new ArrayList());
		deal.put("associations", have);
	}

	/** Create, update and delete of a contact list, and adding or removing the members of a static one. */
	private Object[] writeList(String method, String id, String action, String body) {
		List<Map> lists = items("ContactLists");
		long now = System.currentTimeMillis();
		Map l;
		if (id == null) {
			if (!method.equals("POST"))
				return null;
			Object key = newKey(lists, "listId");
			l = map("listId", key, "internalListId", key, "portalId", PORTAL, "name", null, "listType", null, "dynamic", false,
					"deleteable", true, "createdAt", now, "updatedAt", now, "filters", new ArrayList(),
					"metaData", map("processing", "DONE", "size", 0, "error", "", "lastProcessingStateChangeAt", now, "lastSizeChangeAt", now));
		} else {
			boolean delete = method.equals("DELETE") && action == null;
			if (!delete && !method.equals("POST"))
				return null;
			l = find(lists, "listId", id);
			if (l == null)
				return error(404, "List does not exist");
			if (action != null)
				return members(l, action.equals("add"), json(body), now);
			if (delete) {
				lists.remove(l);
				// Its members leave it too, as their memberships say.
				for (Map c : items("Contacts")) {
					Map m = membership(c, id);
					if (m != null)
						((List) c.get("list-memberships")).remove(m);
				}
				return new Object[] { 204, null };
			}
		}
		Map in = json(body);
		in.remove("listId");
		in.remove("internalListId");
		l.putAll(in);
		l.put("updatedAt", now);
		boolean dynamic = "true".equals(String.valueOf(l.get("dynamic")));
		l.put("dynamic", dynamic);
		l.put("listType", dynamic ? "DYNAMIC" : "STATIC");
		if (id == null)
			lists.add(l);
		return ok(l);
	}

	/** Adds or removes contacts by vid; the list's size follows its members. */
	private Object[] members(Map list, boolean add, Map in, long now) {
		if (add && Boolean.TRUE.equals(list.get("dynamic")))
			return error(400, "Contacts cannot be added to a dynamic list.");
		String id = String.valueOf(list.get("listId"));
		List updated = new ArrayList(), discarded = new ArrayList(), invalid = new ArrayList();
		for (Object vid : in.get("vids") == null ? new ArrayList() : (List) in.get("vids")) {
			Map c = find(items("Contacts"), "vid", String.valueOf(vid)), m = c == null ? null : membership(c, id);
			if (c == null)
				invalid.add(vid);
			else if ((m == null) != add)
				discarded.add(vid);
			else {
				if (add)
					((List) c.computeIfAbsent("list-memberships", k -> new ArrayList())).add(map("static-list-id", list.get("listId"),
							"internal-list-id", list.get("listId"), "timestamp", now, "vid", c.get("vid"), "is-member", true));
				else
					((List) c.get("list-memberships")).remove(m);
				updated.add(vid);
			}
		}
		int size = 0;
		for (Map c : items("Contacts"))
			if (membership(c, id) != null)
				size++;
		Map meta = (Map) list.computeIfAbsent("metaData", k -> new LinkedHashMap());
		if (!String.valueOf(size).equals(String.valueOf(meta.get("size"))))
			meta.put("lastSizeChangeAt", now);
		meta.put("size", size);
		return ok(map("updated", updated, "discarded", discarded, "invalidVids", invalid, "invalidEmails", new ArrayList()));
	}

	/** The contact's membership of static list listId, or null. */
	private static Map membership(Map contact, String listId) {
		Object ms = contact.get("list-memberships");
		if (ms instanceof List)
			for (Object m : (List) ms)
				if (m instanceof Map && compare(((Map) m).get("static-list-id"), "eq", listId))
					return (Map) m;
		return null;
	}

	/**
	 * A grant of the token service: a seeded code (once) or a known refresh token, with the seeded client, gives a
	 * new access token that the API accepts from then on; a code also gives a new refresh token.
	 */
	private Object[] token(Map<String, String> form) {
		String grant = form.get("grant_type");
		boolean code = "authorization_code".equals(grant);
		if (!code && !"refresh_token".equals(grant))
			return error(400, "unsupported grant_type");
		// A refresh may leave the secret out; a code may not.
		String id = form.get("client_id"), secret = form.get("client_secret");
		if (oauth == null || id == null || !id.equals(oauth.get("client_id")) || (secret == null ? code : !secret.equals(oauth.get("client_secret"))))
			return error(400, "Invalid client_id or client_secret.");
		List refreshTokens = (List) oauth.get("refresh_tokens");
		String access = UUID.randomUUID().toString();
		if (code) {
			if (!((List) oauth.get("codes")).remove(form.get("code")))
				return error(400, "missing or unknown authorization code");
			String refresh = UUID.randomUUID().toString();
			refreshTokens.add(refresh);
			// Access tokens added here are accepted for as long as the stub runs; HubSpot stops
			// accepting its access tokens once expires_in seconds have passed.
			tokens.add(access);
			return ok(map("access_token", access, "refresh_token", refresh, "expires_in", 21600));
		}
		String refresh = form.get("refresh_token");
		if (refresh == null || !refreshTokens.contains(refresh))
			return error(400, "missing or unknown refresh token");
		tokens.add(access);
		return ok(map("portal_id", PORTAL, "expires_in", 21600, "refresh_token", refresh, "access_token", access));
	}

	/** The names and values of a form body (name=value&..., URL-encoded); a name given twice keeps the last value. */
	private static Map<String, String> form(String body) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String pair : body.trim().split("&")) {
			int e = pair.indexOf('=');
			if (!pair.isEmpty())
				m.put(decode(e < 0 ? pair : pair.substring(0, e)), e < 0 ? "" : decode(pair.substring(e + 1)));
		}
		return m;
	}

	/** Merges the given statuses into an email's by id, leaving the others; an unknown email gets an item. */
	private Object[] subscribe(String email, Map in) {
		List<Map> items = items("EmailSubscriptions");
		Map item = find(items, "email", email);
		if (item == null) {
			item = map("email", email, "subscribed", true, "subscriptionStatuses", new ArrayList());
			items.add(item);
		}
		List<Map> have = (List<Map>) item.computeIfAbsent("subscriptionStatuses", k -> new ArrayList());
		for (Object s : in.get("subscriptionStatuses") == null ? new ArrayList() : (List) in.get("subscriptionStatuses")) {
			Map old = find(have, "id", String.valueOf(((Map) s).get("id")));
			if (old != null)
				old.putAll((Map) s);
			else
				have.add(new LinkedHashMap((Map) s));
		}
		return ok(item);
	}

	/** Puts [{"property" or "name": n, "value": v}] into props as n -> {"value": text}, the way records keep them. */
	private static Map properties(Map props, Map in) {
		for (Object o : in.get("properties") == null ? new ArrayList() : (List) in.get("properties")) {
			Map p = (Map) o;
			props.put(p.containsKey("property") ? p.get("property") : p.get("name"), value(p.get("value")));
		}
		return props;
	}

	/** A record's properties map, made when a record written through the generic code has none. */
	private static Map propertyMap(Map record) {
		if (!(record.get("properties") instanceof Map))
			record.put("properties", new LinkedHashMap());
		return (Map) record.get("properties");
	}

	private static Map value(Object v) {
		return map("value", v == null ? "" : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : String.valueOf(v));
	}

	/** On a create, sets to now each of the names that the collection's items carry and the new item lacks. */
	private static void stamp(Map item, List<Map> items, String... names) {
		for (String n : names)
			for (Map m : items)
				if (m.containsKey(n) && item.get(n) == null)
					item.put(n, System.currentTimeMillis());
	}

	/** A map of the given names and values, in that order. */
	private static Map map(Object... nameValues) {
		Map m = new LinkedHashMap();
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			m.put(nameValues[i], nameValues[i + 1]);
		return m;
	}

	private static Map json(String body) {
		return body.trim().isEmpty() ? new LinkedHashMap() : (Map) new Json(body).value();
	}

	private static Object[] noItem(String keyField, String key) {
		return error(404, "No object with " + keyField + " " + key + " was found.");
	}

	private static Object[] ok(Object body) {
		return new Object[] { 200, Json.write(body) };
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
