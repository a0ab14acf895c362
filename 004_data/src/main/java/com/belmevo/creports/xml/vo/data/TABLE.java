/*
 * One table of entered values: its number, its name and the INPUTITEMS holding its values, which
 * stays null until it is set.
 */
package com.belmevo.creports.xml.vo.data;

/**
 * 表格。
 */
public class TABLE {
	private String _TID;
	private String _NAME;
	private INPUTITEMS _INPUTITEMS;

	public String getTID() {
		return this._TID;
	}

	public void setTID(String TID) {
		this._TID = TID;
	}

	public String getNAME() {
		return this._NAME;
	}

	public void setNAME(String NAME) {
		this._NAME = NAME;
	}

	public INPUTITEMS getINPUTITEMS() {
		return this._INPUTITEMS;
	}

	public void setINPUTITEMS(INPUTITEMS vINPUTITEMS) {
		this._INPUTITEMS = vINPUTITEMS;
	}
}
