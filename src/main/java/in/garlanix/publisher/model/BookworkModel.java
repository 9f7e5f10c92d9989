/*
 * Bundles ten string values for one record, stored in public fields with matching getters and
 * setters and no toString. Since the fields are public, any holder of an instance can change them
 * without going through a setter.
 */
package in.garlanix.publisher.model;

public class BookworkModel {
	public String id;
	public String vbookcode;
	public String vbooktitle;
	public String vsubjectname;
	public String vauthorname;
	public String vbookname;
	public String vrosname;
	public String vcoursename;
	public String vbranchname;
	public String vcoursepatternname;

	/**
	 * The ten String parameters are assigned in field declaration order. With so many arguments of
	 * one type, swapping neighbours such as vrosname and vcoursename compiles and quietly stores
	 * data in the wrong field. The super call is the implicit Object constructor and changes
	 * nothing.
	 */
	public BookworkModel(String id, String vbookcode, String vbooktitle, String vsubjectname, String vauthorname,
			String vbookname, String vrosname, String vcoursename, String vbranchname, String vcoursepatternname) {
		super();
		this.id = id;
		this.vbookcode = vbookcode;
		this.vbooktitle = vbooktitle;
		this.vsubjectname = vsubjectname;
		this.vauthorname = vauthorname;
		this.vbookname = vbookname;
		this.vrosname = vrosname;
		this.vcoursename = vcoursename;
		this.vbranchname = vbranchname;
		this.vcoursepatternname = vcoursepatternname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVbookcode() {
		return vbookcode;
	}

	public void setVbookcode(String vbookcode) {
		this.vbookcode = vbookcode;
	}

	public String getVbooktitle() {
		return vbooktitle;
	}

	public void setVbooktitle(String vbooktitle) {
		this.vbooktitle = vbooktitle;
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

	/**
	 * vbookname is a separate field from vbooktitle, so code that reads one will not see a value
	 * set only through the other.
	 */
	public String getVbookname() {
		return vbookname;
	}

	public void setVbookname(String vbookname) {
		this.vbookname = vbookname;
	}

	public String getVrosname() {
		return vrosname;
	}

	public void setVrosname(String vrosname) {
		this.vrosname = vrosname;
	}

	public String getVcoursename() {
		return vcoursename;
	}

	public void setVcoursename(String vcoursename) {
		this.vcoursename = vcoursename;
	}

	public String getVbranchname() {
		return vbranchname;
	}

	public void setVbranchname(String vbranchname) {
		this.vbranchname = vbranchname;
	}

	public String getVcoursepatternname() {
		return vcoursepatternname;
	}

	public void setVcoursepatternname(String vcoursepatternname) {
		this.vcoursepatternname = vcoursepatternname;
	}

}
