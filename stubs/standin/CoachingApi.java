// Stand-in for the app's web service (and file hosts), for tests and the start command:
// the coaching class's profile and subject details, and the students' coaching class search.
package standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CoachingApi {

	static void register(StandInServer s) {
		s.on("GetCoachingProfile", CoachingApi::profile);
		s.on("UpdateCoachingProfile", CoachingApi::updateProfile);
		s.on("GetCoachingSubjects", CoachingApi::subjects);
		s.on("UpdateCoachingSubjectDetails", CoachingApi::updateSubject);
		s.on("GetCoachingClass", CoachingApi::search);
		s.on("GetCoachingClassSubDetails", CoachingApi::classDetails);
	}

	static String profile(Data d, Req r) throws Exception {
		return ReferenceApi.profile(d, "coaching_classes", r.get("iUserId"), "icoachingclassid", "vname",
				"vcontactperson", "vmobile1", "vmobile2", "vemail1", "vemail2", "vphone1", "vphone2", "vaddress1",
				"vaddress2");
	}

	static String updateProfile(Data d, Req r) throws Exception {
		JSONObject c = d.row("coaching_classes", "iuserid", r.get("iUserId"));
		if (c == null)
			return Data.fail("Profile not found.");
		// vContactPersonaName is the app's spelling
		Data.copy(c, r, "vemail1=vEmail1", "vname=vCoachingClassName", "vaddress1=vAddress1", "vaddress2=vAddress2",
				"icityid=iCityId", "vcontactperson=vContactPersonaName", "vmobile1=vMobile1", "vmobile2=vMobile2",
				"vphone1=vPhone1", "vphone2=vPhone2", "vemail2=vEmail2");
		d.updateLogin(r.get("iUserId"), r.get("vEmail1"), r.get("vPassword"), r.get("vCoachingClassName"));
		return Data.ok("Profile updated successfully.");
	}

	static String subjects(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject cs : d.where("coaching_subjects", "icoachingclassid", r.get("iCoachingClassId"))) {
			JSONObject s = BookApi.subject(d, cs);
			JSONObject o = Data.pick(cs, "id", "icoachingclassid", "vsubcode", "vsubdtls");
			o.put("vsubname", s.optString("vname"));
			o.put("vcoursename", d.name("courses", s.optString("icourseid")));
			rows.add(o);
		}
		return Data.ok(rows.isEmpty() ? "No subjects found." : "", rows);
	}

	static String updateSubject(Data d, Req r) throws Exception {
		JSONObject cs = d.row("coaching_subjects", "id", r.get("Id"));
		JSONObject c = cs == null ? null : d.row("coaching_classes", "icoachingclassid", cs.optString("icoachingclassid"));
		if (c == null || !c.optString("iuserid").equals(r.get("iUserId")))
			return Data.fail("Subject not found.");
		cs.put("vsubdtls", r.get("vSubDetails"));
		return Data.ok("Subject details updated successfully.");
	}

	/** Classes in the given city / state / country ("" = any). */
	static String search(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject c : d.all("coaching_classes")) {
			JSONObject place = ReferenceApi.place(d, c.optString("icityid"));
			if (Data.any(r.get("iCityId"), place.optString("icityid")) && Data.any(r.get("iStateId"), place.optString("istateid"))
					&& Data.any(r.get("iCountryId"), place.optString("icountryid")))
				rows.add(Data.obj("icoachingclassid", c.optString("icoachingclassid"), "vcoachingclassname", c.optString("vname"),
						"vcontactperson", c.optString("vcontactperson"), "vmobile1", c.optString("vmobile1")));
		}
		return Data.ok(rows.isEmpty() ? "No coaching classes found." : "", rows);
	}

	/** One row per subject of the class, each repeating the class details. */
	static String classDetails(Data d, Req r) throws Exception {
		JSONObject c = d.row("coaching_classes", "icoachingclassid", r.get("iCoachingClassId"));
		if (c == null)
			return Data.fail("Coaching class not found.");
		String address = String.join(", ", c.optString("vaddress1"), c.optString("vaddress2"), d.name("cities", c.optString("icityid")))
				.replaceAll("(, )+", ", ").replaceAll("^, |, $", "");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject cs : d.where("coaching_subjects", "icoachingclassid", c.optString("icoachingclassid")))
			rows.add(Data.obj("vcoachingclassname", c.optString("vname"), "vcontactperson", c.optString("vcontactperson"),
					"vmobile1", c.optString("vmobile1"), "vemail", c.optString("vemail1"), "address", address,
					"vsubname", BookApi.subject(d, cs).optString("vname"), "vsubdtls", cs.optString("vsubdtls")));
		return Data.ok(rows.isEmpty() ? "This class has not listed any subjects yet." : "", rows);
	}
}
