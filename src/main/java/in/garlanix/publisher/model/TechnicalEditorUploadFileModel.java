/*
 * Describes an uploaded file by id, description, name and path, all strings set by the constructor
 * and replaceable by setters without checks.
 */
package in.garlanix.publisher.model;

import java.io.Serializable;

/**
 * Serializable lets instances go through Java object serialization; every field is a String, which
 * is serializable too.
 */
public class TechnicalEditorUploadFileModel implements Serializable {

	String id;
	String vfiledescription;
	String vfilename;
	String vfilepath;

	/**
	 * Arguments are positional Strings in the order id, description, name, path, so a swap is not
	 * caught at compile time.
	 */
	public TechnicalEditorUploadFileModel(String id, String vfiledescription, String vfilename, String vfilepath) {
		super();
		this.id = id;
		this.vfiledescription = vfiledescription;
		this.vfilename = vfilename;
		this.vfilepath = vfilepath;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVfiledescription() {
		return vfiledescription;
	}

	public void setVfiledescription(String vfiledescription) {
		this.vfiledescription = vfiledescription;
	}

	public String getVfilename() {
		return vfilename;
	}

	public void setVfilename(String vfilename) {
		this.vfilename = vfilename;
	}

	public String getVfilepath() {
		return vfilepath;
	}

	public void setVfilepath(String vfilepath) {
		this.vfilepath = vfilepath;
	}

	/**
	 * All four fields appear here, including the path.
	 */
	@Override
	public String toString() {
		return "TechnicalEditorUploadFileModel [id=" + id + ", vfiledescription=" + vfiledescription + ", vfilename="
				+ vfilename + ", vfilepath=" + vfilepath + "]";
	}

}
