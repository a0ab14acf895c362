/*
 * Ordered collection of data TABLE entries for one report; getTABLE() hands back a new array, so
 * reordering that array does not reorder the list, although the TABLE objects themselves are
 * shared.
 */
package com.belmevo.creports.xml.vo.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表所含表格的集合。
 */
public class TABLES {
	private List<TABLE> _TABLEList = new ArrayList<TABLE>();

	public void addTABLE(TABLE vTABLE) {
		this._TABLEList.add(vTABLE);
	}

	public TABLE getTABLE(int index) {
		return this._TABLEList.get(index);
	}

	public TABLE[] getTABLE() {
		return this._TABLEList.toArray(new TABLE[this._TABLEList.size()]);
	}

	public int getTABLECount() {
		return this._TABLEList.size();
	}

	public void setTABLE(TABLE[] vTABLEArray) {
		this._TABLEList.clear();
		for (int i = 0; i < vTABLEArray.length; i++) {
			this._TABLEList.add(vTABLEArray[i]);
		}
	}
}
