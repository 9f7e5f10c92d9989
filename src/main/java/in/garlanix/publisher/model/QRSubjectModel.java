/*
 * Holds one subject row as six Strings, vsubname, ieditorid, id, vsubcode, idisplayorder and
 * vstatus, built together by the constructor. It implements Serializable so a row can pass through
 * Java serialization.
 */
package in.garlanix.publisher.model;

import java.io.Serializable;

public class QRSubjectModel implements Serializable {
    /**
     * These fields have package access, so classes in in.garlanix.publisher.model can read and
     * write them directly as well as through the accessors.
     */
    String vsubname,ieditorid,id,vsubcode,idisplayorder,vstatus;

    /**
     * The argument order differs from GetBookWorkModel: vsubname comes first and id third, so
     * copying values between the two types by position mixes them up.
     */
    public QRSubjectModel(String vsubname, String ieditorid, String id, String vsubcode, String idisplayorder, String vstatus) {
        this.vsubname = vsubname;
        this.ieditorid = ieditorid;
        this.id = id;
        this.vsubcode = vsubcode;
        this.idisplayorder = idisplayorder;
        this.vstatus = vstatus;
    }

    public String getIdisplayorder() {
        return idisplayorder;
    }

    public void setIdisplayorder(String idisplayorder) {
        this.idisplayorder = idisplayorder;
    }

    public String getVstatus() {
        return vstatus;
    }

    public void setVstatus(String vstatus) {
        this.vstatus = vstatus;
    }

    public String getVsubname() {
        return vsubname;
    }

    public void setVsubname(String vsubname) {
        this.vsubname = vsubname;
    }

    public String getIeditorid() {
        return ieditorid;
    }

    public void setIeditorid(String ieditorid) {
        this.ieditorid = ieditorid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVsubcode() {
        return vsubcode;
    }

    public void setVsubcode(String vsubcode) {
        this.vsubcode = vsubcode;
    }

    @Override
    public String toString() {
        return "QRSubjectModel [vsubname=" + vsubname + ", ieditorid=" + ieditorid + ", id=" + id + ", vsubcode="
                + vsubcode + "]";
    }
}
