/*
 * Holds five string values in public fields that also have getters and setters, so direct field
 * writes and setter calls change the same state.
 */
package in.garlanix.publisher.model;

public class BookSellersBookModel {

	public String id;
	public String vbookcode;
	public String vbooktitle;
	public String fprice;
	public String vauthorname;

	/**
	 * Assigns the arguments in declared order with no checks. fprice is a String, so any price
	 * arithmetic needs parsing first.
	 */
	public BookSellersBookModel(String id, String vbookcode, String vbooktitle, String fprice, String vauthorname) {

		this.id = id;
		this.vbookcode = vbookcode;
		this.vbooktitle = vbooktitle;
		this.fprice = fprice;
		this.vauthorname = vauthorname;

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVbookcode() {
		return vbookcode;
	}

	public void setVbookcode(String vbookcode) {
		this.vbookcode = vbookcode;
	}

	public String getVbooktitle() {
		return vbooktitle;
	}

	public void setVbooktitle(String vbooktitle) {
		this.vbooktitle = vbooktitle;
	}

	public String getFprice() {
		return fprice;
	}

	public void setFprice(String fprice) {
		this.fprice = fprice;
	}

	public String getVauthorname() {
		return vauthorname;
	}

	public void setVauthorname(String vauthorname) {
		this.vauthorname = vauthorname;
	}

}
