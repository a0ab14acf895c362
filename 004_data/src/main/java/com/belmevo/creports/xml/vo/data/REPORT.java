/*
 * One reported period of data: period type, year, period number, tax period start and end,
 * version, and the tables of values, all as strings. In the tests the dates are eight digits such
 * as "20090101" and "20091231". Version, year and period number make up the key "20090101,2009,1".
 * Nothing here checks that the start date precedes the end date.
 */
package com.belmevo.creports.xml.vo.data;

/**
 * 报表（年度、期号、税款所属期起止、版本）。
 */
public class REPORT {
	private String _BBQLX;
	private String _ND;
	private String _QH;
	private String _SKSSKSRQ;
	private String _SKSSJSRQ;
	private String _VERSION;
	private TABLES _TABLES;

	public String getBBQLX() {
		return this._BBQLX;
	}

	public void setBBQLX(String BBQLX) {
		this._BBQLX = BBQLX;
	}

	public String getND() {
		return this._ND;
	}

	public void setND(String ND) {
		this._ND = ND;
	}

	public String getQH() {
		return this._QH;
	}

	public void setQH(String QH) {
		this._QH = QH;
	}

	public String getSKSSKSRQ() {
		return this._SKSSKSRQ;
	}

	public void setSKSSKSRQ(String SKSSKSRQ) {
		this._SKSSKSRQ = SKSSKSRQ;
	}

	public String getSKSSJSRQ() {
		return this._SKSSJSRQ;
	}

	public void setSKSSJSRQ(String SKSSJSRQ) {
		this._SKSSJSRQ = SKSSJSRQ;
	}

	public String getVERSION() {
		return this._VERSION;
	}

	public void setVERSION(String VERSION) {
		this._VERSION = VERSION;
	}

	public TABLES getTABLES() {
		return this._TABLES;
	}

	public void setTABLES(TABLES vTABLES) {
		this._TABLES = vTABLES;
	}
}
