/*
 * Holds one question paper record: int id, isubid, imonth and iyear, plus Strings vfilestatus,
 * vdisplaystatus, vfilepath, vmonthname and vsubname. The constructor sets all nine values.
 * Nothing links imonth to vmonthname or isubid to vsubname, so callers keep each pair consistent
 * themselves.
 */
package in.garlanix.publisher.model;

public class QuestionPaperModel {
    /**
     * The int fields can never be null, so every record carries numbers for id, isubid, imonth and
     * iyear. No range check keeps imonth between 1 and 12 or iyear positive.
     */
    private int id,isubid,imonth,iyear;
    /**
     * vfilestatus and vdisplaystatus are free Strings, and no set of allowed values is enforced
     * here.
     */
    private String vfilestatus,vdisplaystatus,vfilepath,vmonthname,vsubname;

    public QuestionPaperModel(int id, int isubid, int imonth, int iyear, String vfilestatus, String vdisplaystatus, String vfilepath, String vmonthname, String vsubname) {
        this.id = id;
        this.isubid = isubid;
        this.imonth = imonth;
        this.iyear = iyear;
        this.vfilestatus = vfilestatus;
        this.vdisplaystatus = vdisplaystatus;
        this.vfilepath = vfilepath;
        this.vmonthname = vmonthname;
        this.vsubname = vsubname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsubid() {
        return isubid;
    }

    public void setIsubid(int isubid) {
        this.isubid = isubid;
    }

    public int getImonth() {
        return imonth;
    }

    public void setImonth(int imonth) {
        this.imonth = imonth;
    }

    public int getIyear() {
        return iyear;
    }

    public void setIyear(int iyear) {
        this.iyear = iyear;
    }

    public String getVfilestatus() {
        return vfilestatus;
    }

    public void setVfilestatus(String vfilestatus) {
        this.vfilestatus = vfilestatus;
    }

    public String getVdisplaystatus() {
        return vdisplaystatus;
    }

    public void setVdisplaystatus(String vdisplaystatus) {
        this.vdisplaystatus = vdisplaystatus;
    }

    public String getVfilepath() {
        return vfilepath;
    }

    public void setVfilepath(String vfilepath) {
        this.vfilepath = vfilepath;
    }

    public String getVmonthname() {
        return vmonthname;
    }

    public void setVmonthname(String vmonthname) {
        this.vmonthname = vmonthname;
    }

    public String getVsubname() {
        return vsubname;
    }

    public void setVsubname(String vsubname) {
        this.vsubname = vsubname;
    }

    @Override
    public String toString() {
        return "QuestionPaperModel [id=" + id + ", isubid=" + isubid + ", imonth=" + imonth + ", iyear=" + iyear
                + ", vfilestatus=" + vfilestatus + ", vdisplaystatus=" + vdisplaystatus + ", vfilepath=" + vfilepath
                + ", vmonthname=" + vmonthname + ", vsubname=" + vsubname + "]";
    }
}
