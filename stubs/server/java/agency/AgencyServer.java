/*
 * Stand-in for the agency's web server that hu.jalmetra.pannonwork.conn.Conn talks to.
 * A small working replacement on the JDK's HttpServer: it checks logins against its users, keeps
 * who is logged in and who applied to what, stores sign-ups and serves offers, news, messages,
 * offices and profiles from stubs/server/data.json. State lives in memory only; every start()
 * begins from a fresh copy of that file.
 *
 * Endpoints (relative to the base URL put in the system property "server.url"):
 *   POST login   form user, password, pushId  -> {"userId": "..."}; 401 on wrong credentials
 *   POST logout  form userId                  -> {"success": true}; 403 if not logged in
 *   POST apply   form userId, offerId         -> {"success": true}; 404 unknown user/offer, 409 repeated
 *   POST signup  JSON Worker                  -> {"success": true}; 400 missing field, 409 e-mail taken
 *   GET  offers, news, messages, offices      -> JSON array
 *   GET  myjobs?userId=                       -> the offers the user applied to (applied = true); 404 unknown user
 *   GET  profile?userId=                      -> the user's Worker; 404 unknown user
 */
package agency;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Runs one in-memory agency backend behind a single HTTP context: every request goes to the
 * synchronized answer(), which merges query and form parameters, picks a branch by path and
 * method, and replies through send() as JSON. The parsed data file supplies users, offers and the
 * served lists, while loggedIn, applications and signups hold what clients change. These
 * collections are plain HashMap, HashSet and ArrayList, so they stay consistent only because
 * answer() runs one request at a time. Only logout reads loggedIn; apply, myjobs and profile
 * accept any known user id.
 */
public class AgencyServer {
	private static final String DATA_FILE = "stubs/server/data.json";
	/**
	 * Checked in this order, so only the first missing field is reported; text() decides what
	 * counts as missing.
	 */
	private static final String[] REQUIRED = { "name", "mothersName", "placeOfBirth", "timeOfBirth", "taxNumber", "tajNumber",
			"studentCardNumber", "email", "mobile", "nationality", "zipCode", "city", "street", "schoolName", "schoolZipCode",
			"schoolCity", "schoolStreet" };

	private final Gson gson = new Gson();
	private final JsonObject data;
	private final HttpServer server;
	/**
	 * A login without pushId stores "", and logging in again overwrites the earlier push id.
	 */
	private final Map<String, String> loggedIn = new HashMap<String, String>(); // user id -> push id
	/**
	 * The key is built by apply() from the raw form values and looked up by myjobs.
	 */
	private final Set<String> applications = new HashSet<String>(); // "userId/offerId"
	/**
	 * Only used to refuse a repeated e-mail address; it is never served.
	 */
	private final List<JsonObject> signups = new ArrayList<JsonObject>();

