// Stand-in for the app's web service (and file hosts), for tests and the start command:
// the faculty member's profile, subjects, books, question papers, syllabus, timetable, and the
// communications with publishers (used by faculty and authors).
package standin;

import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class FacultyApi {

	static void register(StandInServer s) {
		s.on("GetFacultyProfile", FacultyApi::profile);
		s.on("UpdateFacultyProfile", FacultyApi::updateProfile);
		s.on("GetFacultySubject", (d, r) -> ReferenceApi.list(ReferenceApi.inCourse(d, r, "subjects"), "id", "vname", "vcode"));
		s.on("GetFacultyProfileSubject", (d, r) -> ReferenceApi.list(subjects(d, r.get("iUserId")), "id", "vname", "vcode"));
		s.on("GetFacultyBooks", (d, r) -> BookApi.books(d, subjects(d, r.get("iUserId")), r.get("vSubCode")));
		s.on("GetFacultyQuestionPaper", (d, r) -> BookApi.papers(d, subjects(d, r.get("iUserId")), "id", r.get("iSubid"), r));
		s.on("GetFacultyRosForSyllabus", (d, r) -> syllabusLevel(d, r, "irosid", "ros"));
		s.on("GetFacultyCourseForSyllabus", (d, r) -> syllabusLevel(d, r, "icourseid", "courses"));
		s.on("GetFacultyBranchForSyllabus", (d, r) -> syllabusLevel(d, r, "ibranchid", "branches"));
		s.on("GetFacultyCoursePatternForSyllabus", FacultyApi::syllabusPatterns);
		s.on("GetFacultyTimetable", FacultyApi::timetable);
		s.on("InsertFacultyTimetable", FacultyApi::saveTimetable);
		s.on("GetCommunication", FacultyApi::communications);
		s.on("GetSpecificCommunication", FacultyApi::messages);
		s.on("SaveCommunication", FacultyApi::saveCommunication);
		s.on("UploadCommunicationFile", (d, r) -> r.file == null ? Data.fail("No file received.") : Data.uploaded(d.store(r.fileName, r.file)));
		s.profileCheck("3", (d, id) -> {
			JSONObject p = d.row("faculty_profiles", "iuserid", id);
			if (p == null)
				return false;
			for (String k : new String[] { "iregionofstudyid", "iinstituteid", "icourseid", "vbranchid", "vcoursepatternid", "vsubcode" })
				if (p.optString(k).isEmpty())
					return false;
			return true;
		});
	}

	static String profile(Data d, Req r) throws Exception {
		return ReferenceApi.profile(d, "faculty_profiles", r.get("iUserId"), "vmobile1", "vmobile2", "vemail1",
				"vemail2", "vfirstname", "vlastname", "vaddress1", "vaddress2", "vphone1", "vphone2",
				"iregionofstudyid", "iinstituteid", "icourseid", "vbranchid", "vcoursepatternid", "vsubcode");
	}

	static String updateProfile(Data d, Req r) throws Exception {
		JSONObject p = d.row("faculty_profiles", "iuserid", r.get("p_iiuserid"));
		if (p == null)
			return Data.fail("Profile not found.");
		// The app sends doubled prefixes, and the course patterns as p_vvcoursepatterniv.
		Data.copy(p, r, "vemail1=p_vvemail1", "iregionofstudyid=p_iiregionofstudyid", "icourseid=p_iicourseid",
				"vbranchid=p_vvbranchid", "vcoursepatternid=p_vvcoursepatterniv", "vsubcode=p_vvsubcode",
				"iinstituteid=p_iiinstituteid", "icityid=p_iicityid", "vfirstname=p_vvfirstname", "vlastname=p_vvlastname",
				"vaddress1=p_vvaddress1", "vaddress2=p_vvaddress2", "vmobile1=p_vvmobile1", "vmobile2=p_vvmobile2",
				"vphone1=p_vvphone1", "vphone2=p_vvphone2", "vemail2=p_vvemail2");
		d.updateLogin(r.get("p_iiuserid"), r.get("p_vvemail1"), r.get("p_vvpassword"),
				r.get("p_vvfirstname") + " " + r.get("p_vvlastname"));
		return Data.ok("Profile updated successfully.");
	}

	/** The subjects chosen in the faculty profile (vsubcode, comma-separated codes). */
	static List<JSONObject> subjects(Data d, String userId) {
		JSONObject p = d.row("faculty_profiles", "iuserid", userId);
		return BookApi.subjectsByCodes(d, p == null ? "" : p.optString("vsubcode"));
	}

	/** Syllabi of the faculty's region and course, for the branches in the profile, narrowed by the request. */
	static List<JSONObject> syllabi(Data d, Req r) {
		JSONObject p = d.row("faculty_profiles", "iuserid", r.get("iUserId"));
		List<JSONObject> rows = new ArrayList<>();
		if (p != null)
			for (JSONObject s : d.all("syllabi"))
				if (s.optString("irosid").equals(p.optString("iregionofstudyid")) && s.optString("icourseid").equals(p.optString("icourseid"))
						&& Data.inCsv(p.optString("vbranchid"), s.optString("ibranchid"))
						&& (r.get("iRosId").isEmpty() || r.get("iRosId").equals(s.optString("irosid")))
						&& (r.get("iCourseId").isEmpty() || r.get("iCourseId").equals(s.optString("icourseid"))))
					rows.add(s);
		return rows;
	}

	/** Distinct regions, courses or branches (by idKey) of the faculty's syllabi. */
	static String syllabusLevel(Data d, Req r, String idKey, String table) throws Exception {
		Map<String, JSONObject> rows = new LinkedHashMap<>();
		for (JSONObject s : syllabi(d, r))
			rows.put(s.optString(idKey), Data.obj("id", s.optString(idKey), "vname", d.name(table, s.optString(idKey))));
		return Data.ok(rows.isEmpty() ? "No syllabus found." : "", new ArrayList<>(rows.values()));
	}

	static String syllabusPatterns(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : syllabi(d, r))
			rows.add(Data.obj("id", s.optString("icoursepatternid"), "vname", d.name("coursepatterns", s.optString("icoursepatternid")),
					"vsylabusfilepath", s.optString("vfilepath"), "ibranchid", s.optString("ibranchid")));
		return Data.ok(rows.isEmpty() ? "No syllabus found." : "", rows);
	}

	static String timetable(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject t : d.where("faculty_timetable", "iuserid", r.get("iUserId")))
			if (r.get("id").isEmpty() || r.get("id").equals(t.optString("id"))) {
				JSONObject o = Data.pick(t, "id", "iday", "ifromhr", "ifrommin", "itohr", "itomin", "vlocation", "vtypeoflacture",
						"vsubjectcode");
				JSONObject s = d.row("subjects", "vcode", t.optString("vsubjectcode"));
				o.put("vsubjectname", s == null ? "" : s.optString("vname"));
				rows.add(o);
			}
		rows.sort(Comparator.comparingInt((JSONObject o) -> Data.num(o.optString("iday")))
				.thenComparingInt(o -> Data.num(o.optString("ifromhr")) * 60 + Data.num(o.optString("ifrommin"))));
		return Data.ok(rows.isEmpty() ? "No lectures in your timetable yet." : "", rows);
	}

	/** Keys: id ("" or "0" = new), iUserId, iday (1 = Sunday), ifromhr, ifrommin, itohr, itomin (24 h), vlocation, vtypeoflacture, vsubjectcode. */
	static String saveTimetable(Data d, Req r) throws Exception {
		if (d.user(r.get("iUserId")) == null || Data.num(r.get("iday")) < 1 || Data.num(r.get("iday")) > 7 || r.get("ifromhr").isEmpty()
				|| r.get("itohr").isEmpty())
			return Data.fail("Please give the day and the lecture times.");
		JSONObject t;
		if (Data.any(r.get("id"), "")) {
			t = Data.obj("id", d.nextId("faculty_timetable", "id"), "iuserid", r.get("iUserId"));
			d.add("faculty_timetable", t);
		} else {
			t = d.row("faculty_timetable", "id", r.get("id"));
			if (t == null || !t.optString("iuserid").equals(r.get("iUserId")))
				return Data.fail("Timetable entry not found.");
		}
		Data.copy(t, r, "iday=iday", "ifromhr=ifromhr", "ifrommin=ifrommin", "itohr=itohr", "itomin=itomin", "vlocation=vlocation",
				"vtypeoflacture=vtypeoflacture", "vsubjectcode=vsubjectcode");
		return Data.ok("Timetable saved successfully.", List.of(Data.obj("id", t.optString("id"))));
	}

	static String who(Data d, String userId, JSONObject communication) {
		JSONObject u = d.user(userId);
		return u != null ? u.optString("vname") : d.name("publishers", communication.optString("ipublisherid"));
	}

	static List<JSONObject> thread(Data d, String communicationId) {
		List<JSONObject> rows = d.where("communication_messages", "icommunicationid", communicationId);
		rows.sort(Comparator.comparing(o -> o.optString("dmodifiedon")));
		return rows;
	}

	static String communications(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		DateTimeFormatter shown = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
		for (JSONObject c : d.where("communications", "iuserid", r.get("iUserId"))) {
			List<JSONObject> msgs = thread(d, c.optString("id"));
			JSONObject last = msgs.isEmpty() ? new JSONObject() : msgs.get(msgs.size() - 1);
			String when = last.optString("dmodifiedon");
			rows.add(Data.obj("id", c.optString("id"), "vsubject", c.optString("vsubject"), "ipublisherid", c.optString("ipublisherid"),
					"vpublishername", d.name("publishers", c.optString("ipublisherid")), "sortkey", when,
					"vlastmodifiedtime", when.isEmpty() ? "" : LocalDateTime.parse(when).format(shown),
					"vlastupdatedby", who(d, last.optString("imodifiedby"), c)));
		}
		rows.sort(Comparator.comparing((JSONObject o) -> o.optString("sortkey")).reversed());
		return Data.ok(rows.isEmpty() ? "No communications yet." : "", rows);
	}

	static String messages(Data d, Req r) throws Exception {
		JSONObject c = d.row("communications", "id", r.get("iCommunicationId"));
		if (c == null || !c.optString("iuserid").equals(r.get("iUserId")))
			return Data.fail("Communication not found.");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject m : thread(d, c.optString("id"))) {
			JSONObject o = Data.pick(m, "id", "icommunicationid", "vquery", "vattachmentpath", "imodifiedby", "dmodifiedon");
			JSONObject u = d.user(m.optString("imodifiedby"));
			String type = u == null ? "" : u.optString("iusertypeid");
			o.put("vactiveflag", "Y");
			o.put("vsubject", c.optString("vsubject"));
			o.put("vpublishername", d.name("publishers", c.optString("ipublisherid")));
			o.put("vfacultyname", type.equals("3") ? u.optString("vname") : "");
			o.put("vauthorname", type.equals("2") ? u.optString("vname") : "");
			rows.add(o);
		}
		return Data.ok("", rows);
	}

	/** Keys: iCommunicationId ("" or "0" = new thread), iPublisherId, vSubject, vQuery, vAttachmentPath, iUserId. */
	static String saveCommunication(Data d, Req r) throws Exception {
		String user = r.get("iUserId");
		if (d.user(user) == null || (r.get("vQuery").isEmpty() && r.get("vAttachmentPath").isEmpty()))
			return Data.fail("Please type a query or attach a file.");
		JSONObject c;
		if (Data.any(r.get("iCommunicationId"), "")) {
			if (r.get("vSubject").isEmpty() || r.get("iPublisherId").isEmpty())
				return Data.fail("Please give a subject and a publisher.");
			c = Data.obj("id", d.nextId("communications", "id"), "iuserid", user, "ipublisherid", r.get("iPublisherId"),
					"vsubject", r.get("vSubject"));
			d.add("communications", c);
		} else {
			c = d.row("communications", "id", r.get("iCommunicationId"));
			if (c == null || !c.optString("iuserid").equals(user))
				return Data.fail("Communication not found.");
		}
		d.add("communication_messages", Data.obj("id", d.nextId("communication_messages", "id"), "icommunicationid", c.optString("id"),
				"vquery", r.get("vQuery"), "vattachmentpath", r.get("vAttachmentPath"), "imodifiedby", user,
				"dmodifiedon", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))));
		return Data.ok("Communication sent successfully.", List.of(Data.obj("id", c.optString("id"))));
	}
}
