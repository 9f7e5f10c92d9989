/*
 * Carries one communication record as ten String values: id, icommunicationid, vquery,
 * vattachmentpath, imodifiedby, dmodifiedon, vactiveflag, vpublishername, vfacultyname and
 * vauthorname. The constructor fills every field at once in a fixed positional order, and getters
 * and setters then read or replace single values. The fields are public, so other code can also
 * write them directly without the setters. Nothing here validates, trims or converts any value,
 * and a null is stored and returned as given.
 */
package in.garlanix.publisher.model;

public class FacultySpecificCommunicationmodel {
    /**
     * All ten values are Strings, including icommunicationid, imodifiedby and dmodifiedon, so any
     * numeric or date use needs the caller to parse them.
     */
    public String id,icommunicationid,vquery,vattachmentpath,imodifiedby,dmodifiedon,vactiveflag,vpublishername,vfacultyname,vauthorname;

    /**
     * Every argument is a String, so swapping two compiles silently: passing vfacultyname and
     * vauthorname in reverse order puts the faculty value where getVauthorname reads it.
     */
    public FacultySpecificCommunicationmodel(String id, String icommunicationid, String vquery, String vattachmentpath, String imodifiedby, String dmodifiedon, String vactiveflag, String vpublishername, String vfacultyname, String vauthorname) {
        this.id = id;
        this.icommunicationid = icommunicationid;
        this.vquery = vquery;
        this.vattachmentpath = vattachmentpath;
        this.imodifiedby = imodifiedby;
        this.dmodifiedon = dmodifiedon;
        this.vactiveflag = vactiveflag;
        this.vpublishername = vpublishername;
        this.vfacultyname = vfacultyname;
        this.vauthorname = vauthorname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcommunicationid() {
        return icommunicationid;
    }

    public void setIcommunicationid(String icommunicationid) {
        this.icommunicationid = icommunicationid;
    }

    public String getVquery() {
        return vquery;
    }

    public void setVquery(String vquery) {
        this.vquery = vquery;
    }

    public String getVattachmentpath() {
        return vattachmentpath;
    }

    public void setVattachmentpath(String vattachmentpath) {
        this.vattachmentpath = vattachmentpath;
    }

    public String getImodifiedby() {
        return imodifiedby;
    }

    public void setImodifiedby(String imodifiedby) {
        this.imodifiedby = imodifiedby;
    }

    public String getDmodifiedon() {
        return dmodifiedon;
    }

    public void setDmodifiedon(String dmodifiedon) {
        this.dmodifiedon = dmodifiedon;
    }

    public String getVactiveflag() {
        return vactiveflag;
    }

    public void setVactiveflag(String vactiveflag) {
        this.vactiveflag = vactiveflag;
    }

    public String getVpublishername() {
        return vpublishername;
    }

    public void setVpublishername(String vpublishername) {
        this.vpublishername = vpublishername;
    }

    public String getVfacultyname() {
        return vfacultyname;
    }

    public void setVfacultyname(String vfacultyname) {
        this.vfacultyname = vfacultyname;
    }

    public String getVauthorname() {
        return vauthorname;
    }

    public void setVauthorname(String vauthorname) {
        this.vauthorname = vauthorname;
    }

    @Override
    public String toString() {
        return "FacultySpecificCommunicationmodel [id=" + id + ", icommunicationid=" + icommunicationid + ", vquery="
                + vquery + ", vattachmentpath=" + vattachmentpath + ", imodifiedby=" + imodifiedby + ", dmodifiedon="
                + dmodifiedon + ", vactiveflag=" + vactiveflag + ", vpublishername=" + vpublishername
                + ", vfacultyname=" + vfacultyname + ", vauthorname=" + vauthorname + "]";
    }
}
