/*
 * Ordered list of the view ITEM cells of one table, kept apart from the input items even though
 * both use the same ITEM type; order is insertion order.
 */
package com.belmevo.creports.xml.vo.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格的显示元素集合。
 */
public class VIEWITEMS {
	private List<ITEM> _ITEMList = new ArrayList<ITEM>();

	public void addITEM(ITEM vITEM) {
		this._ITEMList.add(vITEM);
	}

	public ITEM getITEM(int index) {
		return this._ITEMList.get(index);
	}

	public ITEM[] getITEM() {
		return this._ITEMList.toArray(new ITEM[this._ITEMList.size()]);
	}

	public int getITEMCount() {
		return this._ITEMList.size();
	}

	public void setITEM(ITEM[] vITEMArray) {
		this._ITEMList.clear();
		for (int i = 0; i < vITEMArray.length; i++) {
			this._ITEMList.add(vITEMArray[i]);
		}
	}
}
