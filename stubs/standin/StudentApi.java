// Stand-in for the app's web service (and file hosts), for tests and the start command:
// the student's profile, subjects, books, question papers, exam timetable, syllabus and results.
package standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class StudentApi {

	static void register(StandInServer s) {
		s.on("GetStudentProfile", StudentApi::profile);
		s.on("UpdateStudentProfile", StudentApi::updateProfile);
		s.on("GetSubjects", StudentApi::subjectList);
		s.on("GetBooks", (d, r) -> BookApi.books(d, subjects(d, r.get("iUserId")), r.get("vSubCode")));
		s.on("GetQuestionPaper", (d, r) -> BookApi.papers(d, subjects(d, r.get("iUserId")), "id", r.get("iSubjectId"), r));
		s.on("GetExamTimeTable", StudentApi::examTimetable);
		s.on("GetSyllabus", StudentApi::syllabus);
		s.on("GetResult", StudentApi::results);
		s.profileCheck("1", (d, id) -> {
			JSONObject p = d.row("student_profiles", "iuserid", id);
			return p != null && !p.optString("iregionofstudyid").isEmpty() && !p.optString("iinstituteid").isEmpty()
					&& !p.optString("icourseid").isEmpty() && !p.optString("ibranchid").isEmpty()
					&& !p.optString("vcoursepatternid").isEmpty();
		});
	}

	static String profile(Data d, Req r) throws Exception {
		return ReferenceApi.profile(d, "student_profiles", r.get("iUserId"), "vmobile1", "vmobile2", "vemail1",
				"vemail2", "vfirstname", "vlastname", "iregionofstudyid", "iinstituteid", "icourseid", "ibranchid",
				"vcoursepatternid");
	}

	static String updateProfile(Data d, Req r) throws Exception {
		JSONObject p = d.row("student_profiles", "iuserid", r.get("p_iuserid"));
		if (p == null)
			return Data.fail("Profile not found.");
		Data.copy(p, r, "vfirstname=p_vfirstname", "vlastname=p_vlastname", "vemail1=p_vemail1", "vemail2=p_vemail2",
				"vmobile1=p_vmobile1", "vmobile2=p_vmobile2", "icityid=p_icityid", "iregionofstudyid=p_irosid",
				"icourseid=p_icourseid", "ibranchid=p_ibranchid", "iinstituteid=p_iinstituteid",
				"vcoursepatternid=p_vcoursepatternid");
		d.updateLogin(r.get("p_iuserid"), r.get("p_vemail1"), r.get("p_vpassword"), r.get("p_vfirstname") + " " + r.get("p_vlastname"));
		return Data.ok("Profile updated successfully.");
	}

	/** Whether a row (subject, syllabus, result) belongs to the student's region, course, branch and patterns. */
	static boolean ofStudent(JSONObject p, JSONObject row) {
		return !p.optString("icourseid").isEmpty() && row.optString("irosid").equals(p.optString("iregionofstudyid"))
				&& row.optString("icourseid").equals(p.optString("icourseid"))
				&& row.optString("ibranchid").equals(p.optString("ibranchid"))
				&& Data.inCsv(p.optString("vcoursepatternid"), row.optString("icoursepatternid"));
	}

	static List<JSONObject> ofStudent(Data d, String userId, String table) {
		JSONObject p = d.row("student_profiles", "iuserid", userId);
		List<JSONObject> rows = new ArrayList<>();
		if (p != null)
			for (JSONObject o : d.all(table))
				if (ofStudent(p, o))
					rows.add(o);
		return rows;
	}

	static List<JSONObject> subjects(Data d, String userId) {
		return ofStudent(d, userId, "subjects");
	}

	static String subjectList(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : subjects(d, r.get("iUserId")))
			rows.add(Data.obj("isubid", Data.num(s.optString("id")), "vsubcode", s.optString("vcode"), "vsubname", s.optString("vname")));
		return Data.ok(rows.isEmpty() ? "No subjects found. Please complete your profile." : "", rows);
	}

	/** Exam dates of the student's subjects; imonth/iyear filter the date, vfromTime/vToTime the times. */
	static String examTimetable(Data d, Req r) throws Exception {
		List<JSONObject> subjects = subjects(d, r.get("iUserId"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject e : d.all("exam_timetable")) {
			JSONObject s = BookApi.subject(d, e);
			String date = e.optString("vdate"); // yyyy-MM-ddTHH:mm:ss
			if (!BookApi.has(subjects, e.optString("vsubcode")) || !Data.any(r.get("vSubCode"), e.optString("vsubcode"))
					|| !Data.any(r.get("imonth"), String.valueOf(Data.num(date.substring(5, 7))))
					|| !Data.any(r.get("iyear"), date.substring(0, 4))
					|| (!r.get("vfromTime").isEmpty() && e.optString("vfromtime").compareTo(r.get("vfromTime")) < 0)
					|| (!r.get("vToTime").isEmpty() && e.optString("vtotime").compareTo(r.get("vToTime")) > 0))
				continue;
			rows.add(Data.obj("vdate", date, "vsubcode", s.optString("vcode"), "vsubname", s.optString("vname"),
					"vfromtime", e.optString("vfromtime"), "vtotime", e.optString("vtotime"), "isubid", Data.num(s.optString("id"))));
		}
		rows.sort((a, b) -> a.optString("vdate").compareTo(b.optString("vdate")));
		return Data.ok(rows.isEmpty() ? "No exams found." : "", rows);
	}

	/** Adds the names of a row's region, course, branch and pattern. */
	static JSONObject names(Data d, JSONObject row, JSONObject o) throws Exception {
		o.put("vrosname", d.name("ros", row.optString("irosid")));
		o.put("vcoursename", d.name("courses", row.optString("icourseid")));
		o.put("vbranchname", d.name("branches", row.optString("ibranchid")));
		o.put("vcoursepatternname", d.name("coursepatterns", row.optString("icoursepatternid")));
		return o;
	}

	static String syllabus(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : ofStudent(d, r.get("iUserId"), "syllabi"))
			rows.add(names(d, s, Data.obj("vsyllabusdownloadlink", s.optString("vfilepath"), "vdescription", s.optString("vdescription"))));
		return Data.ok(rows.isEmpty() ? "No syllabus found for your course." : "", rows);
	}

	static String results(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : ofStudent(d, r.get("iUserId"), "results"))
			rows.add(names(d, s, Data.obj("vresultlink", s.optString("vresultlink"))));
		return Data.ok(rows.isEmpty() ? "No results declared yet." : "", rows);
	}
}
