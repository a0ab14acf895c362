/*
 * Ordered collection of CHECK formulas for one report; add appends, setCHECK replaces the whole
 * list, and getCHECK() returns a fresh array sized to the current count.
 */
package com.belmevo.creports.xml.vo.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 校验公式集合。
 */
public class CHECKS {
	private List<CHECK> _CHECKList = new ArrayList<CHECK>();

	public void addCHECK(CHECK vCHECK) {
		this._CHECKList.add(vCHECK);
	}

	public CHECK getCHECK(int index) {
		return this._CHECKList.get(index);
	}

	public CHECK[] getCHECK() {
		return this._CHECKList.toArray(new CHECK[this._CHECKList.size()]);
	}

	public int getCHECKCount() {
		return this._CHECKList.size();
	}

	public void setCHECK(CHECK[] vCHECKArray) {
		this._CHECKList.clear();
		for (int i = 0; i < vCHECKArray.length; i++) {
			this._CHECKList.add(vCHECKArray[i]);
		}
	}
}
