/*
 * Holds one subject as an int isubid with String vsubcode and vsubname, set together in the
 * constructor.
 */
package in.garlanix.publisher.model;

public class SubjectModel {
    private int isubid;
    private String vsubcode,vsubname;

    public SubjectModel(int isubid, String vsubcode, String vsubname) {
        this.isubid = isubid;
        this.vsubcode = vsubcode;
        this.vsubname = vsubname;
    }

    public int getIsubid() {
        return isubid;
    }

    public void setIsubid(int isubid) {
        this.isubid = isubid;
    }

    public String getVsubcode() {
        return vsubcode;
    }

    public void setVsubcode(String vsubcode) {
        this.vsubcode = vsubcode;
    }

    public String getVsubname() {
        return vsubname;
    }

    public void setVsubname(String vsubname) {
        this.vsubname = vsubname;
    }

    @Override
    public String toString() {
        return "SubjectModel [isubid=" + isubid + ", vsubcode=" + vsubcode + ", vsubname=" + vsubname + "]";
    }
}
