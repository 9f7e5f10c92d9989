/*
 * Holds eight string values, all private and reached only through getters and setters, with a
 * toString that lists every field. The single constructor sets all eight at once and no field has
 * a default, so a value left out must be passed as null or empty.
 */
package in.garlanix.publisher.model;

public class BookModel {
	private String vsubjectcode;
	private String vsubjectname;
	private String vauthorname;
	private String vbooktitle;
	private String fprice;
	private String vcoverpath;
	private String vbookcode;
	private String vebookpath;

	/**
	 * Parameter order is vsubjectcode, vsubjectname, vauthorname, vbooktitle, fprice, vcoverpath,
	 * vbookcode, vebookpath. This differs from the order in FacultyBookModel, and since every
	 * parameter is String, a misordered call still compiles.
	 */
	public BookModel(String vsubjectcode, String vsubjectname, String vauthorname, String vbooktitle, String fprice,
			String vcoverpath, String vbookcode, String vebookpath) {
		super();
		this.vsubjectcode = vsubjectcode;
		this.vsubjectname = vsubjectname;
		this.vauthorname = vauthorname;
		this.vbooktitle = vbooktitle;
		this.fprice = fprice;
		this.vcoverpath = vcoverpath;
		this.vbookcode = vbookcode;
		this.vebookpath = vebookpath;
	}

	public String getVsubjectcode() {
		return vsubjectcode;
	}

	public void setVsubjectcode(String vsubjectcode) {
		this.vsubjectcode = vsubjectcode;
	}

	public String getVsubjectname() {
		return vsubjectname;
	}

	public void setVsubjectname(String vsubjectname) {
		this.vsubjectname = vsubjectname;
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

	public String getFprice() {
		return fprice;
	}

	public void setFprice(String fprice) {
		this.fprice = fprice;
	}

	public String getVcoverpath() {
		return vcoverpath;
	}

	public void setVcoverpath(String vcoverpath) {
		this.vcoverpath = vcoverpath;
	}

	public String getVbookcode() {
		return vbookcode;
	}

	public void setVbookcode(String vbookcode) {
		this.vbookcode = vbookcode;
	}

	public String getVebookpath() {
		return vebookpath;
	}

	public void setVebookpath(String vebookpath) {
		this.vebookpath = vebookpath;
	}

	/**
	 * Null fields appear as the text null in the output, because string concatenation converts
	 * null that way.
	 */
	@Override
	public String toString() {
		return "BookModel [vsubjectcode=" + vsubjectcode + ", vsubjectname=" + vsubjectname + ", vauthorname="
				+ vauthorname + ", vbooktitle=" + vbooktitle + ", fprice=" + fprice + ", vcoverpath=" + vcoverpath
				+ ", vbookcode=" + vbookcode + ", vebookpath=" + vebookpath + "]";
	}

}
