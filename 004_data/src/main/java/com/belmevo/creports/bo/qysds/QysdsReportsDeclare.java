/*
 * Pairs taxpayer info with a map from table id to that table's map of item id to value.
 */
package com.belmevo.creports.bo.qysds;

import java.util.HashMap;

/**
 * 一张企业所得税年报的申报数据：各表格的录入项值，及纳税人基本信息。
 */
public class QysdsReportsDeclare {
	private Jbxx jbxx;
	private HashMap tables = new HashMap();// 表号 -> (录入项编号 -> 值)

	public void setJbxx(Jbxx jbxx) {
		this.jbxx = jbxx;
	}

	/**
	 * Returns the live map, so callers such as ChangeDeclare fill it by putting into it directly.
	 */
	public HashMap getTables() {
		return tables;
	}
}
