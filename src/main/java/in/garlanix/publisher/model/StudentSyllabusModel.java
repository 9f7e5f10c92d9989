/*
 * Keeps a vsyllabusdownloadlink together with vcoursepatternname, vbranchname, vrosnamem and
 * vcoursename as five public Strings, set in one constructor call and read directly or through
 * getters. No validation, toString or equality is defined.
 */
package in.garlanix.publisher.model;

public class StudentSyllabusModel {
    /**
     * The field is spelled vrosnamem here, so its accessors are getVrosnamem and setVrosnamem,
     * unlike getVrosname in ResultModel and GetBookWorkModel. Code handling these types alike must
     * use each name as spelled.
     */
    public String vcoursepatternname,vbranchname,vrosnamem,vsyllabusdownloadlink,vcoursename;

    public StudentSyllabusModel(String vcoursepatternname, String vbranchname, String vrosnamem, String vsyllabusdownloadlink, String vcoursename) {
        this.vcoursepatternname = vcoursepatternname;
        this.vbranchname = vbranchname;
        this.vrosnamem = vrosnamem;
        this.vsyllabusdownloadlink = vsyllabusdownloadlink;
        this.vcoursename = vcoursename;
    }

    public String getVcoursepatternname() {
        return vcoursepatternname;
    }

    public void setVcoursepatternname(String vcoursepatternname) {
        this.vcoursepatternname = vcoursepatternname;
    }

    public String getVbranchname() {
        return vbranchname;
    }

    public void setVbranchname(String vbranchname) {
        this.vbranchname = vbranchname;
    }

    public String getVrosnamem() {
        return vrosnamem;
    }

    public void setVrosnamem(String vrosnamem) {
        this.vrosnamem = vrosnamem;
    }

    public String getVsyllabusdownloadlink() {
        return vsyllabusdownloadlink;
    }

    public void setVsyllabusdownloadlink(String vsyllabusdownloadlink) {
        this.vsyllabusdownloadlink = vsyllabusdownloadlink;
    }

    public String getVcoursename() {
        return vcoursename;
    }

    public void setVcoursename(String vcoursename) {
        this.vcoursename = vcoursename;
    }
}
