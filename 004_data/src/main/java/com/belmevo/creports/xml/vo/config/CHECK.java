/*
 * Plain holder for one check formula's fields, all kept as strings exactly as set, with no
 * validation and no defaults.
 */
package com.belmevo.creports.xml.vo.config;

/**
 * 校验公式。
 */
public class CHECK {
	/**
	 * Unset fields stay null; the getters never substitute an empty string.
	 */
	private String _FID;
	private String _TYPE;
	/**
	 * LEVEL, like TYPE, is free text here; nothing in this class restricts its values.
	 */
	private String _LEVEL;
	private String _CONTENT;
	private String _REMARK1;
	private String _REMARK2;

	public String getFID() {
		return this._FID;
	}

	public void setFID(String FID) {
		this._FID = FID;
	}

	public String getTYPE() {
		return this._TYPE;
	}

	public void setTYPE(String TYPE) {
		this._TYPE = TYPE;
	}

	public String getLEVEL() {
		return this._LEVEL;
	}

	public void setLEVEL(String LEVEL) {
		this._LEVEL = LEVEL;
	}

	public String getCONTENT() {
		return this._CONTENT;
	}

	public void setCONTENT(String CONTENT) {
		this._CONTENT = CONTENT;
	}

	public String getREMARK1() {
		return this._REMARK1;
	}

	public void setREMARK1(String REMARK1) {
		this._REMARK1 = REMARK1;
	}

	public String getREMARK2() {
		return this._REMARK2;
	}

	public void setREMARK2(String REMARK2) {
		this._REMARK2 = REMARK2;
	}
}
