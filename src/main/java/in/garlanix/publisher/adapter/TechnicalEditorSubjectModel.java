/*
 * Holds one subject's code, name and status strings with plain getters and setters; toString
 * prints all three for logging.
 */
package in.garlanix.publisher.adapter;

public class TechnicalEditorSubjectModel {
	
	String vsubcode;
	String vsubname;
	String vstatus;
	public TechnicalEditorSubjectModel(String vsubcode, String vsubname,
			String vstatus) {
		super();
		this.vsubcode = vsubcode;
		this.vsubname = vsubname;
		this.vstatus = vstatus;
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
	
	@Override
	public String toString() {
		// Null fields print as the text null rather than throwing, because string concatenation is
		// used.
		return "TechnicalEditorSubjectModel [vsubcode="+vsubcode+ ", vsubname=" +vsubname+", vstatus=" +vstatus+"]";	
		
	}
	
}
