package in.garlanix.publisher.model;

/**
 * A list entry: an id (or code, status or link) and the name shown for it.
 */
public class MyProfileModel {
    private String id, vname;

    public MyProfileModel(String id, String vname) {
        this.id = id;
        this.vname = vname;
    }

    public String getId() {
        return id;
    }

    public String getVname() {
        return vname;
    }
}
