/*
 * Holds four private string values, set together by the constructor, editable through setters and
 * listed by toString.
 */
package in.garlanix.publisher.model;

public class CoachingClassModel {
	/**
	 * icoachingclassid is a String, as in CoachingModuleSubjectModel, so values can be compared
	 * with equals without conversion.
	 */
	private String icoachingclassid;
	private String vcoachingclassname;
	private String vcontactperson;
	private String vmobile1;

	/**
	 * Arguments map in order to icoachingclassid, vcoachingclassname, vcontactperson and vmobile1.
	 * All are String, so a misordered call compiles, and vmobile1 gets no format check.
	 */
	public CoachingClassModel(String icoachingclassid, String vcoachingclassname, String vcontactperson,
			String vmobile1) {
		super();
		this.icoachingclassid = icoachingclassid;
		this.vcoachingclassname = vcoachingclassname;
		this.vcontactperson = vcontactperson;
		this.vmobile1 = vmobile1;
	}

	public String getIcoachingclassid() {
		return icoachingclassid;
	}

	public void setIcoachingclassid(String icoachingclassid) {
		this.icoachingclassid = icoachingclassid;
	}

	public String getVcoachingclassname() {
		return vcoachingclassname;
	}

	public void setVcoachingclassname(String vcoachingclassname) {
		this.vcoachingclassname = vcoachingclassname;
	}

	public String getVcontactperson() {
		return vcontactperson;
	}

	public void setVcontactperson(String vcontactperson) {
		this.vcontactperson = vcontactperson;
	}

	public String getVmobile1() {
		return vmobile1;
	}

	public void setVmobile1(String vmobile1) {
		this.vmobile1 = vmobile1;
	}

	@Override
	public String toString() {
		return "CoachingClassModel [icoachingclassid=" + icoachingclassid + ", vcoachingclassname="
				+ vcoachingclassname + ", vcontactperson=" + vcontactperson + ", vmobile1=" + vmobile1 + "]";
	}

}
