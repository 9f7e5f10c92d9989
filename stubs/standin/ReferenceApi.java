// Stand-in for the app's web service (and file hosts), for tests and the start command:
// shared lookups (places, regions of study, courses, institutes, branches, course patterns,
// subjects, books, authors, publishers) and adding a city, state or institute.
package standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class ReferenceApi {

	static void register(StandInServer s) {
		s.on("GetCountry", (d, r) -> idName(d.all("countries")));
		s.on("GetState", (d, r) -> idName(d.where("states", "icountryid", r.get("icountryid"))));
		s.on("GetCity", (d, r) -> idName(d.where("cities", "istateid", r.get("istateid"))));
		s.on("SaveCity", (d, r) -> save(d, r, "cities", "istateid", r.get("iStateId"), r.get("vCityName"), "City"));
		s.on("SaveState", (d, r) -> save(d, r, "states", "icountryid", r.get("iCountryId"), r.get("vStateName"), "State"));
		s.on("SaveInstitute", ReferenceApi::saveInstitute);
		s.on("GetROS", (d, r) -> idName(d.all("ros")));
		s.on("GetRosCourses", ReferenceApi::rosCourses);
		s.on("GetCourseFromRos", ReferenceApi::courseFromRos);
		s.on("GetInstituteFromRosandCourse", (d, r) -> idName(inCourse(d, r, "institutes")));
		s.on("GetCoursePatternFromRosandCourse", (d, r) -> idName(inCourse(d, r, "coursepatterns")));
		s.on("GetBranchFromRosAndCourse", (d, r) -> idName(inCourse(d, r, "branches")));
		s.on("GetSubjectsFromRosAndCourse", ReferenceApi::subjectsFromRosAndCourse);
		s.on("GetBooksFromRosAndCourse", ReferenceApi::booksFromRosAndCourse);
		s.on("GetPublisher", (d, r) -> list(d.all("publishers"), "id", "vname", "cisdefault"));
		s.on("GetAuthors", (d, r) -> list(d.all("authors"), "vcode", "vauthorname"));
		s.on("GetAllBooks", ReferenceApi::allBooks);
	}

	static String list(List<JSONObject> rows, String... keys) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : rows)
			out.add(Data.pick(o, keys));
		return Data.ok(out.isEmpty() ? "No records found." : "", out);
	}

	static String idName(List<JSONObject> rows) throws Exception {
		return list(rows, "id", "vname");
	}

	/** Rows of a table tied to the request's iRosId and iCourseId. */
	static List<JSONObject> inCourse(Data d, Req r, String table) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : d.where(table, "irosid", r.get("iRosId")))
			if (o.optString("icourseid").equals(r.get("iCourseId")))
				rows.add(o);
		return rows;
	}

	/** Adds a named row under a parent unless the name is there; checkstatus "1" = already there. */
	static String save(Data d, Req r, String table, String parentKey, String parent, String name, String what) throws Exception {
		if (parent.isEmpty() || name.isEmpty())
			return Data.fail(what + " name is required.");
		for (JSONObject o : d.where(table, parentKey, parent))
			if (o.optString("vname").equalsIgnoreCase(name))
				return Data.ok(what + " already exists.", List.of(Data.obj("checkstatus", "1", "id", o.optString("id"))));
		String id = d.nextId(table, "id");
		d.add(table, Data.obj("id", id, parentKey, parent, "vname", name, "iaddedby", r.get("iUserId")));
		return Data.ok(what + " added successfully.", List.of(Data.obj("checkstatus", "0", "id", id)));
	}

	static String saveInstitute(Data d, Req r) throws Exception {
		String name = r.get("vInstituteName");
		if (name.isEmpty() || r.get("iRosId").isEmpty() || r.get("iCourseId").isEmpty())
			return Data.fail("Institute name is required.");
		for (JSONObject o : inCourse(d, r, "institutes"))
			if (o.optString("vname").equalsIgnoreCase(name))
				return Data.ok("Institute already exists.", List.of(Data.obj("checkstatus", "1", "id", o.optString("id"))));
		String id = d.nextId("institutes", "id");
		d.add("institutes", Data.obj("id", id, "irosid", r.get("iRosId"), "icourseid", r.get("iCourseId"), "vname", name,
				"iaddedby", r.get("iUserId")));
		return Data.ok("Institute added successfully.", List.of(Data.obj("checkstatus", "0", "id", id)));
	}

	/** vRosId may be a comma-separated list (author profile). */
	static String rosCourses(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : d.all("courses"))
			if (Data.inCsv(r.get("vRosId"), c.optString("irosid")))
				rows.add(c);
		return idName(rows);
	}

	static String courseFromRos(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : d.where("courses", "irosid", r.get("iRosId")))
			rows.add(Data.obj("id", c.optString("id"), "vcoursename", c.optString("vname")));
		return Data.ok(rows.isEmpty() ? "No records found." : "", rows);
	}

	static String subjectsFromRosAndCourse(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : inCourse(d, r, "subjects"))
			rows.add(Data.obj("vcode", s.optString("vcode"), "vsubjectname", s.optString("vname")));
		return Data.ok(rows.isEmpty() ? "No records found." : "", rows);
	}

	static String booksFromRosAndCourse(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject b : d.all("books")) {
			JSONObject s = BookApi.subject(d, b);
			if (s.optString("irosid").equals(r.get("iRosId")) && s.optString("icourseid").equals(r.get("iCourseId")))
				rows.add(Data.pick(BookApi.view(d, b), "vbookcode", "vbookname", "vbooktitle"));
		}
		return Data.ok(rows.isEmpty() ? "No records found." : "", rows);
	}

	static String allBooks(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject b : d.all("books"))
			rows.add(BookApi.view(d, b));
		return Data.ok("", rows);
	}

	/**
	 * The profile a table keeps of a user (by iuserid): the given keys, the user's id and password, and the
	 * ids of its city, state and country.
	 */
	static String profile(Data d, String table, String userId, String... keys) throws Exception {
		JSONObject p = d.row(table, "iuserid", userId);
		JSONObject u = d.user(userId);
		if (p == null || u == null)
			return Data.fail("Profile not found.");
		JSONObject o = Data.pick(p, keys);
		o.put("iuserid", Data.num(u.optString("id")));
		o.put("vpassword", u.optString("vpassword"));
		JSONObject place = place(d, p.optString("icityid"));
		for (String k : new String[] { "icityid", "istateid", "icountryid" })
			o.put(k, place.optString(k));
		return Data.ok("", List.of(o));
	}

	/** City, state and country ids of a city (state and country come from the city). */
	static JSONObject place(Data d, String cityId) throws Exception {
		JSONObject city = d.row("cities", "id", cityId);
		String state = city == null ? "" : city.optString("istateid");
		JSONObject st = d.row("states", "id", state);
		return Data.obj("icityid", cityId, "istateid", state, "icountryid", st == null ? "" : st.optString("icountryid"));
	}
}
