/*
 * Holds six private string values with getters, setters and a toString listing them all.
 */
package in.garlanix.publisher.model;

public class FacultyBookModel {
	private String vbooktitle;
	private String fprice;
	private String vebook;
	private String vcoverpath;
	private String vauthorname;
	private String vbookcode;

	/**
	 * Parameter order is vbooktitle, fprice, vebook, vcoverpath, vauthorname, vbookcode. BookModel
	 * instead takes vbooktitle fourth and vbookcode seventh, so copying between the two classes
	 * must map by name, not by position.
	 */
	public FacultyBookModel(String vbooktitle, String fprice, String vebook, String vcoverpath, String vauthorname,
			String vbookcode) {
		super();
		this.vbooktitle = vbooktitle;
		this.fprice = fprice;
		this.vebook = vebook;
		this.vcoverpath = vcoverpath;
		this.vauthorname = vauthorname;
		this.vbookcode = vbookcode;
	}

	public String getVbooktitle() {
		return vbooktitle;
	}

	public void setVbooktitle(String vbooktitle) {
		this.vbooktitle = vbooktitle;
	}

	public String getFprice() {
		return fprice;
	}

	public void setFprice(String fprice) {
		this.fprice = fprice;
	}

	public String getVebook() {
		return vebook;
	}

	public void setVebook(String vebook) {
		this.vebook = vebook;
	}

	public String getVcoverpath() {
		return vcoverpath;
	}

	public void setVcoverpath(String vcoverpath) {
		this.vcoverpath = vcoverpath;
	}

	public String getVauthorname() {
		return vauthorname;
	}

	public void setVauthorname(String vauthorname) {
		this.vauthorname = vauthorname;
	}

	public String getVbookcode() {
		return vbookcode;
	}

	public void setVbookcode(String vbookcode) {
		this.vbookcode = vbookcode;
	}

	/**
	 * Null fields print as the text null, and fprice is shown exactly as stored, with no number
	 * formatting.
	 */
	@Override
	public String toString() {
		return "FacultyBookModel [vbooktitle=" + vbooktitle + ", fprice=" + fprice + ", vebook=" + vebook
				+ ", vcoverpath=" + vcoverpath + ", vauthorname=" + vauthorname + ", vbookcode=" + vbookcode + "]";
	}

}
