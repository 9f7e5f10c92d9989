/*
 * Holds eight private string values with getters, setters and a toString listing them all.
 */
package in.garlanix.publisher.model;

public class FacultyQuestionPaperModel {
	private String id;
	/**
	 * isubid, imonth and iyear are Strings here, unlike the int isubid in ExamTimeTableModel, so
	 * numeric comparison or sorting needs parsing. Sorted as text, "10" comes before "9".
	 */
	private String isubid;
	private String imonth;
	private String iyear;
	private String vfilepath;
	private String vsubname;
	private String vcode;
	/**
	 * imonth and vmonthname are stored independently, and nothing here keeps them consistent with
	 * each other.
	 */
	private String vmonthname;

	/**
	 * Arguments are assigned in declared order. All eight are String, so swapping imonth and iyear
	 * still compiles and stores the wrong values.
	 */
	public FacultyQuestionPaperModel(String id, String isubid, String imonth, String iyear, String vfilepath,
			String vsubname, String vcode, String vmonthname) {
		super();
		this.id = id;
		this.isubid = isubid;
		this.imonth = imonth;
		this.iyear = iyear;
		this.vfilepath = vfilepath;
		this.vsubname = vsubname;
		this.vcode = vcode;
		this.vmonthname = vmonthname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsubid() {
		return isubid;
	}

	public void setIsubid(String isubid) {
		this.isubid = isubid;
	}

	public String getImonth() {
		return imonth;
	}

	public void setImonth(String imonth) {
		this.imonth = imonth;
	}

	public String getIyear() {
		return iyear;
	}

	public void setIyear(String iyear) {
		this.iyear = iyear;
	}

	public String getVfilepath() {
		return vfilepath;
	}

	public void setVfilepath(String vfilepath) {
		this.vfilepath = vfilepath;
	}

	public String getVsubname() {
		return vsubname;
	}

	public void setVsubname(String vsubname) {
		this.vsubname = vsubname;
	}

	public String getVcode() {
		return vcode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public String getVmonthname() {
		return vmonthname;
	}

	public void setVmonthname(String vmonthname) {
		this.vmonthname = vmonthname;
	}

	@Override
	public String toString() {
		return "FacultyQuestionPaperModel [id=" + id + ", isubid=" + isubid + ", imonth=" + imonth + ", iyear=" + iyear
				+ ", vfilepath=" + vfilepath + ", vsubname=" + vsubname + ", vcode=" + vcode + ", vmonthname="
				+ vmonthname + "]";
	}

}
