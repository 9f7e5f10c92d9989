/*
 * Pairs a vcode String with a vsubname String, both set in the constructor and read or replaced
 * through accessors or, from the same package, directly.
 */
package in.garlanix.publisher.model;

public class TechnicalEditorAddQRWorkModel {
    String vcode,vsubname;

    public TechnicalEditorAddQRWorkModel(String vcode, String vsubname) {
        this.vcode = vcode;
        this.vsubname = vsubname;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getVsubname() {
        return vsubname;
    }

    public void setVsubname(String vsubname) {
        this.vsubname = vsubname;
    }

    @Override
    public String toString() {
        return "TechnicalEditorAddQRWorkModel [vcode=" + vcode + ", vsubname=" + vsubname + "]";
    }
}
