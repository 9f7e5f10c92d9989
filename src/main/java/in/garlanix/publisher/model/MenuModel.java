/*
 * Keeps one menu entry with int id and iseqno and String vname, vfragmentname, iparentid and
 * vemailflag, all set in the constructor and changed through setters. There is no toString, equals
 * or hashCode, so logging shows the default object text and two entries with equal values are
 * still unequal.
 */
package in.garlanix.publisher.model;

public class MenuModel {
    private int id,iseqno;
    /**
     * iparentid is a String while id is an int, so linking an entry to its parent needs a
     * conversion on one side: id 4 matches iparentid "4" only after Integer.toString or
     * Integer.parseInt.
     */
    private String vname,vfragmentname,iparentid,vemailflag;

    public MenuModel(int id, int iseqno, String vname, String vfragmentname, String iparentid, String vemailflag) {
        this.id = id;
        this.iseqno = iseqno;
        this.vname = vname;
        this.vfragmentname = vfragmentname;
        this.iparentid = iparentid;
        this.vemailflag = vemailflag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIseqno() {
        return iseqno;
    }

    public void setIseqno(int iseqno) {
        this.iseqno = iseqno;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getVfragmentname() {
        return vfragmentname;
    }

    public void setVfragmentname(String vfragmentname) {
        this.vfragmentname = vfragmentname;
    }

    public String getIparentid() {
        return iparentid;
    }

    public void setIparentid(String iparentid) {
        this.iparentid = iparentid;
    }

    public String getVemailflag() {
        return vemailflag;
    }

    public void setVemailflag(String vemailflag) {
        this.vemailflag = vemailflag;
    }
}
