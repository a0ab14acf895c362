/*
 * Root of a taxpayer-information message, holding APP entries in insertion order, added singly or
 * replaced wholesale through setAPP, which clears the list first.
 */
package com.belmevo.creports.xml.vo.userInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 纳税人基本信息报文的根元素。
 */
public class APPS {
	private List<APP> _APPList = new ArrayList<APP>();

	public void addAPP(APP vAPP) {
		this._APPList.add(vAPP);
	}

	public APP getAPP(int index) {
		return this._APPList.get(index);
	}

	public APP[] getAPP() {
		return this._APPList.toArray(new APP[this._APPList.size()]);
	}

	public int getAPPCount() {
		return this._APPList.size();
	}

	public void setAPP(APP[] vAPPArray) {
		this._APPList.clear();
		for (int i = 0; i < vAPPArray.length; i++) {
			this._APPList.add(vAPPArray[i]);
		}
	}
}
