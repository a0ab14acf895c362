/*
 * One table definition carrying its identifying strings and two separate item collections, input
 * definitions and view layout, which are set independently and may each be null until assigned.
 */
package com.belmevo.creports.xml.vo.config;

/**
 * 表格（TID 表号，REPORTTYPE 表格分类）。
 */
public class TABLE {
	private String _TID;
	private String _NAME;
	private String _REPORTTYPE;
	private String _ACTIVITY;
	private String _REMARK1;
	private String _REMARK2;
	/**
	 * Input items describe the data fields and view items the grid cells; a view cell reaches its
	 * input through RIICODE, so both collections of a table are needed together to lay out a form.
	 */
	private INPUTITEMS _INPUTITEMS;
	private VIEWITEMS _VIEWITEMS;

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

	public String getREPORTTYPE() {
		return this._REPORTTYPE;
	}

	public void setREPORTTYPE(String REPORTTYPE) {
		this._REPORTTYPE = REPORTTYPE;
	}

	public String getACTIVITY() {
		return this._ACTIVITY;
	}

	public void setACTIVITY(String ACTIVITY) {
		this._ACTIVITY = ACTIVITY;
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

	public INPUTITEMS getINPUTITEMS() {
		return this._INPUTITEMS;
	}

	public void setINPUTITEMS(INPUTITEMS vINPUTITEMS) {
		this._INPUTITEMS = vINPUTITEMS;
	}

	public VIEWITEMS getVIEWITEMS() {
		return this._VIEWITEMS;
	}

	public void setVIEWITEMS(VIEWITEMS vVIEWITEMS) {
		this._VIEWITEMS = vVIEWITEMS;
	}
}
