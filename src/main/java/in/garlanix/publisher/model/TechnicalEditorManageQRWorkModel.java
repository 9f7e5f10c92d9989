/*
 * Carries two strings, a code and a name, set together by the constructor and readable or
 * replaceable through plain getters and setters.
 */
package in.garlanix.publisher.model;

public class TechnicalEditorManageQRWorkModel {
String vsubcode;
String vsubname;
public TechnicalEditorManageQRWorkModel(String vsubcode, String vsubname) {
	super();
	this.vsubcode = vsubcode;
	this.vsubname = vsubname;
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
/**
 * Null fields print as the word null, since nothing is checked first.
 */
@Override
public String toString() {
	return "TechnicalEditorManageQRWorkModel [vsubcode=" + vsubcode + ", vsubname=" + vsubname + "]";
}

}
