package hu.jalmetra.pannonwork.conn;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import hu.jalmetra.pannonwork.bean.Message;
import hu.jalmetra.pannonwork.bean.News;
import hu.jalmetra.pannonwork.bean.Offer;
import hu.jalmetra.pannonwork.bean.Office;
import hu.jalmetra.pannonwork.bean.Worker;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Talks to the agency's web server over HTTP. The base URL is read from the system property
 * "server.url" on every call. Every call blocks, so callers run it off the UI thread. Any failure
 * (I/O error, non-2xx status, unreadable answer) gives null or false.
 */
public class Conn {
	private static final String DEFAULT_URL = "http://portal.example/api/";
	private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
	private static final String JSON = "application/json; charset=UTF-8";
	private static final Gson gson = new Gson();

	/**
	 * Returns the user's id, or null when the credentials are refused.
	 */
	public static String login(String user, String password, String pushId) {
		// A null pushId drops its pair from the form, because form skips null values.
		JsonObject answer = parse(send("POST", "login", FORM, form("user", user, "password", password, "pushId", pushId)), JsonObject.class);
		// A missing or JSON-null userId counts as a refused login. A numeric id comes back as its
		// text.
		if (answer == null || !answer.has("userId") || answer.get("userId").isJsonNull()) {
			return null;
		}
		return answer.get("userId").getAsString();
	}

	public static boolean logout(String userId) {
		// true for any 2xx answer; the body is not read.
		return send("POST", "logout", FORM, form("userId", userId)) != null;
	}

	public static boolean apply(String userId, int offerId) {
		// offerId goes as decimal text, e.g. 103 becomes "103".
		return send("POST", "apply", FORM, form("userId", userId, "offerId", String.valueOf(offerId))) != null;
	}

	public static boolean signup(Worker worker) {
		// Sent as JSON, not as a form, so the server must accept a JSON body here.
		return send("POST", "signup", JSON, gson.toJson(worker)) != null;
	}

	public static ArrayList<Offer> getOffers() {
		return parse(send("GET", "offers", null, null), new TypeToken<ArrayList<Offer>>() {
		}.getType());
	}

	public static ArrayList<Offer> getMyJobs(String userId) {
		// userId goes in the query string; a null id gives "myjobs?" with an empty query.
		return parse(send("GET", "myjobs?" + form("userId", userId), null, null), new TypeToken<ArrayList<Offer>>() {
		}.getType());
	}

	public static ArrayList<News> getNews() {
		return parse(send("GET", "news", null, null), new TypeToken<ArrayList<News>>() {
		}.getType());
	}

	public static ArrayList<Message> getMessages() {
		return parse(send("GET", "messages", null, null), new TypeToken<ArrayList<Message>>() {
		}.getType());
	}

	public static ArrayList<Office> getOffices() {
		return parse(send("GET", "offices", null, null), new TypeToken<ArrayList<Office>>() {
		}.getType());
	}

	public static Worker getProfileData(String userId) {
		return parse(send("GET", "profile?" + form("userId", userId), null, null), Worker.class);
	}

	/**
	 * Sends one request to the base URL + path and returns the answer's body, or null on any
	 * failure or a status outside 2xx.
	 */
	private static String send(String method, String path, String contentType, String body) {
		HttpURLConnection conn = null;
		try {
			// Read on every call, so a changed property takes effect on the next request.
			String base = System.getProperty("server.url", DEFAULT_URL);
			// Without the slash, a base ending in "/api" plus "offers" would join as
			// ".../apioffers".
			if (!base.endsWith("/")) {
				base += "/";
			}
			conn = (HttpURLConnection) new URL(base + path).openConnection();
			// 10 s to connect, 15 s per read; a timeout throws and the call gives null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(method);
			conn.setRequestProperty("Accept", "application/json");
			if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				// Length comes from the UTF-8 bytes, not the string: "ő" is one char but two
				// bytes.
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			}
			int status = conn.getResponseCode();
			// Checked before getInputStream, which throws for error statuses.
			if (status < 200 || status > 299) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int n;
				while ((n = in.read(chunk)) != -1) {
					buffer.write(chunk, 0, n);
				}
				// Decoded as UTF-8 whatever charset the server declares.
				return buffer.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Every failure ends the same way, so callers cannot tell a timeout from a refused
			// request.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * URL-encodes name/value pairs; a null value leaves its pair out.
	 */
	private static String form(String... pairs) {
		StringBuilder sb = new StringBuilder();
		try {
			// A trailing name with no value is ignored: form("a", "1", "b") gives "a=1".
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				if (pairs[i + 1] != null) {
					if (sb.length() > 0) {
						sb.append('&');
					}
					// URLEncoder encodes a space as "+", as form bodies expect.
					sb.append(URLEncoder.encode(pairs[i], "UTF-8")).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported by Java, so this is not expected to run.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * Reads a JSON body; null or unreadable JSON gives null.
	 */
	private static <T> T parse(String body, Type type) {
		if (body == null) {
			return null;
		}
		try {
			// A body of "null" gives null too; JsonSyntaxException is a RuntimeException, so it is
			// caught here.
			return gson.fromJson(body, type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
