/*
 * One report definition: a name, its period type, and two nested containers, one for its tables
 * and one for its check formulas; either container stays null until it is set.
 */
package com.belmevo.creports.xml.vo.config;

/**
 * 报表（BBQLX 报表期类型）。
 */
public class REPORT {
	private String _NAME;
	private String _BBQLX;
	private TABLES _TABLES;
	private CHECKS _CHECKS;

	public String getNAME() {
		return this._NAME;
	}

	public void setNAME(String NAME) {
		this._NAME = NAME;
	}

	public String getBBQLX() {
		return this._BBQLX;
	}

	public void setBBQLX(String BBQLX) {
		this._BBQLX = BBQLX;
	}

	public TABLES getTABLES() {
		return this._TABLES;
	}

	public void setTABLES(TABLES vTABLES) {
		this._TABLES = vTABLES;
	}

	public CHECKS getCHECKS() {
		return this._CHECKS;
	}

	public void setCHECKS(CHECKS vCHECKS) {
		this._CHECKS = vCHECKS;
	}
}
