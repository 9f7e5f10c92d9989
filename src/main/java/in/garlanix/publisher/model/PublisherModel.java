package in.garlanix.publisher.model;

/**
 * A publisher; cisdefault "Y" marks the one chosen by default.
 */
public class PublisherModel {
    private String id, vname, cisdefault;

    public PublisherModel(String id, String vname, String cisdefault) {
        this.id = id;
        this.vname = vname;
        this.cisdefault = cisdefault;
    }

    public String getId() {
        return id;
    }

    public String getVname() {
        return vname;
    }

    public String getCisdefault() {
        return cisdefault;
    }
}
