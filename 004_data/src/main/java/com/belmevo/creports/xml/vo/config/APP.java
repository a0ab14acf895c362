/*
 * Data holder for one APP element of the configuration message: string attributes plus its REPORT
 * children, kept in a list in the order they are added or set.
 */
package com.belmevo.creports.xml.vo.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用（AID 应用标识，VERSION 报表版本）。
 */
public class APP {
	private String _AID;
	private String _NAME;
	private String _VERSION;
	private String _ACTIVITY;
	private String _REMARK1;
	private String _REMARK2;
	/**
	 * Starts empty rather than null, so getREPORTCount is 0 and getREPORT() gives an empty array
	 * before any REPORT is added.
	 */
	private List<REPORT> _REPORTList = new ArrayList<REPORT>();

	public String getAID() {
		return this._AID;
	}

	public void setAID(String AID) {
		this._AID = AID;
	}

	public String getNAME() {
		return this._NAME;
	}

	public void setNAME(String NAME) {
		this._NAME = NAME;
	}

	public String getVERSION() {
		return this._VERSION;
	}

	public void setVERSION(String VERSION) {
		this._VERSION = VERSION;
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

	public void addREPORT(REPORT vREPORT) {
		this._REPORTList.add(vREPORT);
	}

	public REPORT getREPORT(int index) {
		return this._REPORTList.get(index);
	}

	public REPORT[] getREPORT() {
		// Returns a new array on each call, so changing its slots does not touch the list.
		return this._REPORTList.toArray(new REPORT[this._REPORTList.size()]);
	}

	public int getREPORTCount() {
		return this._REPORTList.size();
	}

	public void setREPORT(REPORT[] vREPORTArray) {
		// Replaces every previous entry with the array's entries in array order.
		this._REPORTList.clear();
		for (int i = 0; i < vREPORTArray.length; i++) {
			this._REPORTList.add(vREPORTArray[i]);
		}
	}
}
