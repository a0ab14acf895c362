/*
 * Collection method as a code and a name, plus three further strings DL, DE and CYL, all nullable
 * and stored as given. PrepareDataTest stores the collection-method code "01" through
 * UserInfo.setZsfsCode and reads it back unchanged.
 */
package com.belmevo.creports.xml.vo.userInfo;

/**
 * 征收方式。
 */
public class ZSFS {
	private String _CODE;
	private String _NAME;
	private String _DL;
	private String _DE;
	private String _CYL;

	public String getCODE() {
		return this._CODE;
	}

	public void setCODE(String CODE) {
		this._CODE = CODE;
	}

	public String getNAME() {
		return this._NAME;
	}

	public void setNAME(String NAME) {
		this._NAME = NAME;
	}

	public String getDL() {
		return this._DL;
	}

	public void setDL(String DL) {
		this._DL = DL;
	}

	public String getDE() {
		return this._DE;
	}

	public void setDE(String DE) {
		this._DE = DE;
	}

	public String getCYL() {
		return this._CYL;
	}

	public void setCYL(String CYL) {
		this._CYL = CYL;
	}
}
