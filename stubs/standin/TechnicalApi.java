// Stand-in for the app's web service (and file hosts), for tests and the start command:
// the technical editor's profile, book / QR / solution work, question papers, syllabus,
// daily worksheets and uploaded files.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class TechnicalApi {

	private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

	static void register(StandInServer s) {
		s.on("GetTechProfile", TechnicalApi::profile);
		s.on("UpdateTechProfile", TechnicalApi::updateProfile);
		s.on("GetTechBookWork", TechnicalApi::bookWork);
		s.on("GetTechQRWork", (d, r) -> subjectWork(d, r, "tech_qrwork"));
		s.on("GetTechSolutionWork", (d, r) -> subjectWork(d, r, "tech_solutionwork"));
		s.on("SaveTechBookWork", (d, r) -> saveWork(d, r, "tech_bookwork", "vbookcode"));
		s.on("SaveTechQRWork", (d, r) -> saveWork(d, r, "tech_qrwork", "vsubcode"));
		s.on("SaveTechSoultionWork", (d, r) -> saveWork(d, r, "tech_solutionwork", "vsubcode"));
		s.on("DeleteTechBookWork", (d, r) -> delete(d, "tech_bookwork", r.get("vBookWorkId"), r.get("iTechnicalEditorId")));
		s.on("DeleteTechQRWork", (d, r) -> delete(d, "tech_qrwork", r.get("vQRWorkId"), r.get("iTechnicalEditorId")));
		s.on("DeleteTechSolutionWork", (d, r) -> delete(d, "tech_solutionwork", r.get("vSolutionWorkId"), r.get("iTechnicalEditorId")));
		s.on("GetTechSubjectForQRWork", (d, r) -> subjects(d.all("subjects"), "vcode"));
		s.on("GetTechSubjects", (d, r) -> subjects(editorSubjects(d, r.get("iTechEditorId")), "vsubcode"));
		s.on("GetTechQuestionPaper", (d, r) -> BookApi.papers(d, editorSubjects(d, r.get("iTechEditorId")), "vcode", r.get("vSubjectCode"), r));
		s.on("GetTechSyllabus", TechnicalApi::syllabus);
		s.on("GetTechWorksheetInfo", TechnicalApi::worksheets);
		s.on("SaveTechWorkSheetInfo", TechnicalApi::saveWorksheet);
		s.on("DeleteTechWorksheetInfo", (d, r) -> delete(d, "tech_worksheets", r.get("iWorksheetInfoId"), r.get("iTechnicalEditorId")));
		s.on("UploadTechWorkSheetFile", TechnicalApi::upload);
		s.on("GetTechUploadFiles", TechnicalApi::files);
		s.on("UploadTechEditorFile", TechnicalApi::upload);
		s.on("SaveTechUploadFile", TechnicalApi::saveFile);
		s.on("DeleteTechUploadFile", (d, r) -> delete(d, "tech_uploadfiles", r.get("iUploadFileId"), r.get("iTechnicalEditorId")));
	}

	static String profile(Data d, Req r) throws Exception {
		return ReferenceApi.profile(d, "tech_editors", r.get("iUserId"), "id", "vmobile1", "vmobile2", "vphone1",
				"vphone2", "vaddress1", "vaddress2", "vemail1", "vemail2", "vfirstname", "vlastname");
	}

	static String updateProfile(Data d, Req r) throws Exception {
		JSONObject e = d.row("tech_editors", "iuserid", r.get("iUserId"));
		if (e == null)
			return Data.fail("Profile not found.");
		Data.copy(e, r, "vemail1=vEmail1", "vfirstname=vFirstName", "vlastname=vLastName", "vaddress1=vAddress1", "vaddress2=vAddress2",
				"vmobile1=vMobile1", "vmobile2=vMobile2", "vphone1=vPhone1", "vphone2=vPhone2", "vemail2=vEmail2", "icityid=iCityId");
		d.updateLogin(r.get("iUserId"), r.get("vEmail1"), r.get("vPassword"), r.get("vFirstName") + " " + r.get("vLastName"));
		return Data.ok("Profile updated successfully.");
	}

	/** The subjects the editor works on (vsubcode of the editor, comma-separated codes). */
	static List<JSONObject> editorSubjects(Data d, String editorId) {
		JSONObject e = d.row("tech_editors", "id", editorId);
		return BookApi.subjectsByCodes(d, e == null ? "" : e.optString("vsubcode"));
	}

	static String subjects(List<JSONObject> subjects, String codeKey) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : subjects)
			rows.add(Data.obj(codeKey, s.optString("vcode"), "vsubname", s.optString("vname")));
		return Data.ok(rows.isEmpty() ? "No subjects found." : "", rows);
	}

	/** Whether a subject (or book view) passes the region / course / branch / pattern / subject filters. */
	static boolean passes(Req r, JSONObject s, String subjectCode) {
		return Data.any(r.get("iRosId"), s.optString("irosid")) && Data.any(r.get("iCourseId"), s.optString("icourseid"))
				&& Data.any(r.get("iBranchId"), s.optString("ibranchid"))
				&& Data.any(r.get("iCoursePatternId"), s.optString("icoursepatternid")) && Data.any(r.get("vSubjectCode"), subjectCode);
	}

	static List<JSONObject> sorted(List<JSONObject> rows) {
		rows.sort(Comparator.comparingInt((JSONObject o) -> Data.num(o.optString("idisplayorder")) == 0 ? Integer.MAX_VALUE
				: Data.num(o.optString("idisplayorder"))).thenComparingInt(o -> Data.num(o.optString("id"))));
		return rows;
	}

	static String bookWork(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject w : d.where("tech_bookwork", "ieditorid", r.get("iTechEditorId"))) {
			JSONObject b = d.row("books", "vbookcode", w.optString("vbookcode"));
			JSONObject v = b == null ? new JSONObject() : BookApi.view(d, b);
			if (!passes(r, v, v.optString("vsubcode")) || !Data.any(r.get("vAuthorCode"), v.optString("vauthorcode"))
					|| !Data.any(r.get("vBookCode"), w.optString("vbookcode")))
				continue;
			JSONObject o = Data.pick(v, "vbooktitle", "vauthorname", "vrosname", "vcoursename", "vbranchname", "vcoursepatternname",
					"vsubname", "vsubcode");
			for (String k : new String[] { "id", "ieditorid", "vbookcode", "idisplayorder", "vstatus" })
				o.put(k, w.optString(k));
			rows.add(o);
		}
		return Data.ok(rows.isEmpty() ? "No book work found." : "", sorted(rows));
	}

	static String subjectWork(Data d, Req r, String table) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject w : d.where(table, "ieditorid", r.get("iTechEditorId"))) {
			JSONObject s = BookApi.subject(d, w);
			if (!passes(r, s, w.optString("vsubcode")))
				continue;
			JSONObject o = Data.pick(w, "id", "ieditorid", "vsubcode", "idisplayorder", "vstatus");
			o.put("vsubname", s.optString("vname"));
			rows.add(o);
		}
		return Data.ok(rows.isEmpty() ? "No work found." : "", sorted(rows));
	}

	/**
	 * vJsonString: {"imodifiedby", "ieditorid", "iactionid": 1 (add/edit: rows {id (0 = new), idisplayorder, code})
	 * or 2 (status: rows {id, vstatus}), "bookwork" | "qrwork" | "solutionwork": [rows]}.
	 */
	static String saveWork(Data d, Req r, String table, String codeKey) throws Exception {
		JSONObject all = new JSONObject(r.get("vJsonString"));
		String editor = all.optString("ieditorid");
		if (d.row("tech_editors", "id", editor) == null)
			return Data.fail("Technical editor not found.");
		JSONArray rows = all.optJSONArray("bookwork");
		if (rows == null)
			rows = all.optJSONArray("qrwork");
		if (rows == null)
			rows = all.optJSONArray("solutionwork");
		if (rows == null || rows.length() == 0)
			return Data.fail("Nothing to save.");
		boolean status = all.optInt("iactionid", 1) == 2;
		for (int i = 0; i < rows.length(); i++) {
			String code = rows.getJSONObject(i).optString(codeKey);
			if (!status && d.row(codeKey.equals("vbookcode") ? "books" : "subjects", codeKey.equals("vbookcode") ? "vbookcode" : "vcode", code) == null)
				return Data.fail("Unknown code " + code + ".");
		}
		for (int i = 0; i < rows.length(); i++) {
			JSONObject in = rows.getJSONObject(i);
			String id = in.optString("id");
			JSONObject w = d.row(table, "id", id);
			if (w != null && !w.optString("ieditorid").equals(editor))
				w = null;
			if (status) {
				if (w != null)
					w.put("vstatus", in.optString("vstatus"));
			} else {
				if (w == null) {
					w = Data.obj("id", d.nextId(table, "id"), "ieditorid", editor, "vstatus", "I");
					d.add(table, w);
				}
				w.put(codeKey, in.optString(codeKey));
				w.put("idisplayorder", in.optString("idisplayorder", "0"));
				w.put("imodifiedby", all.optString("imodifiedby"));
			}
		}
		return Data.ok(status ? "Job status updated successfully." : "Work saved successfully.");
	}

	static String delete(Data d, String table, String id, String editor) throws Exception {
		return d.remove(table, "id", id, "ieditorid", editor) ? Data.ok("Deleted successfully.") : Data.fail("Record not found.");
	}

	/**
	 * Syllabi of the courses of the editor's subjects. The screen shows vdescription in four columns
	 * (it splits it at commas and needs four parts): region, course, branch, course pattern.
	 */
	static String syllabus(Data d, Req r) throws Exception {
		List<JSONObject> subjects = editorSubjects(d, r.get("iTechEditorId"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : d.all("syllabi")) {
			boolean mine = false;
			for (JSONObject sub : subjects)
				mine |= sub.optString("icourseid").equals(s.optString("icourseid"));
			if (mine)
				rows.add(Data.obj("vdescription", String.join(",", d.name("ros", s.optString("irosid")), d.name("courses", s.optString("icourseid")),
						d.name("branches", s.optString("ibranchid")), d.name("coursepatterns", s.optString("icoursepatternid"))),
						"vsylabusfilepath", s.optString("vfilepath")));
		}
		return Data.ok(rows.isEmpty() ? "No syllabus found." : "", rows);
	}

	/** yyyy-MM-dd from yyyy-MM-dd or dd-MMM-yyyy; "" when empty or unreadable. */
	static String isoDate(String s) {
		try {
			return LocalDate.parse(s).toString();
		} catch (Exception e) {
			try {
				return LocalDate.parse(s, SHOWN).toString();
			} catch (Exception e2) {
				return "";
			}
		}
	}

	/** Worksheets of the editor that overlap vStartDate..vEndDate (either may be ""); dates shown as dd-MMM-yyyy. */
	static String worksheets(Data d, Req r) throws Exception {
		String from = isoDate(r.get("vStartDate")), to = isoDate(r.get("vEndDate"));
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject w : d.where("tech_worksheets", "ieditorid", r.get("iTechEditorId"))) {
			String start = w.optString("dstartdate"), end = w.optString("dtodate");
			if ((!from.isEmpty() && end.compareTo(from) < 0) || (!to.isEmpty() && start.compareTo(to) > 0))
				continue;
			JSONObject o = Data.pick(w, "id", "ieditorid", "ipublisherid", "vworkdone", "vattachmentfilepath", "imodifiedby");
			o.put("dstartdate", LocalDate.parse(start).format(SHOWN));
			o.put("dtodate", LocalDate.parse(end).format(SHOWN));
			o.put("vpublishername", d.name("publishers", w.optString("ipublisherid")));
			o.put("sortkey", start);
			rows.add(o);
		}
		rows.sort(Comparator.comparing((JSONObject o) -> o.optString("sortkey")).reversed());
		return Data.ok(rows.isEmpty() ? "No worksheets found." : "", rows);
	}

	/** Keys as the app sends them, typos included: dStatrtDate, vWordDone. */
	static String saveWorksheet(Data d, Req r) throws Exception {
		String editor = r.get("iTechnicalEditorId");
		String start = isoDate(r.get("dStatrtDate")), end = isoDate(r.get("dToDate"));
		if (d.row("tech_editors", "id", editor) == null)
			return Data.fail("Technical editor not found.");
		if (start.isEmpty() || end.isEmpty() || end.compareTo(start) < 0)
			return Data.fail("Please give a valid start and end date.");
		JSONObject w;
		if (Data.any(r.get("iWorksheetInfoId"), "")) {
			w = Data.obj("id", d.nextId("tech_worksheets", "id"), "ieditorid", editor);
			d.add("tech_worksheets", w);
		} else {
			w = d.row("tech_worksheets", "id", r.get("iWorksheetInfoId"));
			if (w == null || !w.optString("ieditorid").equals(editor))
				return Data.fail("Worksheet not found.");
		}
		Data.copy(w, r, "ipublisherid=iPublisherId", "vworkdone=vWordDone", "vattachmentfilepath=vAttachmentFilePath", "imodifiedby=iUserId");
		w.put("dstartdate", start);
		w.put("dtodate", end);
		return Data.ok("Worksheet saved successfully.");
	}

	static String upload(Data d, Req r) throws Exception {
		return r.file == null ? Data.fail("No file received.") : Data.uploaded(d.store(r.fileName, r.file));
	}

	static String files(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject f : d.where("tech_uploadfiles", "ieditorid", r.get("iTechEditorId")))
			rows.add(Data.pick(f, "id", "vfiledescription", "vfilename", "vfilepath"));
		return Data.ok(rows.isEmpty() ? "No files uploaded yet." : "", rows);
	}

	static String saveFile(Data d, Req r) throws Exception {
		String editor = r.get("iEditorId");
		if (d.row("tech_editors", "id", editor) == null)
			return Data.fail("Technical editor not found.");
		JSONObject f;
		if (Data.any(r.get("iUploadFileId"), "")) {
			if (r.get("vFilePath").isEmpty())
				return Data.fail("Please choose a file to upload.");
			f = Data.obj("id", d.nextId("tech_uploadfiles", "id"), "ieditorid", editor);
			d.add("tech_uploadfiles", f);
		} else {
			f = d.row("tech_uploadfiles", "id", r.get("iUploadFileId"));
			if (f == null || !f.optString("ieditorid").equals(editor))
				return Data.fail("File not found.");
		}
		f.put("vfiledescription", r.get("vFileDesc"));
		if (!r.get("vFilePath").isEmpty()) {
			f.put("vfilepath", r.get("vFilePath"));
			f.put("vfilename", r.get("vFileName"));
		}
		f.put("imodifiedby", r.get("iUserId"));
		return Data.ok("File saved successfully.");
	}
}
