/*
 * Holds five string values in public fields that also have getters and setters. There is no
 * toString, so printing an instance shows the default class name and hash.
 */
package in.garlanix.publisher.model;

public class FacultyCommunicationModel {
	public String id;
	public String ipublisherid;
	public String vsubject;
	public String vlastmodifiedtime;
	public String vlastupdatedby;

	/**
	 * Parameter order differs from field order: ipublisherid is declared second but passed last,
	 * after vlastupdatedby, so callers must follow this signature rather than the field list.
	 * vlastmodifiedtime is a plain string with no date parsing.
	 */
	public FacultyCommunicationModel(String id, java.lang.String vsubject, String vlastmodifiedtime,
			String vlastupdatedby, String ipublisherid) {

		this.id = id;
		this.ipublisherid = ipublisherid;
		this.vsubject = vsubject;
		this.vlastmodifiedtime = vlastmodifiedtime;
		this.vlastupdatedby = vlastupdatedby;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVsubject() {
		return vsubject;
	}

	public void setVsubject(String vsubject) {
		this.vsubject = vsubject;
	}

	public String getVlastmodifiedtime() {
		return vlastmodifiedtime;
	}

	public void setVlastmodifiedtime(String vlastmodifiedtime) {
		this.vlastmodifiedtime = vlastmodifiedtime;
	}

	public String getVlastupdatedby() {
		return vlastupdatedby;
	}

	public void setVlastupdatedby(String vlastupdatedby) {
		this.vlastupdatedby = vlastupdatedby;
	}

	public String getIpublisherid() {
		return ipublisherid;
	}

	public void setIpublisherid(String ipublisherid) {
		this.ipublisherid = ipublisherid;
	}

}