	private AgencyServer(JsonObject data) throws IOException {
		this.data = data;
		// Port 0 lets the OS pick a free port, and backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// One context for "/" catches every path; answer() does the routing.
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange);
				} catch (RuntimeException e) {
					// A RuntimeException, such as an NPE from a data field that is not there,
					// becomes a 500 carrying the exception text; an IOException still reaches
					// HttpServer.
					send(exchange, 500, error(String.valueOf(e)));
				}
			}
		});
	}

	/**
	 * Loads a fresh copy of the data file (relative to the working directory), starts on a free
	 * loopback port and points the system property "server.url" at it.
	 */
	public static AgencyServer start() throws IOException {
		String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
		AgencyServer agency = new AgencyServer(new Gson().fromJson(json, JsonObject.class));
		agency.server.start();
		// The port is known only after binding. The trailing slash lets clients append endpoint
		// names directly.
		System.setProperty("server.url", "http://127.0.0.1:" + agency.server.getAddress().getPort() + "/");
		return agency;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * synchronized on the instance, because the state collections are not thread-safe.
	 */
	private synchronized void answer(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		// Strips leading and trailing slashes, so "//offers/" becomes "offers"; inner slashes
		// stay.
		String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
		String body = read(exchange.getRequestBody());
		Map<String, String> params = decode(exchange.getRequestURI().getRawQuery());
		boolean post = method.equals("POST");
		// A signup body is JSON, not a form. Form values are added after the query, so a body
		// value replaces a query value of the same name.
		if (post && !path.equals("signup")) {
			params.putAll(decode(body));
		}
		if (path.equals("login") && post) {
			login(exchange, params);
		} else if (path.equals("logout") && post) {
			String userId = params.get("userId");
			// remove() gives null for a user who is not logged in, so a second logout gets 403.
			if (userId != null && loggedIn.remove(userId) != null) {
				send(exchange, 200, success());
			} else {
				send(exchange, 403, error("not logged in"));
			}
		} else if (path.equals("apply") && post) {
			apply(exchange, params);
		} else if (path.equals("signup") && post) {
			signup(exchange, body);
		} else if (method.equals("GET") && (path.equals("offers") || path.equals("news") || path.equals("messages") || path.equals("offices"))) {
			send(exchange, 200, data.get(path));
		} else if (path.equals("myjobs") && method.equals("GET")) {
			String userId = params.get("userId");
			// Needs only a known user id, not a login.
			if (user(userId) == null) {
				send(exchange, 404, error("unknown user"));
				return;
			}
			JsonArray jobs = new JsonArray();
			for (JsonElement offer : data.getAsJsonArray("offers")) {
				// The offer id is read as an int here, while apply() stores the raw offerId text;
				// the result keeps the order of the offers array.
				if (applications.contains(userId + "/" + offer.getAsJsonObject().get("id").getAsInt())) {
					// Copied so that "applied" never ends up in the shared offers that /offers
					// serves.
					JsonObject job = offer.getAsJsonObject().deepCopy();
					job.addProperty("applied", true);
					jobs.add(job);
				}
			}
			send(exchange, 200, jobs);
		} else if (path.equals("profile") && method.equals("GET")) {
			JsonObject user = user(params.get("userId"));
			if (user == null) {
				send(exchange, 404, error("unknown user"));
			} else {
				send(exchange, 200, user.get("profile"));
			}
		} else {
			// Also catches a known path used with the wrong method, e.g. GET /login gives 404.
			send(exchange, 404, error("no such endpoint: " + method + " /" + path));
		}
	}

	private void login(HttpExchange exchange, Map<String, String> params) throws IOException {
		String username = params.get("user");
		String password = params.get("password");
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject user = e.getAsJsonObject();
			// Exact, case-sensitive match; a missing user or password is null and never equals, so
			// it ends in 401. The first matching user wins.
			if (user.get("username").getAsString().equals(username) && user.get("password").getAsString().equals(password)) {
				String userId = user.get("id").getAsString();
				String pushId = params.get("pushId");
				loggedIn.put(userId, pushId == null ? "" : pushId);
				JsonObject answer = new JsonObject();
				answer.addProperty("userId", userId);
				send(exchange, 200, answer);
				return;
			}
		}
		send(exchange, 401, error("wrong username or password"));
	}

	private void apply(HttpExchange exchange, Map<String, String> params) throws IOException {
		String userId = params.get("userId");
		String offerId = params.get("offerId");
		boolean offerKnown = false;
		for (JsonElement offer : data.getAsJsonArray("offers")) {
			// No early exit; |= keeps true once set. The id is compared as text, so offerId "7"
			// matches a numeric id 7.
			offerKnown |= offer.getAsJsonObject().get("id").getAsString().equals(offerId);
		}
		if (user(userId) == null || !offerKnown) {
			send(exchange, 404, error("unknown user or offer"));
		} else if (!applications.add(userId + "/" + offerId)) {
			send(exchange, 409, error("already applied"));
		} else {
			send(exchange, 200, success());
		}
	}

	private void signup(HttpExchange exchange, String body) throws IOException {
		JsonObject worker;
		try {
			// An empty body yields null, and malformed JSON throws; both lead to the 400 below.
			worker = gson.fromJson(body, JsonObject.class);
		} catch (JsonParseException e) {
			worker = null;
		}
		if (worker == null) {
			send(exchange, 400, error("no worker"));
			return;
		}
		for (String field : REQUIRED) {
			// Whitespace-only text passes this check, and a number counts as its string form.
			if (text(worker, field).isEmpty()) {
				send(exchange, 400, error("missing field: " + field));
				return;
			}
		}
		String email = text(worker, "email").trim().toLowerCase(Locale.ROOT);
		// A copy, so adding the users' profiles does not grow signups.
		List<JsonObject> known = new ArrayList<JsonObject>(signups);
		for (JsonElement user : data.getAsJsonArray("users")) {
			known.add(user.getAsJsonObject().getAsJsonObject("profile"));
		}
		for (JsonObject other : known) {
			if (text(other, "email").trim().toLowerCase(Locale.ROOT).equals(email)) {
				send(exchange, 409, error("e-mail already signed up"));
				return;
			}
		}
		// The sign-up gets no id and cannot log in; it only blocks its e-mail from later sign-ups.
		signups.add(worker);
		send(exchange, 200, success());
	}

	private JsonObject user(String userId) {
		for (JsonElement user : data.getAsJsonArray("users")) {
			// Compared as strings; a null userId never matches, so callers get null.
			if (user.getAsJsonObject().get("id").getAsString().equals(userId)) {
				return user.getAsJsonObject();
			}
		}
		return null;
	}

	private static String text(JsonObject object, String field) {
		JsonElement value = object.get(field);
		// Missing, JSON null, object and array values all give "", which signup() treats as a
		// missing field.
		return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
	}

	private static JsonObject success() {
		JsonObject answer = new JsonObject();
		answer.addProperty("success", true);
		return answer;
	}

	private static JsonObject error(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("error", message);
		return answer;
	}

	private void send(HttpExchange exchange, int status, JsonElement answer) throws IOException {
		// The length sent is the UTF-8 byte count, not the character count, so "é" counts 2.
		byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		// Status and length must go out before the body is written.
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		// Closing the body stream completes the exchange.
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		// Reads to end of stream, so a body of any size ends up in memory.
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> decode(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				// Pairs with no '=' or an empty name are skipped; "a=" gives "a" -> "", and
				// "a=1&a=2" leaves "2". URLDecoder also turns '+' into a space.
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}
}
