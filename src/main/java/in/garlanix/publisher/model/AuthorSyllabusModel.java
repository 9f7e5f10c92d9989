/*
 * Carries five string values for one record, set by position in the constructor. The fields are
 * public and also have getters and setters, so callers can write them directly and skip the
 * setters.
 */
package in.garlanix.publisher.model;

public class AuthorSyllabusModel {
	public String id;
	public String vsylabusfilepath;
	public String vrosname;
	public String vcoursename;
	public String vcoursepatternname;

	/**
	 * Arguments are assigned in declared order, and all five are String, so swapped arguments
	 * still compile. The fully qualified java.lang.String is the same type as String.
	 */
	public AuthorSyllabusModel(String id, java.lang.String vsylabusfilepath, String vrosname, String vcoursename,
			String vcoursepatternname) {

		this.id = id;
		this.vsylabusfilepath = vsylabusfilepath;
		this.vrosname = vrosname;
		this.vcoursename = vcoursename;
		this.vcoursepatternname = vcoursepatternname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVsylabusfilepath() {
		return vsylabusfilepath;
	}

	public void setVsylabusfilepath(String vsylabusfilepath) {
		this.vsylabusfilepath = vsylabusfilepath;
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

	public String getVcoursepatternname() {
		return vcoursepatternname;
	}

	public void setVcoursepatternname(String vcoursepatternname) {
		this.vcoursepatternname = vcoursepatternname;
	}

}
