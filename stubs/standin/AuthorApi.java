// Stand-in for the app's web service (and file hosts), for tests and the start command:
// the author's profile, subjects (those of the author's courses), books, question papers and syllabus.
package standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class AuthorApi {

	static void register(StandInServer s) {
		s.on("GetAuthorProfile", AuthorApi::profile);
		s.on("UpdateAuthorProfile", AuthorApi::updateProfile);
		s.on("GetAuthorSubjects", AuthorApi::subjectList);
		s.on("GetAuthorBooks", (d, r) -> BookApi.books(d, subjects(d, r.get("iUserId")), r.get("vSubjectCode")));
		s.on("GetAuthorQuestionPaper", (d, r) -> BookApi.papers(d, subjects(d, r.get("iUserId")), "id", r.get("iSubjectId"), r));
		s.on("GetAuthorSyllabus", AuthorApi::syllabus);
		s.profileCheck("2", (d, id) -> {
			JSONObject p = d.row("author_profiles", "iuserid", id);
			return p != null && !p.optString("vregionofstudyid").isEmpty() && !p.optString("vcourseid").isEmpty();
		});
	}

	static String profile(Data d, Req r) throws Exception {
		return ReferenceApi.profile(d, "author_profiles", r.get("iUserId"), "vmobile1", "vmobile2", "vemail1",
				"vemail2", "vfirstname", "vlastname", "vaddress1", "vaddress2", "vphone1", "vphone2",
				"vregionofstudyid", "vcourseid");
	}

	static String updateProfile(Data d, Req r) throws Exception {
		JSONObject p = d.row("author_profiles", "iuserid", r.get("iUserId"));
		if (p == null)
			return Data.fail("Profile not found.");
		Data.copy(p, r, "vemail1=vEmail1", "vfirstname=vFirstName", "vlastname=vLastName", "vaddress1=vAddress1",
				"vaddress2=vAddress2", "vmobile1=vMobile1", "vmobile2=vMobile2", "vphone1=vPhone1", "vphone2=vPhone2",
				"vemail2=vEmail2", "vregionofstudyid=vRegionofStudyId", "vcourseid=vCourseId", "icityid=iCityId");
		d.updateLogin(r.get("iUserId"), r.get("vEmail1"), r.get("vPassword"), r.get("vFirstName") + " " + r.get("vLastName"));
		return Data.ok("Profile updated successfully.");
	}

	/** Subjects of the courses in the author's profile. */
	static List<JSONObject> subjects(Data d, String userId) {
		JSONObject p = d.row("author_profiles", "iuserid", userId);
		List<JSONObject> rows = new ArrayList<>();
		if (p != null)
			for (JSONObject s : d.all("subjects"))
				if (Data.inCsv(p.optString("vcourseid"), s.optString("icourseid")))
					rows.add(s);
		return rows;
	}

	static String subjectList(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : subjects(d, r.get("iUserId")))
			rows.add(Data.pick(s, "id", "vname", "vcode"));
		return Data.ok(rows.isEmpty() ? "No subjects found. Please complete your profile." : "", rows);
	}

	/** The app shows a syllabus's description in four columns: region, course, branch, pattern. */
	static String syllabus(Data d, Req r) throws Exception {
		JSONObject p = d.row("author_profiles", "iuserid", r.get("iUserId"));
		List<JSONObject> rows = new ArrayList<>();
		if (p != null)
			for (JSONObject s : d.all("syllabi"))
				if (Data.inCsv(p.optString("vcourseid"), s.optString("icourseid")))
					rows.add(Data.obj("vdescription", d.name("ros", s.optString("irosid")) + "," + d.name("courses", s.optString("icourseid"))
							+ "," + d.name("branches", s.optString("ibranchid")) + "," + d.name("coursepatterns", s.optString("icoursepatternid")),
							"vsylabusfilepath", s.optString("vfilepath")));
		return Data.ok(rows.isEmpty() ? "No syllabus found for your courses." : "", rows);
	}
}
