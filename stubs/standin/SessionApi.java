// Stand-in for the app's web service (and file hosts), for tests and the start command:
// log-in, account status, menus, registration, forgotten password and announcements.
package standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SessionApi {

	static void register(StandInServer s) {
		s.on("LoginUser", SessionApi::login);
		s.on("CheckActiveUserStatus", SessionApi::checkStatus);
		s.on("GetMenu", SessionApi::menu);
		s.on("RegisterStudent", (d, r) -> register(d, r, "1", "student_profiles"));
		s.on("RegisterFaculty", (d, r) -> register(d, r, "3", "faculty_profiles"));
		s.on("UpdateUserPassword", SessionApi::forgotPassword);
		s.on("GetAnnouncement", SessionApi::announcements);
	}

	private static JSONObject byEmail(Data d, String email) {
		for (JSONObject u : d.all("users"))
			if (u.optString("vemail").equalsIgnoreCase(email))
				return u;
		return null;
	}

	static String login(Data d, Req r) throws Exception {
		JSONObject u = byEmail(d, r.get("vusername"));
		if (u == null || !u.optString("vpassword").equals(r.get("vpass")))
			return Data.fail("Invalid username or password.");
		JSONObject row = Data.obj("id", Data.num(u.optString("id")), "iusertypeid", Data.num(u.optString("iusertypeid")),
				"vemail", u.optString("vemail"), "vpassword", u.optString("vpassword"), "vname", u.optString("vname"),
				"imasterid", u.optString("imasterid"));
		// The app counts a log-in as good only when the message is empty.
		return Data.ok("", List.of(row));
	}

	static String checkStatus(Data d, Req r) throws Exception {
		JSONObject u = d.user(r.get("iUserId"));
		if (u == null)
			return Data.fail("User not found.");
		Data.UserCheck check = d.profileChecks.get(u.optString("iusertypeid"));
		boolean complete = check == null || check.complete(d, u.optString("id"));
		boolean active = !u.optString("vactive").equals("N");
		JSONObject seller = d.row("booksellers", "iuserid", u.optString("id"));
		JSONObject row = Data.obj("vcompleteprofile", complete ? "Y" : "N", "checkstatus", active ? "0" : "1",
				"booksellerlogo", seller == null ? "" : seller.optString("vlogo"));
		return Data.ok(active ? "" : "Your account is not active. Please contact the publisher.", List.of(row));
	}

	static String menu(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject m : d.where("menus", "iusertypeid", r.get("iusertypeid")))
			rows.add(Data.obj("id", Data.num(m.optString("id")), "iseqno", Data.num(m.optString("iseqno")),
					"vname", m.optString("vname"), "vfragmentname", m.optString("vfragmentname"),
					"iparentid", m.optString("iparentid", "0"), "vemailflag", m.optString("vemailflag", "N")));
		rows.sort(Comparator.comparingInt(o -> o.optInt("iseqno")));
		return rows.isEmpty() ? Data.fail("No menu for this user type.") : Data.ok("", rows);
	}

	static String register(Data d, Req r, String type, String profiles) throws Exception {
		String email = r.get("vemail");
		if (email.isEmpty() || r.get("vpass").isEmpty() || r.get("vfname").isEmpty())
			return Data.fail("Please fill in name, e-mail and password.");
		if (byEmail(d, email) != null)
			return Data.fail("This e-mail address is already registered.");
		String id = d.nextId("users", "id");
		d.add("users", Data.obj("id", id, "iusertypeid", type, "vemail", email, "vpassword", r.get("vpass"),
				"vname", (r.get("vfname") + " " + r.get("vlname")).trim(), "imasterid", ""));
		d.add(profiles, Data.obj("iuserid", id, "vfirstname", r.get("vfname"), "vlastname", r.get("vlname"), "vemail1", email));
		return Data.ok("Registration successful. You can log in now.");
	}

	static String forgotPassword(Data d, Req r) throws Exception {
		JSONObject u = byEmail(d, r.get("p_vusername"));
		if (u == null)
			return Data.fail("This e-mail address is not registered.");
		return Data.ok("Your password has been sent to " + u.optString("vemail") + ".");
	}

	static String announcements(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject a : d.where("announcements", "iusertypeid", r.get("iUserTypeId")))
			rows.add(Data.pick(a, "id", "vtitle", "vdescription"));
		return Data.ok(rows.isEmpty() ? "No announcements." : "", rows);
	}
}
