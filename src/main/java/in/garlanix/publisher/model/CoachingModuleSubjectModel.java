/*
 * Holds six string values and implements Serializable. The fields have no access modifier, so
 * other classes in this package can read and write them directly, bypassing the setters. toString
 * lists all six fields.
 */
package in.garlanix.publisher.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM computes one from the class shape, so changing the
 * fields breaks reading back instances serialized earlier.
 */
public class CoachingModuleSubjectModel implements Serializable {
	String id;
	String icoachingclassid;
	String vsubcode;
	String vsubname;
	String vsubdtls;
	String vcoursename;

	/**
	 * Arguments are assigned in declared order. All six are String, so swapped arguments compile
	 * without warning.
	 */
	public CoachingModuleSubjectModel(String id, String icoachingclassid, String vsubcode, String vsubname,
			String vsubdtls, String vcoursename) {

		this.id = id;
		this.icoachingclassid = icoachingclassid;
		this.vsubcode = vsubcode;
		this.vsubname = vsubname;
		this.vsubdtls = vsubdtls;
		this.vcoursename = vcoursename;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcoachingclassid() {
		return icoachingclassid;
	}

	public void setIcoachingclassid(String icoachingclassid) {
		this.icoachingclassid = icoachingclassid;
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

	public String getVsubdtls() {
		return vsubdtls;
	}

	public void setVsubdtls(String vsubdtls) {
		this.vsubdtls = vsubdtls;
	}

	public String getVcoursename() {
		return vcoursename;
	}

	public void setVcoursename(String vcoursename) {
		this.vcoursename = vcoursename;
	}

	@Override
	public String toString() {
		return "CoachingModuleSubjectModel [id=" + id + ", icoachingclassid=" + icoachingclassid + ", vsubcode="
				+ vsubcode + ", vsubname=" + vsubname + ", vsubdtls=" + vsubdtls + ", vcoursename=" + vcoursename
				+ "]";
	}

}
