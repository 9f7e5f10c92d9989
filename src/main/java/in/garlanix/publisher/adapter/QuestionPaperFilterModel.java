/*
 * Holds a subject name, month and year as strings, each with a getter and setter; toString renders
 * all three in a bracketed form.
 */
package in.garlanix.publisher.adapter;

public class QuestionPaperFilterModel {
	
	private String vsubname;
	private String imonth;
	private String iyear;
	
	/**
	 * Values are stored as given, with no checks, so null or empty strings pass straight through.
	 */
	public QuestionPaperFilterModel(String vsubname, String imonth, String iyear) {
		super();
		this.vsubname = vsubname;
		this.imonth = imonth;
		this.iyear = iyear;
	}

	public String getVsubname() {
		return vsubname;
	}

	public void setVsubname(String vsubname) {
		this.vsubname = vsubname;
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

	@Override
	public String toString() {
		return "QuestionPaperFilterModel [vsubname=" + vsubname + ", imonth="
				+ imonth + ", iyear=" + iyear + "]";
	}

	
	
}
