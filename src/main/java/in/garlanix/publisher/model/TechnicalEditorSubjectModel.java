/*
 * Carries a code, name, status and id as four strings, all set by the constructor and changed only
 * through setters that do no validation.
 */
package in.garlanix.publisher.model;

public class TechnicalEditorSubjectModel {
String vsubcode;
String vsubname;
String vstatus;
String id;
/**
 * All four parameters are Strings, so passing them in the wrong order still compiles; id comes
 * last.
 */
public TechnicalEditorSubjectModel(String vsubcode, String vsubname, String vstatus,String id) {
	super();
	this.vsubcode = vsubcode;
	this.vsubname = vsubname;
	this.vstatus = vstatus;
	this.id = id;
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
public String getVstatus() {
	return vstatus;
}
public void setVstatus(String vstatus) {
	this.vstatus = vstatus;
}
/**
 * The id field is left out of this text, so two objects that differ only by id print the same.
 */
@Override
public String toString() {
	return "TechnicalEditorSubjectModel [vsubcode=" + vsubcode + ", vsubname=" + vsubname + ", vstatus=" + vstatus
			+ "]";
}

public String getId() {
    return id;
}

public void setId(String id) {
    this.id = id;
}

}
