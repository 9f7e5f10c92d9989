/*
 * Carries seven string values for one order row, in public fields that also have getters and
 * setters, and implements Serializable so instances can be written and read with Java
 * serialization.
 */
package in.garlanix.publisher.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field makes instances serialized earlier fail to read back.
 */
public class BookSellerOrdersModel implements Serializable {
	public String iorderno;
	public String iorderid;
	public String dtotamt;
	public String vpublishername;
	public String itotqty;
	public String vorderdate;
	public String vstatus;

	/**
	 * Seven String parameters are assigned in declared order. dtotamt and itotqty are text as
	 * well, so callers must parse them before doing any arithmetic.
	 */
	public BookSellerOrdersModel(String iorderno, String iorderid, String dtotamt, String vpublishername,
			String itotqty, String vorderdate, String vstatus) {

		this.iorderno = iorderno;
		this.iorderid = iorderid;
		this.dtotamt = dtotamt;
		this.vpublishername = vpublishername;
		this.itotqty = itotqty;
		this.vorderdate = vorderdate;
		this.vstatus = vstatus;
	}

	public String getIorderno() {
		return iorderno;
	}

	public void setIorderno(String iorderno) {
		this.iorderno = iorderno;
	}

	public String getIorderid() {
		return iorderid;
	}

	public void setIorderid(String iorderid) {
		this.iorderid = iorderid;
	}

	public String getDtotamt() {
		return dtotamt;
	}

	public void setDtotamt(String dtotamt) {
		this.dtotamt = dtotamt;
	}

	public String getVpublishername() {
		return vpublishername;
	}

	public void setVpublishername(String vpublishername) {
		this.vpublishername = vpublishername;
	}

	public String getItotqty() {
		return itotqty;
	}

	public void setItotqty(String itotqty) {
		this.itotqty = itotqty;
	}

	public String getVorderdate() {
		return vorderdate;
	}

	public void setVorderdate(String vorderdate) {
		this.vorderdate = vorderdate;
	}

	public String getVstatus() {
		return vstatus;
	}

	public void setVstatus(String vstatus) {
		this.vstatus = vstatus;
	}

}
