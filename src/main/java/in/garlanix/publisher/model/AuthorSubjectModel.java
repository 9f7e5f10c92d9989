/*
 * Holds one author subject as immutable data: the constructor sets its id, name and code once, and
 * the three getters only read them back.
 */
package in.garlanix.publisher.model;

/**
 * An author's subject: id, name and subject code.
 */
public class AuthorSubjectModel {
    private String id, vname, vcode;

    public AuthorSubjectModel(String id, String vname, String vcode) {
        this.id = id;
        this.vname = vname;
        this.vcode = vcode;
    }

    public String getId() {
        return id;
    }

    public String getVname() {
        return vname;
    }

    public String getVcode() {
        return vcode;
    }
}
