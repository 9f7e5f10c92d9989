/*
 * Holds one timetable slot as ten String values: iday, a start hour and minute, an end hour and
 * minute, vlocation, vtypeoflacture, vsubjectcode and vsubjectname, plus id. Instances are built
 * whole through the constructor and read back through getters. The class implements Serializable,
 * so a slot can pass through Java serialization.
 */
package in.garlanix.publisher.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a field changes that value, and instances serialized earlier no longer read back.
 */
public class FacultyTimeTableModel implements Serializable{
    /**
     * The time parts are separate Strings: a slot from 9:05 to 10:00 is stored as ifromhr "9",
     * ifrommin "05", itohr "10" and itomin "00". Ordering or measuring slots needs parsing, and
     * nothing checks that the end comes after the start.
     */
    private String id,iday,ifromhr,ifrommin,itohr,itomin,vlocation,vtypeoflacture,vsubjectcode,vsubjectname;

    public FacultyTimeTableModel(String id, String iday, String ifromhr, String ifrommin, String itohr, String itomin, String vlocation, String vtypeoflacture, String vsubjectcode, String vsubjectname) {
        this.id = id;
        this.iday = iday;
        this.ifromhr = ifromhr;
        this.ifrommin = ifrommin;
        this.itohr = itohr;
        this.itomin = itomin;
        this.vlocation = vlocation;
        this.vtypeoflacture = vtypeoflacture;
        this.vsubjectcode = vsubjectcode;
        this.vsubjectname = vsubjectname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIday() {
        return iday;
    }

    public void setIday(String iday) {
        this.iday = iday;
    }

    public String getIfromhr() {
        return ifromhr;
    }

    public void setIfromhr(String ifromhr) {
        this.ifromhr = ifromhr;
    }

    public String getIfrommin() {
        return ifrommin;
    }

    public void setIfrommin(String ifrommin) {
        this.ifrommin = ifrommin;
    }

    public String getItohr() {
        return itohr;
    }

    public void setItohr(String itohr) {
        this.itohr = itohr;
    }

    public String getItomin() {
        return itomin;
    }

    public void setItomin(String itomin) {
        this.itomin = itomin;
    }

    public String getVlocation() {
        return vlocation;
    }

    public void setVlocation(String vlocation) {
        this.vlocation = vlocation;
    }

    public String getVtypeoflacture() {
        return vtypeoflacture;
    }

    public void setVtypeoflacture(String vtypeoflacture) {
        this.vtypeoflacture = vtypeoflacture;
    }

    public String getVsubjectcode() {
        return vsubjectcode;
    }

    public void setVsubjectcode(String vsubjectcode) {
        this.vsubjectcode = vsubjectcode;
    }

    public String getVsubjectname() {
        return vsubjectname;
    }

    public void setVsubjectname(String vsubjectname) {
        this.vsubjectname = vsubjectname;
    }

    @Override
    public String toString() {
        return "FacultyTimeTableModel [id=" + id + ", iday=" + iday + ", ifromhr=" + ifromhr + ", ifrommin=" + ifrommin
                + ", itohr=" + itohr + ", itomin=" + itomin + ", vlocation=" + vlocation + ", vtypeoflacture="
                + vtypeoflacture + "]";
    }
}
