/*
 * Holds two private string values with getters, setters and a toString listing both.
 */
package in.garlanix.publisher.model;

public class CoachingClassDetailModel {
	/**
	 * These empty-string initializers never survive construction, because the only constructor
	 * overwrites both fields. Passing null leaves them null.
	 */
	private String vsubname = "";
	private String vsubdtls = "";

	public CoachingClassDetailModel(String vsubname, String vsubdtls) {
		this.vsubname = vsubname;
		this.vsubdtls = vsubdtls;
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

	@Override
	public String toString() {
		return "CoachingClassDetailModel [vsubname=" + vsubname + ", vsubdtls=" + vsubdtls + "]";
	}

}
