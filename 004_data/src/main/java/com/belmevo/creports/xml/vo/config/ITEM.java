/*
 * One element definition, used either for a displayed cell or for an input field depending on
 * which collection holds it; every attribute, numeric ones included, is a nullable string with no
 * parsing or checking here.
 */
package com.belmevo.creports.xml.vo.config;

/**
 * 显示元素或录入元素。显示元素：TYPE 0 标签、1 录入，RIICODE 指向录入元素的 IID，XSC/YSC 列/行，
 * COLSPAN/ROWSPAN 跨列/跨行，HEIGHT/WIDTH 尺寸。录入元素：TYPE 录入类型，DEFAULTROW 组行默认行数，
 * DEFAULTVALUE 默认值，DESCRIPTOR 下拉列表为 "名称:代码|名称:代码"。
 */
public class ITEM {
	/**
	 * IID is the value that view cells point to through RIICODE, so changing it means updating
	 * every view cell that refers to it.
	 */
	private String _IID;
	private String _NAME;
	private String _TYPE;
	private String _LENGTH;
	/**
	 * Under the format in the class comment, "甲:01|乙:02" gives two options: 甲 with code 01 and 乙
	 * with code 02.
	 */
	private String _DESCRIPTOR;
	private String _ACTIVITY;
	private String _REMARK1;
	private String _REMARK2;
	private String _RIICODE;
	/**
	 * XSC/YSC, COLSPAN/ROWSPAN, HEIGHT and WIDTH are stored as text, so a reader must parse them
	 * before doing any grid arithmetic; a null is passed through unchanged.
	 */
	private String _XSC;
	private String _YSC;
	private String _COLSPAN;
	private String _ROWSPAN;
	private String _HEIGHT;
	private String _WIDTH;
	/**
	 * In PrepareDataTest, table 17's group expands into two rows whose item IDs end in .1 and .2,
	 * one suffix per default row.
	 */
	private String _DEFAULTROW;
	private String _DEFAULTVALUE;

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

	public String getTYPE() {
		return this._TYPE;
	}

	public void setTYPE(String TYPE) {
		this._TYPE = TYPE;
	}

	public String getLENGTH() {
		return this._LENGTH;
	}

	public void setLENGTH(String LENGTH) {
		this._LENGTH = LENGTH;
	}

	public String getDESCRIPTOR() {
		return this._DESCRIPTOR;
	}

	public void setDESCRIPTOR(String DESCRIPTOR) {
		this._DESCRIPTOR = DESCRIPTOR;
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

	public String getRIICODE() {
		return this._RIICODE;
	}

	public void setRIICODE(String RIICODE) {
		this._RIICODE = RIICODE;
	}

	public String getXSC() {
		return this._XSC;
	}

	public void setXSC(String XSC) {
		this._XSC = XSC;
	}

	public String getYSC() {
		return this._YSC;
	}

	public void setYSC(String YSC) {
		this._YSC = YSC;
	}

	public String getCOLSPAN() {
		return this._COLSPAN;
	}

	public void setCOLSPAN(String COLSPAN) {
		this._COLSPAN = COLSPAN;
	}

	public String getROWSPAN() {
		return this._ROWSPAN;
	}

	public void setROWSPAN(String ROWSPAN) {
		this._ROWSPAN = ROWSPAN;
	}

	public String getHEIGHT() {
		return this._HEIGHT;
	}

	public void setHEIGHT(String HEIGHT) {
		this._HEIGHT = HEIGHT;
	}

	public String getWIDTH() {
		return this._WIDTH;
	}

	public void setWIDTH(String WIDTH) {
		this._WIDTH = WIDTH;
	}

	public String getDEFAULTROW() {
		return this._DEFAULTROW;
	}

	public void setDEFAULTROW(String DEFAULTROW) {
		this._DEFAULTROW = DEFAULTROW;
	}

	public String getDEFAULTVALUE() {
		return this._DEFAULTVALUE;
	}

	public void setDEFAULTVALUE(String DEFAULTVALUE) {
		this._DEFAULTVALUE = DEFAULTVALUE;
	}
}
