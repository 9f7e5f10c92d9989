/*
 * Holds one course pattern as String id, vname and vsylabusfilepath, set in the constructor and
 * changed through setters.
 */
package in.garlanix.publisher.model;

public class SyllabusCoursePatternModel {
    private String id,vname,vsylabusfilepath;

    public SyllabusCoursePatternModel(String id, String vname, String vsylabusfilepath) {
        this.id = id;
        this.vname = vname;
        this.vsylabusfilepath = vsylabusfilepath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getVsylabusfilepath() {
        return vsylabusfilepath;
    }

    public void setVsylabusfilepath(String vsylabusfilepath) {
        this.vsylabusfilepath = vsylabusfilepath;
    }

    @Override
    public String toString() {
        return "SyllabusCoursePatternModel [id=" + id + ", vname=" + vname + ", vsylabusfilepath=" + vsylabusfilepath
                + "]";
    }
}
