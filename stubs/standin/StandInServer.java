// Stand-in for the app's web service (portal.bookhouse.example/MobileAPI.asmx), its file hosts and the app
// store's details page, for tests and the start command. The app reaches it through the JVM proxy setting
// (http.proxyHost=127.0.0.1, http.proxyPort=<port>).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/** HTTP front: routes /MobileAPI.asmx/<Method> to the area classes, the store page to StoreApi, any other path to a file. */
public final class StandInServer {

	/** One API method: computes the JSON answer from the data and the request. */
	interface Endpoint {
		String call(Data d, Req r) throws Exception;
	}

	private static final String API = "/MobileAPI.asmx/";

	private final Map<String, Endpoint> api = new HashMap<>();
	private final Data data;
	private final HttpServer http;

	private StandInServer(int port) throws IOException {
		data = Data.load(home());
		SessionApi.register(this);
		ReferenceApi.register(this);
		BookApi.register(this);
		StudentApi.register(this);
		AuthorApi.register(this);
		FacultyApi.register(this);
		CoachingApi.register(this);
		BooksellerApi.register(this);
		TechnicalApi.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", ex -> {
			lag(ex);
			handle(ex);
		});
		http.start();
	}

	/** Starts a server with a fresh copy of the sample data; port 0 picks a free port. */
	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		data.deleteUploads();
	}

	/** How many downloads UpdateDownloadCounter has counted for a question paper. */
	public synchronized int downloads(String questionPaperId) {
		org.json.JSONObject p = data.row("questionpapers", "id", questionPaperId);
		return p == null ? 0 : Data.num(p.optString("idownloads"));
	}

	/** Sets the store's current version of a package (tests). */
	public synchronized void storeVersion(String packageName, String version) throws JSONException {
		data.row("store", "package", packageName).put("version", version);
	}

	/** Registers an API method under its path name, e.g. "LoginUser". */
	void on(String method, Endpoint e) {
		api.put(method, e);
	}

	/** Registers how the profile of a user type counts as complete (CheckActiveUserStatus). */
	void profileCheck(String userType, Data.UserCheck check) {
		data.profileChecks.put(userType, check);
	}

	/** stubs/standin under the working directory: the tests and the start command run from the project folder. */
	private static Path home() {
		return Paths.get("stubs", "standin");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getRawPath();
			if (path.startsWith(API))
				send(ex, 200, "application/json; charset=utf-8",
						callApi(path.substring(API.length()), ex, body).getBytes(StandardCharsets.UTF_8));
			else if (path.equals(StoreApi.PATH))
				sendStorePage(ex);
			else
				sendFile(ex, URLDecoder.decode(path.replace("+", "%2B"), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private String callApi(String method, HttpExchange ex, byte[] body) {
		Endpoint e = api.get(method);
		if (e == null)
			return Data.fail("Unknown method " + method);
		try {
			Req r = new Req();
			r.addQuery(ex.getRequestURI().getRawQuery());
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/"))
				r.addMultipart(type, body);
			else if (type.startsWith("application/x-www-form-urlencoded"))
				r.addQuery(new String(body, StandardCharsets.UTF_8));
			return e.call(data, r);
		} catch (Exception err) {
			err.printStackTrace();
			return Data.fail("Stand-in error: " + err);
		}
	}

	private void sendStorePage(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.addQuery(ex.getRequestURI().getRawQuery());
		String page = StoreApi.page(data, r);
		if (page == null)
			send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private void sendFile(HttpExchange ex, String path) throws IOException {
		Path f = data.file(path.startsWith("/") ? path.substring(1) : path);
		if (f == null) {
			send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = URLConnection.guessContentTypeFromName(f.getFileName().toString());
		send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0)
			ex.getResponseBody().write(bytes);
	}

	private final Map<String, Long> lags = new java.util.concurrent.ConcurrentHashMap<>();

	/**
	 * Makes an API method answer only after millis, as over a slow network (tests of screens that race their
	 * replies). Requests are served one at a time, so calls that come meanwhile wait too.
	 */
	public void lag(String method, long millis) {
		lags.put(method, millis);
	}

	private void lag(HttpExchange ex) {
		String path = ex.getRequestURI().getRawPath();
		Long millis = path.startsWith(API) ? lags.get(path.substring(API.length())) : null;
		try {
			if (millis != null)
				Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
