// Stand-in for the app's web service (and file hosts), for tests and the start command:
// the in-memory sample data, loaded fresh from stubs/standin/data/*.json at every start.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Tables (top-level arrays of the data files), file storage and the answer envelope. */
final class Data {

	/** Says whether a user's profile is complete ("Y") for CheckActiveUserStatus. */
	interface UserCheck {
		boolean complete(Data d, String userId);
	}

	final Map<String, UserCheck> profileChecks = new HashMap<>();
	private final Map<String, JSONArray> tables = new HashMap<>();
	private final Path files;
	private final Path temp;
	private int uploads;

	private Data(Path home) throws IOException {
		files = home.resolve("files").toAbsolutePath().normalize();
		temp = Files.createTempDirectory("standin").toAbsolutePath();
	}

	static Data load(Path home) throws IOException {
		Data d = new Data(home);
		List<Path> sources;
		try (Stream<Path> s = Files.list(home.resolve("data"))) {
			sources = s.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
		}
		for (Path p : sources) {
			try {
				JSONObject o = new JSONObject(new String(Files.readAllBytes(p), "UTF-8"));
				for (Iterator<String> it = o.keys(); it.hasNext();) {
					String key = it.next();
					if (d.tables.put(key, o.getJSONArray(key)) != null)
						throw new IOException("Table " + key + " defined twice (" + p + ")");
				}
			} catch (JSONException e) {
				throw new IOException("Bad data file " + p + ": " + e.getMessage(), e);
			}
		}
		return d;
	}

	// ----- tables

	List<JSONObject> all(String table) {
		JSONArray a = tables.get(table);
		if (a == null)
			throw new IllegalArgumentException("No table " + table);
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			rows.add(a.optJSONObject(i));
		return rows;
	}

	/** Rows whose key equals value exactly (as text). */
	List<JSONObject> where(String table, String key, String value) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : all(table))
			if (o.optString(key).equals(value))
				rows.add(o);
		return rows;
	}

	JSONObject row(String table, String key, String value) {
		List<JSONObject> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The vname of the row with this id, or "". */
	String name(String table, String id) {
		JSONObject o = row(table, "id", id);
		return o == null ? "" : o.optString("vname");
	}

	void add(String table, JSONObject row) {
		tables.get(table).put(row);
	}

	/** One more than the largest number under key, as text. */
	String nextId(String table, String key) {
		int max = 0;
		for (JSONObject o : all(table))
			max = Math.max(max, num(o.optString(key)));
		return String.valueOf(max + 1);
	}

	/** Removes the rows with key == value whose ownerKey == owner; says whether any went. */
	boolean remove(String table, String key, String value, String ownerKey, String owner) {
		JSONArray a = tables.get(table);
		boolean gone = false;
		for (int i = a.length() - 1; i >= 0; i--) {
			JSONObject o = a.optJSONObject(i);
			if (o.optString(key).equals(value) && o.optString(ownerKey).equals(owner)) {
				a.remove(i);
				gone = true;
			}
		}
		return gone;
	}

	JSONObject user(String id) {
		return row("users", "id", id);
	}

	/** Profile saves also change the log-in e-mail, password and shown name, when given. */
	void updateLogin(String userId, String email, String password, String name) throws JSONException {
		JSONObject u = user(userId);
		if (u == null)
			return;
		if (!email.isEmpty())
			u.put("vemail", email);
		if (!password.isEmpty())
			u.put("vpassword", password);
		if (!name.trim().isEmpty())
			u.put("vname", name.trim());
	}

	// ----- files

	/** Stores an upload and returns its relative path (downloadable under any host). */
	String store(String fileName, byte[] bytes) throws IOException {
		String clean = fileName == null || fileName.isEmpty() ? "file.bin" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		if (!clean.contains("."))
			clean += ".bin";
		String rel = "uploads/" + (++uploads) + "-" + clean;
		Path p = temp.resolve(rel);
		Files.createDirectories(p.getParent());
		Files.write(p, bytes);
		return rel;
	}

	/** The file for a relative path: uploads from the temp folder, the rest from stubs/standin/files. */
	Path file(String rel) {
		Path root = rel.startsWith("uploads/") ? temp : files;
		Path p = root.resolve(rel).normalize();
		return p.startsWith(root) && Files.isRegularFile(p) ? p : null;
	}

	void deleteUploads() {
		try (Stream<Path> s = Files.walk(temp)) {
			s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException e) {
			// left for the OS to clean
		}
	}

	// ----- answers

	static String ok(String message, List<JSONObject> rows) throws JSONException {
		return new JSONObject().put("error", 0).put("message", message).put("data", new JSONArray(rows)).toString();
	}

	static String ok(String message) throws JSONException {
		return ok(message, new ArrayList<>());
	}

	static String fail(String message) {
		try {
			return new JSONObject().put("error", 1).put("message", message).put("data", new JSONArray()).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Upload answer: path at the top level, not inside data. */
	static String uploaded(String path) throws JSONException {
		return new JSONObject().put("error", 0).put("message", "").put("path", path).toString();
	}

	// ----- small helpers

	/** {k1: v1, k2: v2, ...} */
	static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	/** A copy of the given keys of row, "" for missing ones. */
	static JSONObject pick(JSONObject row, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys)
			o.put(k, row.opt(k) == null ? "" : row.opt(k));
		return o;
	}

	/** Copies request values into row; each mapping is "rowKey=requestKey". */
	static void copy(JSONObject row, Req r, String... mappings) throws JSONException {
		for (String m : mappings) {
			int eq = m.indexOf('=');
			row.put(m.substring(0, eq), r.get(m.substring(eq + 1)));
		}
	}

	/** A list filter: "" or "0" (the "All"/"Select" entries) matches everything. */
	static boolean any(String filter, String value) {
		return filter.isEmpty() || filter.equals("0") || filter.equals(value)
				|| (filter.matches("\\d+") && value.matches("\\d+") && num(filter) == num(value));
	}

	static boolean inCsv(String csv, String value) {
		for (String s : csv.split(","))
			if (!value.isEmpty() && s.trim().equals(value))
				return true;
		return false;
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String monthName(int m) {
		return m >= 1 && m <= 12 ? java.time.Month.of(m).getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH) : "";
	}
}
