/*
 * Describes one book work item as thirteen String values: id, ieditorid, vbookcode, vbooktitle,
 * vauthorname, vrosname, vcoursename, vbranchname, vcoursepatternname, vsubname, idisplayorder,
 * vstatus and vsubcode. The constructor sets all of them positionally. Public fields and setters
 * let them change afterwards. Serializable lets the whole object travel through Java
 * serialization.
 */
package in.garlanix.publisher.model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java computes one from the fields and methods, so any
 * change to them breaks reading back instances serialized before the change.
 */
public class GetBookWorkModel implements Serializable {
    /**
     * idisplayorder is a String, so sorting on it directly compares text: "10" sorts before "9"
     * unless it is parsed to an int first.
     */
    public String id,ieditorid,vbookcode,vbooktitle,vauthorname,vrosname,vcoursename,vbranchname,vcoursepatternname,vsubname,idisplayorder,vstatus,vsubcode;

    /**
     * Thirteen positional String arguments. vsubcode is last, after vstatus, not next to vsubname,
     * so a call that passes subject name and code side by side shifts idisplayorder, vstatus and
     * vsubcode by one place without a compile error.
     */
    public GetBookWorkModel(String id, String ieditorid, String vbookcode, String vbooktitle, String vauthorname, String vrosname, String vcoursename, String vbranchname, String vcoursepatternname, String vsubname, String idisplayorder, String vstatus, String vsubcode) {
        this.id = id;
        this.ieditorid = ieditorid;
        this.vbookcode = vbookcode;
        this.vbooktitle = vbooktitle;
        this.vauthorname = vauthorname;
        this.vrosname = vrosname;
        this.vcoursename = vcoursename;
        this.vbranchname = vbranchname;
        this.vcoursepatternname = vcoursepatternname;
        this.vsubname = vsubname;
        this.idisplayorder = idisplayorder;
        this.vstatus = vstatus;
        this.vsubcode = vsubcode;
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

    public String getVbookcode() {
        return vbookcode;
    }

    public void setVbookcode(String vbookcode) {
        this.vbookcode = vbookcode;
    }

    public String getVbooktitle() {
        return vbooktitle;
    }

    public void setVbooktitle(String vbooktitle) {
        this.vbooktitle = vbooktitle;
    }

    public String getVauthorname() {
        return vauthorname;
    }

    public void setVauthorname(String vauthorname) {
        this.vauthorname = vauthorname;
    }

    public String getVrosname() {
        return vrosname;
    }

    public void setVrosname(String vrosname) {
        this.vrosname = vrosname;
    }

    public String getVcoursename() {
        return vcoursename;
    }

    public void setVcoursename(String vcoursename) {
        this.vcoursename = vcoursename;
    }

    public String getVbranchname() {
        return vbranchname;
    }

    public void setVbranchname(String vbranchname) {
        this.vbranchname = vbranchname;
    }

    public String getVcoursepatternname() {
        return vcoursepatternname;
    }

    public void setVcoursepatternname(String vcoursepatternname) {
        this.vcoursepatternname = vcoursepatternname;
    }

    public String getVsubname() {
        return vsubname;
    }

    public void setVsubname(String vsubname) {
        this.vsubname = vsubname;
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

    public String getVsubcode() {
        return vsubcode;
    }

    public void setVsubcode(String vsubcode) {
        this.vsubcode = vsubcode;
    }

    @Override
    public String toString() {
        return "GetBookWorkModel [id=" + id + ", ieditorid=" + ieditorid + ", vbookcode=" + vbookcode + ", vbooktitle="
                + vbooktitle + ", vauthorname=" + vauthorname + ", vrosname=" + vrosname + ", vcoursename="
                + vcoursename + ", vbranchname=" + vbranchname + ", vcoursepatternname=" + vcoursepatternname
                + ", vsubname=" + vsubname + ", idisplayorder=" + idisplayorder + ", vstatus=" + vstatus + ", vsubcode="
                + vsubcode + "]";
    }
}
