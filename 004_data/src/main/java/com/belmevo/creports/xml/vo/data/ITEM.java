/*
 * One entered value, tied to its input element by IID; VALUE is kept as the raw string, so blanks
 * and inner spaces survive, as the round trip in PrepareDataTest checks with "租金 收入" and "".
 */
package com.belmevo.creports.xml.vo.data;

/**
 * 录入数据（IID 录入元素编号，REPORTTYPE 0 固定行、1 新增行）。
 */
public class ITEM {
	private String _IID;
	private String _NAME;
	private String _REPORTTYPE;
	private String _VALUE;

	public String getIID() {
		return this._IID;
	}

	public void setIID(String IID) {
		this._IID = IID;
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

	public String getVALUE() {
		return this._VALUE;
	}

	public void setVALUE(String VALUE) {
		this._VALUE = VALUE;
	}
}
