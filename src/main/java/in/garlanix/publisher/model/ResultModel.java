/*
 * Keeps a vresultlink String together with vcoursepatternname, vbranchname, vrosname and
 * vcoursename as five public Strings set by the constructor. It defines no toString, equals or
 * hashCode.
 */
package in.garlanix.publisher.model;

public class ResultModel {
    public String vcoursepatternname,vresultlink,vbranchname,vrosname,vcoursename;

    /**
     * The order is vcoursepatternname, vresultlink, vbranchname, vrosname, vcoursename. Because
     * every argument is a String, a call using another order still compiles and stores values in
     * the wrong fields.
     */
    public ResultModel(String vcoursepatternname, String vresultlink, String vbranchname, String vrosname, String vcoursename) {
        this.vcoursepatternname = vcoursepatternname;
        this.vresultlink = vresultlink;
        this.vbranchname = vbranchname;
        this.vrosname = vrosname;
        this.vcoursename = vcoursename;
    }

    public String getVcoursepatternname() {
        return vcoursepatternname;
    }

    public void setVcoursepatternname(String vcoursepatternname) {
        this.vcoursepatternname = vcoursepatternname;
    }

    public String getVresultlink() {
        return vresultlink;
    }

    public void setVresultlink(String vresultlink) {
        this.vresultlink = vresultlink;
    }

    public String getVbranchname() {
        return vbranchname;
    }

    public void setVbranchname(String vbranchname) {
        this.vbranchname = vbranchname;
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
}
