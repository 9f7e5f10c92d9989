/*
 * Holds two private string values, vtitle and vdescription, with no validation, so null or empty
 * text passes through unchanged.
 */
package in.garlanix.publisher.model;

public class AnnouncementModel {
	private String vtitle;
	private String vdescription;

	public AnnouncementModel(String vtitle, String vdescription) {
		super();
		this.vtitle = vtitle;
		this.vdescription = vdescription;
	}

	public String getVtitle() {
		return vtitle;
	}

	public void setVtitle(String vtitle) {
		this.vtitle = vtitle;
	}

	public String getVdescription() {
		return vdescription;
	}

	public void setVdescription(String vdescription) {
		this.vdescription = vdescription;
	}

	/**
	 * A null field prints as the text null, because string concatenation converts null that way.
	 */
	@Override
	public String toString() {
		return "AnnouncementModel [vtitle=" + vtitle + ", vdescription=" + vdescription + "]";
	}

}
