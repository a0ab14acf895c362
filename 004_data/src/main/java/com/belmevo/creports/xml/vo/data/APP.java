/*
 * One application entry in a data message: its identifier, the taxpayer's code and name, and an
 * ordered list of REPORT instances filled by addREPORT or replaced by setREPORT.
 */
package com.belmevo.creports.xml.vo.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用（AID 应用标识）及纳税人。
 */
public class APP {
	private String _AID;
	private String _NSRJSJDM;
	private String _NSRMC;
	/**
	 * Starts empty rather than null, so getREPORTCount() is 0 and getREPORT() returns an empty
	 * array for an app with no reports.
	 */
	private List<REPORT> _REPORTList = new ArrayList<REPORT>();

	public String getAID() {
		return this._AID;
	}

	public void setAID(String AID) {
		this._AID = AID;
	}

	public String getNSRJSJDM() {
		return this._NSRJSJDM;
	}

	public void setNSRJSJDM(String NSRJSJDM) {
		this._NSRJSJDM = NSRJSJDM;
	}

	public String getNSRMC() {
		return this._NSRMC;
	}

	public void setNSRMC(String NSRMC) {
		this._NSRMC = NSRMC;
	}

	public void addREPORT(REPORT vREPORT) {
		this._REPORTList.add(vREPORT);
	}

	public REPORT getREPORT(int index) {
		return this._REPORTList.get(index);
	}

	public REPORT[] getREPORT() {
		return this._REPORTList.toArray(new REPORT[this._REPORTList.size()]);
	}

	public int getREPORTCount() {
		return this._REPORTList.size();
	}

	public void setREPORT(REPORT[] vREPORTArray) {
		this._REPORTList.clear();
		for (int i = 0; i < vREPORTArray.length; i++) {
			this._REPORTList.add(vREPORTArray[i]);
		}
	}
}
