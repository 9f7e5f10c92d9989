/*
 * Records one work entry as nine Strings: id, ieditorid, dstartdate, dtodate, ipublisherid,
 * vpublishername, vworkdone, vattachmentfilepath and imodifiedby. The constructor sets them all at
 * once, and accessors change single values. Serializable lets an entry pass through Java
 * serialization.
 */
package in.garlanix.publisher.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so renaming or adding
 * a field stops earlier serialized entries from reading back.
 */
public class TechnicalEditorDailyWorkModel implements Serializable {
    /**
     * dstartdate and dtodate are plain Strings, so nothing parses them or checks that the start
     * precedes the end. ipublisherid and vpublishername are stored separately and can disagree.
     */
    String id,ieditorid,dstartdate,dtodate,ipublisherid,vpublishername,vworkdone,vattachmentfilepath,imodifiedby;

    public TechnicalEditorDailyWorkModel(String id, String ieditorid, String dstartdate, String dtodate, String ipublisherid, String vpublishername, String vworkdone, String vattachmentfilepath, String imodifiedby) {
        this.id = id;
        this.ieditorid = ieditorid;
        this.dstartdate = dstartdate;
        this.dtodate = dtodate;
        this.ipublisherid = ipublisherid;
        this.vpublishername = vpublishername;
        this.vworkdone = vworkdone;
        this.vattachmentfilepath = vattachmentfilepath;
        this.imodifiedby = imodifiedby;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIeditorid() {
        return ieditorid;
    }

    public void setIeditorid(String ieditorid) {
        this.ieditorid = ieditorid;
    }

    public String getDstartdate() {
        return dstartdate;
    }

    public void setDstartdate(String dstartdate) {
        this.dstartdate = dstartdate;
    }

    public String getDtodate() {
        return dtodate;
    }

    public void setDtodate(String dtodate) {
        this.dtodate = dtodate;
    }

    public String getIpublisherid() {
        return ipublisherid;
    }

    public void setIpublisherid(String ipublisherid) {
        this.ipublisherid = ipublisherid;
    }

    public String getVpublishername() {
        return vpublishername;
    }

    public void setVpublishername(String vpublishername) {
        this.vpublishername = vpublishername;
    }

    public String getVworkdone() {
        return vworkdone;
    }

    public void setVworkdone(String vworkdone) {
        this.vworkdone = vworkdone;
    }

    public String getVattachmentfilepath() {
        return vattachmentfilepath;
    }

    public void setVattachmentfilepath(String vattachmentfilepath) {
        this.vattachmentfilepath = vattachmentfilepath;
    }

    public String getImodifiedby() {
        return imodifiedby;
    }

    public void setImodifiedby(String imodifiedby) {
        this.imodifiedby = imodifiedby;
    }

    @Override
    public String toString() {
        return "TechnicalEditorDailyWorkModel [id=" + id + ", ieditorid=" + ieditorid + ", dstartdate=" + dstartdate
                + ", dtodate=" + dtodate + ", ipublisherid=" + ipublisherid + ", vpublishername=" + vpublishername
                + ", vworkdone=" + vworkdone + ", vattachmentfilepath=" + vattachmentfilepath + ", imodifiedby="
                + imodifiedby + "]";
    }
}
