/*
 * Groups nine string values for one row, with public fields plus matching getters and setters.
 * Every value, fbookprice and iqty included, is a String, so any sum or comparison must parse it
 * first and deal with text that is not numeric. No toString is declared, so printing an instance
 * shows the default class name and hash.
 */
package in.garlanix.publisher.model;

public class BookListDetailModel {
	public String fbookprice;
	public String vcoursepatternname;
	public String vauthorname;
	public String vbooktitle;
	public String vbookcode;
	public String vrosnamem;
	public String vpublishername;
	public String vcoursename;
	public String iqty;

	/**
	 * Nine String parameters are assigned in declared order. They all share one type, so the
	 * compiler cannot catch two arguments passed in the wrong position. Nothing is checked or
	 * trimmed.
	 */
	public BookListDetailModel(String fbookprice, String vcoursepatternname, String vauthorname, String vbooktitle,
			String vbookcode, String vrosnamem, String vpublishername, String vcoursename, String iqty) {

		this.fbookprice = fbookprice;
		this.vcoursepatternname = vcoursepatternname;
		this.vauthorname = vauthorname;
		this.vbooktitle = vbooktitle;
		this.vbookcode = vbookcode;
		this.vrosnamem = vrosnamem;
		this.vpublishername = vpublishername;
		this.vcoursename = vcoursename;
		this.iqty = iqty;

	}

	/**
	 * The iqty accessors come first here, although iqty is the last constructor argument.
	 */
	public String getIqty() {
		return iqty;
	}

	public void setIqty(String iqty) {
		this.iqty = iqty;
	}

	public String getFbookprice() {
		return fbookprice;
	}

	public void setFbookprice(String fbookprice) {
		this.fbookprice = fbookprice;
	}

	public String getVcoursepatternname() {
		return vcoursepatternname;
	}

	public void setVcoursepatternname(String vcoursepatternname) {
		this.vcoursepatternname = vcoursepatternname;
	}

	public String getVauthorname() {
		return vauthorname;
	}

	public void setVauthorname(String vauthorname) {
		this.vauthorname = vauthorname;
	}

	public String getVbooktitle() {
		return vbooktitle;
	}

	public void setVbooktitle(String vbooktitle) {
		this.vbooktitle = vbooktitle;
	}

	public String getVbookcode() {
		return vbookcode;
	}

	public void setVbookcode(String vbookcode) {
		this.vbookcode = vbookcode;
	}

	public String getVrosnamem() {
		return vrosnamem;
	}

	public void setVrosnamem(String vrosnamem) {
		this.vrosnamem = vrosnamem;
	}

	public String getVpublishername() {
		return vpublishername;
	}

	public void setVpublishername(String vpublishername) {
		this.vpublishername = vpublishername;
	}

	public String getVcoursename() {
		return vcoursename;
	}

	public void setVcoursename(String vcoursename) {
		this.vcoursename = vcoursename;
	}

}
