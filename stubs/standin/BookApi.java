// Stand-in for the app's web service (and file hosts), for tests and the start command:
// book detail, the question-paper download counter, and the book / question-paper rows
// that the student, author, faculty, bookseller and technical areas share.
package standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class BookApi {

	static void register(StandInServer s) {
		s.on("GetBookInfo", BookApi::bookInfo);
		s.on("UpdateDownloadCounter", BookApi::downloadCounter);
	}

	static String bookInfo(Data d, Req r) throws Exception {
		JSONObject b = d.row("books", "vbookcode", r.get("vBookCode"));
		return b == null ? Data.fail("Book not found.") : Data.ok("", List.of(view(d, b)));
	}

	static String downloadCounter(Data d, Req r) throws Exception {
		JSONObject p = d.row("questionpapers", "id", r.get("iQuestionPaperId"));
		if (p == null)
			return Data.fail("Question paper not found.");
		p.put("idownloads", Data.num(p.optString("idownloads")) + 1);
		return Data.ok("Download counted.");
	}

	/** The subject row of a book or question paper (by vsubcode), or an empty object. */
	static JSONObject subject(Data d, JSONObject row) {
		JSONObject s = d.row("subjects", "vcode", row.optString("vsubcode"));
		return s == null ? new JSONObject() : s;
	}

	/** A book with the names of its subject, author, publisher, region, course, branch and pattern. */
	static JSONObject view(Data d, JSONObject b) throws Exception {
		JSONObject s = subject(d, b);
		JSONObject a = d.row("authors", "vcode", b.optString("vauthorcode"));
		JSONObject o = Data.pick(b, "vbookcode", "vbooktitle", "fprice", "vcoverpath", "vebookpath", "vebook",
				"vebookactcode", "visbnnumber", "dvalidtill", "vcategoryname", "vauthorcode", "ipublisherid", "vsubcode");
		o.put("id", b.optString("id"));
		o.put("vbookname", b.optString("vbooktitle"));
		o.put("vauthorname", a == null ? "" : a.optString("vauthorname"));
		o.put("vsubjectcode", s.optString("vcode"));
		o.put("vsubjectname", s.optString("vname"));
		o.put("vsubname", s.optString("vname"));
		for (String k : new String[] { "irosid", "icourseid", "ibranchid", "icoursepatternid" })
			o.put(k, s.optString(k));
		o.put("vrosname", d.name("ros", s.optString("irosid")));
		o.put("vcoursename", d.name("courses", s.optString("icourseid")));
		o.put("vbranchname", d.name("branches", s.optString("ibranchid")));
		o.put("vcoursepatternname", d.name("coursepatterns", s.optString("icoursepatternid")));
		o.put("vpublishername", d.name("publishers", b.optString("ipublisherid")));
		return o;
	}

	/** Books of the given subjects, filtered by subject code ("" = all). */
	static String books(Data d, List<JSONObject> subjects, String subCode) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject b : d.all("books"))
			if (has(subjects, b.optString("vsubcode")) && Data.any(subCode, b.optString("vsubcode")))
				rows.add(view(d, b));
		return Data.ok(rows.isEmpty() ? "No books found." : "", rows);
	}

	/**
	 * Question papers of the given subjects; subjectFilter is matched against the subject's
	 * subjectKey ("id" or "vcode"), "" or "0" = all; likewise iMonth and iYear.
	 */
	static String papers(Data d, List<JSONObject> subjects, String subjectKey, String subjectFilter, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject p : d.all("questionpapers")) {
			JSONObject s = subject(d, p);
			if (!has(subjects, p.optString("vsubcode")) || !Data.any(subjectFilter, s.optString(subjectKey))
					|| !Data.any(r.get("iMonth"), p.optString("imonth")) || !Data.any(r.get("iYear"), p.optString("iyear")))
				continue;
			rows.add(Data.obj("id", Data.num(p.optString("id")), "isubid", Data.num(s.optString("id")),
					"imonth", Data.num(p.optString("imonth")), "iyear", Data.num(p.optString("iyear")),
					"vfilestatus", p.optString("vfilestatus", "Y"), "vdisplaystatus", p.optString("vdisplaystatus", "Y"),
					"vfilepath", p.optString("vfilepath"), "vmonthname", Data.monthName(Data.num(p.optString("imonth"))),
					"vsubname", s.optString("vname"), "vcode", s.optString("vcode"), "vsubcode", s.optString("vcode")));
		}
		return Data.ok(rows.isEmpty() ? "No question papers found." : "", rows);
	}

	static boolean has(List<JSONObject> subjects, String code) {
		for (JSONObject s : subjects)
			if (s.optString("vcode").equals(code))
				return true;
		return false;
	}

	/** Subjects whose code is in a comma-separated list. */
	static List<JSONObject> subjectsByCodes(Data d, String csv) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject s : d.all("subjects"))
			if (Data.inCsv(csv, s.optString("vcode")))
				rows.add(s);
		return rows;
	}
}
