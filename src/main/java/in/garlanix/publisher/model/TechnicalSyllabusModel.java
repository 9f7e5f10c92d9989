/*
 * Pairs a description with a file path as two public strings, both set by the constructor.
 */
package in.garlanix.publisher.model;

public class TechnicalSyllabusModel {

	/**
	 * These fields are public, so callers can read or assign them directly and the accessors add
	 * nothing beyond that.
	 */
	public String vdescription;
	public String vsylabusfilepath;
	

	public TechnicalSyllabusModel(String vdescription, String vsylabusfilepath) {
		super();
		this.vdescription = vdescription;
		this.vsylabusfilepath = vsylabusfilepath;
	}

	public String getVdescription() {
		return vdescription;
	}

	public void setVdescription(String vdescription) {
		this.vdescription = vdescription;
	}

	public String getVsylabusfilepath() {
		return vsylabusfilepath;
	}

	public void setVsylabusfilepath(String vsylabusfilepath) {
		this.vsylabusfilepath = vsylabusfilepath;
	}

}
