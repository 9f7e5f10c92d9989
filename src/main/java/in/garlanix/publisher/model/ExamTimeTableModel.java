/*
 * Holds five string values and one int, isubid, in private fields with getters, setters and a
 * toString listing them all.
 */
package in.garlanix.publisher.model;

public class ExamTimeTableModel {
	private String vdate;
	private String vsubcode;
	private String vsubname;
	private String vfromtime;
	private String vtotime;
	/**
	 * isubid is the only int field, so it can never be null and the constructor must receive a
	 * number. FacultyQuestionPaperModel keeps a field of the same name as a String, so copying
	 * values between the two needs conversion.
	 */
	private int isubid;

	/**
	 * vdate, vfromtime and vtotime are not parsed or checked, so any text is stored exactly as
	 * given.
	 */
	public ExamTimeTableModel(String vdate, String vsubcode, String vsubname, String vfromtime, String vtotime,
			int isubid) {
		super();
		this.vdate = vdate;
		this.vsubcode = vsubcode;
		this.vsubname = vsubname;
		this.vfromtime = vfromtime;
		this.vtotime = vtotime;
		this.isubid = isubid;
	}

	public String getVdate() {
		return vdate;
	}

	public void setVdate(String vdate) {
		this.vdate = vdate;
	}

	public String getVsubcode() {
		return vsubcode;
	}

	public void setVsubcode(String vsubcode) {
		this.vsubcode = vsubcode;
	}

	public String getVsubname() {
		return vsubname;
	}

	public void setVsubname(String vsubname) {
		this.vsubname = vsubname;
	}

	public String getVfromtime() {
		return vfromtime;
	}

	public void setVfromtime(String vfromtime) {
		this.vfromtime = vfromtime;
	}

	public String getVtotime() {
		return vtotime;
	}

	public void setVtotime(String vtotime) {
		this.vtotime = vtotime;
	}

	public int getIsubid() {
		return isubid;
	}

	public void setIsubid(int isubid) {
		this.isubid = isubid;
	}

	@Override
	public String toString() {
		return "ExamTimeTableModel [vdate=" + vdate + ", vsubcode=" + vsubcode + ", vsubname=" + vsubname
				+ ", vfromtime=" + vfromtime + ", vtotime=" + vtotime + ", isubid=" + isubid + "]";
	}

}
