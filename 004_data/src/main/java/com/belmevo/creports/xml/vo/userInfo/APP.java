/*
 * One application entry in a taxpayer-information message: identifying, activity and remark
 * strings plus an ordered list of JBXX records. The list starts empty, so counting and array
 * access work before any record is added.
 */
package com.belmevo.creports.xml.vo.userInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用（AID 应用标识），每个年度一条基本信息。
 */
public class APP {
	private String _AID;
	private String _NAME;
	private String _ACTIVITY;
	private String _REMARK1;
	private String _REMARK2;
	/**
	 * addJBXX simply appends, and nothing here stops two records for the same year.
	 */
	private List<JBXX> _JBXXList = new ArrayList<JBXX>();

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

	public void addJBXX(JBXX vJBXX) {
		this._JBXXList.add(vJBXX);
	}

	public JBXX getJBXX(int index) {
		return this._JBXXList.get(index);
	}

	public JBXX[] getJBXX() {
		return this._JBXXList.toArray(new JBXX[this._JBXXList.size()]);
	}

	public int getJBXXCount() {
		return this._JBXXList.size();
	}

	public void setJBXX(JBXX[] vJBXXArray) {
		this._JBXXList.clear();
		for (int i = 0; i < vJBXXArray.length; i++) {
			this._JBXXList.add(vJBXXArray[i]);
		}
	}
}
