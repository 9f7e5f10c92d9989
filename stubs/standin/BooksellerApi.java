// Stand-in for the app's web service (and file hosts), for tests and the start command:
// the bookseller's profile, the publisher's catalogue lookups, and book orders.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BooksellerApi {

	private static final String[] PROFILE = { "vname", "vabbr", "vaddress1", "vaddress2", "vemail1", "vemail2", "vmobile1",
			"vmobile2", "vphone1", "vphone2", "vregionofstudyid", "vcontactperson", "vcontactpersonmobile", "vcontactpersonemail",
			"vcontactpersondesignation", "vnotificationemail", "vnotificationmobile", "vsalesemail", "vsalesmobile", "vaccountemail",
			"vaccountmobile", "vpurchaseemail", "vpurchasemobile", "vlogo", "id" };

	static void register(StandInServer s) {
		s.on("GetBookSellerProfile", BooksellerApi::profile);
		s.on("UpdateBookSellerProfile", BooksellerApi::updateProfile);
		s.on("GetRosFromPublisher", BooksellerApi::rosFromPublisher);
		s.on("GetCoursePatternFromRosAndPublisher", (d, r) -> fromPublisher(d, r.get("iPublisherId"), r.get("irosid"), "icoursepatternid", "coursepatterns", "id"));
		s.on("GetBranchFromRosAndPublisher", (d, r) -> fromPublisher(d, r.get("iPublisherId"), r.get("iRosId"), "ibranchid", "branches", "ibranchid"));
		s.on("GetBookSellerBooks", BooksellerApi::books);
		s.on("GetBookSellerOrders", BooksellerApi::orders);
		s.on("GetBookSellerOrderDetails", BooksellerApi::orderDetails);
		s.on("BookSellerPlaceOrder", BooksellerApi::placeOrder);
	}

	static String profile(Data d, Req r) throws Exception {
		return ReferenceApi.profile(d, "booksellers", r.get("iUserId"), PROFILE);
	}

	static String updateProfile(Data d, Req r) throws Exception {
		JSONObject b = d.row("booksellers", "iuserid", r.get("iUserId"));
		if (b == null)
			return Data.fail("Profile not found.");
		Data.copy(b, r, "vemail1=vEmail1", "vname=vBookSellerName", "vabbr=vAbbr", "vregionofstudyid=vRegionofStudyId",
				"vaddress1=vAddress1", "vaddress2=vAddress2", "icityid=iCityId", "vmobile1=vMobile1", "vmobile2=vMobile2",
				"vphone1=vPhone1", "vphone2=vPhone2", "vemail2=vEmail2", "vcontactperson=vContactPerson",
				"vcontactpersonemail=vContactPersonEmail", "vcontactpersonmobile=vContactPersonMobile",
				"vcontactpersondesignation=vContactPersonDesignation", "vnotificationemail=vNotificationEmail",
				"vnotificationmobile=vNotificationMobile", "vsalesemail=vSalesEmail", "vsalesmobile=vSalesMobile",
				"vaccountemail=vAccountEmail", "vaccountmobile=vAccountMobile", "vpurchaseemail=vPurchaseEmail",
				"vpurchasemobile=vPurchaseMobile");
		d.updateLogin(r.get("iUserId"), r.get("vEmail1"), r.get("vPassword"), r.get("vBookSellerName"));
		return Data.ok("Profile updated successfully.");
	}

	/** Views of the publisher's books. */
	static List<JSONObject> publisherBooks(Data d, String publisherId) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject b : d.where("books", "ipublisherid", publisherId))
			rows.add(BookApi.view(d, b));
		return rows;
	}

	/** Regions of the publisher's books, within the bookseller's regions when the shop has any. */
	static String rosFromPublisher(Data d, Req r) throws Exception {
		JSONObject seller = d.row("booksellers", "id", r.get("iBookSellerId"));
		String mine = seller == null ? "" : seller.optString("vregionofstudyid");
		Map<String, JSONObject> rows = new LinkedHashMap<>();
		for (JSONObject b : publisherBooks(d, r.get("iPublisherId")))
			if (mine.isEmpty() || Data.inCsv(mine, b.optString("irosid")))
				rows.put(b.optString("irosid"), Data.obj("id", b.optString("irosid"), "vname", b.optString("vrosname")));
		return Data.ok(rows.isEmpty() ? "No records found." : "", new ArrayList<>(rows.values()));
	}

	/** Distinct branches or course patterns (by key) of the publisher's books in a region. */
	static String fromPublisher(Data d, String publisher, String ros, String key, String table, String outKey) throws Exception {
		Map<String, JSONObject> rows = new LinkedHashMap<>();
		for (JSONObject b : publisherBooks(d, publisher))
			if (b.optString("irosid").equals(ros))
				rows.put(b.optString(key), Data.obj(outKey, b.optString(key), "vname", d.name(table, b.optString(key))));
		return Data.ok(rows.isEmpty() ? "No records found." : "", new ArrayList<>(rows.values()));
	}

	static String books(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject b : publisherBooks(d, r.get("iPublisherId")))
			if (Data.any(r.get("iRosId"), b.optString("irosid")) && Data.any(r.get("iCourseId"), b.optString("icourseid"))
					&& Data.any(r.get("iBranchId"), b.optString("ibranchid"))
					&& Data.any(r.get("iCoursePatternId"), b.optString("icoursepatternid")))
				// the app reads fprice with Integer.parseInt, so whole numbers only
				rows.add(Data.obj("id", b.optString("id"), "vbookcode", b.optString("vbookcode"), "vbooktitle", b.optString("vbooktitle"),
						"fprice", String.valueOf(Math.round(Double.parseDouble(b.optString("fprice", "0")))),
						"vauthorname", b.optString("vauthorname")));
		return Data.ok(rows.isEmpty() ? "No books found." : "", rows);
	}

	static int quantity(JSONObject order) {
		int n = 0;
		JSONArray lines = order.optJSONArray("lines");
		for (int i = 0; lines != null && i < lines.length(); i++)
			n += lines.optJSONObject(i).optInt("iqty");
		return n;
	}

	static double amount(JSONObject order) {
		double n = 0;
		JSONArray lines = order.optJSONArray("lines");
		for (int i = 0; lines != null && i < lines.length(); i++)
			n += lines.optJSONObject(i).optDouble("damt", 0);
		return n;
	}

	static boolean hasBook(JSONObject order, String code) {
		JSONArray lines = order.optJSONArray("lines");
		for (int i = 0; lines != null && i < lines.length(); i++)
			if (lines.optJSONObject(i).optString("vbookcode").equals(code))
				return true;
		return false;
	}

	/** Orders of the bookseller, filtered by every key given ("" = any); dates as yyyy-MM-dd. */
	static String orders(Data d, Req r) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : d.where("orders", "ibooksellerid", r.get("iBooksellerId"))) {
			double amt = amount(o);
			String date = o.optString("dorderdate");
			if (!Data.any(r.get("iPublisherId"), o.optString("ipublisherid")) || !Data.any(r.get("iRosId"), o.optString("iregionofstudyid"))
					|| !Data.any(r.get("iCourseId"), o.optString("icourseid")) || !Data.any(r.get("iBranchId"), o.optString("ibranchid"))
					|| !Data.any(r.get("iCoursePatternId"), o.optString("icoursepatternid"))
					|| !(r.get("vBookCode").isEmpty() || hasBook(o, r.get("vBookCode"))) || !Data.any(r.get("vStatus"), o.optString("vstatus"))
					|| (!r.get("dFromAmt").isEmpty() && amt < Double.parseDouble(r.get("dFromAmt")))
					|| (!r.get("dToAmt").isEmpty() && amt > Double.parseDouble(r.get("dToAmt")))
					|| (!r.get("vFromDate").isEmpty() && date.compareTo(r.get("vFromDate")) < 0)
					|| (!r.get("vToDate").isEmpty() && date.compareTo(r.get("vToDate")) > 0))
				continue;
			rows.add(Data.obj("iorderid", o.optString("iorderid"), "iorderno", o.optString("iorderno"),
					"dtotamt", String.valueOf(Math.round(amt)), "vpublishername", d.name("publishers", o.optString("ipublisherid")),
					"iqty", String.valueOf(quantity(o)), "vstatus", o.optString("vstatus"), "vcomment", o.optString("vcomment"),
					"vorderdate", LocalDate.parse(date).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH))));
		}
		rows.sort((a, b) -> Data.num(b.optString("iorderno")) - Data.num(a.optString("iorderno")));
		return Data.ok(rows.isEmpty() ? "No orders found." : "", rows);
	}

	static String orderDetails(Data d, Req r) throws Exception {
		JSONObject o = d.row("orders", "iorderid", r.get("iOrderId"));
		if (o == null)
			return Data.fail("Order not found.");
		List<JSONObject> rows = new ArrayList<>();
		JSONArray lines = o.getJSONArray("lines");
		for (int i = 0; i < lines.length(); i++) {
			JSONObject line = lines.getJSONObject(i);
			JSONObject b = d.row("books", "vbookcode", line.optString("vbookcode"));
			JSONObject v = b == null ? new JSONObject() : BookApi.view(d, b);
			JSONObject row = Data.pick(v, "vbookcode", "vbooktitle", "vauthorname", "vrosname", "vcoursename", "vcoursepatternname",
					"vpublishername");
			row.put("vbookcode", line.optString("vbookcode"));
			row.put("fbookprice", v.optString("fprice", "0"));
			row.put("iqty", line.optInt("iqty"));
			row.put("damt", line.optString("damt"));
			rows.add(row);
		}
		return Data.ok("", rows);
	}

	/** vJsonString: {"orderhdr":{ibooksellerid, ipublisherid, ..., vcomment, "orderdtl":[{vbookcode, iqty, damt}]}} */
	static String placeOrder(Data d, Req r) throws Exception {
		JSONObject all = new JSONObject(r.get("vJsonString"));
		JSONObject hdr = all.getJSONObject("orderhdr");
		JSONArray dtl = hdr.has("orderdtl") ? hdr.getJSONArray("orderdtl") : all.optJSONArray("orderdtl");
		if (d.row("booksellers", "id", hdr.optString("ibooksellerid")) == null)
			return Data.fail("Bookseller not found.");
		if (dtl == null || dtl.length() == 0)
			return Data.fail("Please select at least one book.");
		JSONArray lines = new JSONArray();
		for (int i = 0; i < dtl.length(); i++) {
			JSONObject l = dtl.getJSONObject(i);
			lines.put(Data.obj("vbookcode", l.optString("vbookcode"), "iqty", l.optInt("iqty"), "damt", l.optString("damt")));
		}
		String id = d.nextId("orders", "iorderid");
		String no = d.nextId("orders", "iorderno");
		JSONObject o = Data.pick(hdr, "ibooksellerid", "ipublisherid", "iregionofstudyid", "icourseid", "ibranchid",
				"icoursepatternid", "vcomment");
		o.put("iorderid", id);
		o.put("iorderno", no);
		o.put("dorderdate", LocalDate.now().toString());
		o.put("vstatus", "I");
		o.put("imodifiedby", hdr.optString("imodifiedby"));
		o.put("lines", lines);
		d.add("orders", o);
		return Data.ok("Your order has been placed.", List.of(Data.obj("iorderno", no, "iorderid", id)));
	}
}
