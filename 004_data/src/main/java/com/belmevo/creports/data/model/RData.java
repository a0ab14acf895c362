/*
 * Flat mutable record for one report cell value, together with the application, taxpayer, report
 * period and table the value belongs to. Every field starts as a fresh empty string, so a getter
 * returns "" rather than null until its setter runs. Setters store whatever they receive, null
 * included, with no check. In PrepareApps.getReportData each RData in a table's list becomes one
 * ITEM, and the app, report and table fields are copied onto the enclosing objects, so records
 * sharing one list are expected to agree on those fields.
 */
package com.belmevo.creports.data.model;

/**
 * 报表数据-实体对象
 *
 */
public class RData {
	
	// 应用ID
	private String appAid = new String();
	
	// 应用版本号
	private String appVersion=new String();
	
	// 纳税人计算机代码
	private String jsjdm = new String();
	
	// 纳税人名称
	private String nsrmc = new String();
	
	// 报表版本
	private String reportVersion=new String();
	
	// 报表期类型
	private String reportBbqlx = new String();
	
	// 期号
	private String reportQh = new String();
	
	// 年度
	private String reportNd = new String();
	
	// 税款所属开始日期
	private String reportSkssksrq = new String();
	
	// 税款所属结束日期
	private String reportSkssjsrq = new String();
	
	// 表ID 
	private String tableTid = new String();
	
	// 表名
	private String tableName = new String();
	
	// 项目ID
	private String itemIid=new String();
	
	// 类型
	private String itemReporttype=new String();
	
	// 名称
	private String itemName=new String();
	
	// 值
	private String itemValue=new String();

	public String getAppAid() {
		return appAid;
	}

	public void setAppAid(String appAid) {
		this.appAid = appAid;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * Only the item fields (IID, name, report type, value) give per-record output; the remaining
	 * fields are repeated on every record of a table.
	 */
	public String getItemIid() {
		return itemIid;
	}

	public void setItemIid(String itemIid) {
		this.itemIid = itemIid;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemReporttype() {
		return itemReporttype;
	}

	public void setItemReporttype(String itemReporttype) {
		this.itemReporttype = itemReporttype;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public String getJsjdm() {
		return jsjdm;
	}

	public void setJsjdm(String jsjdm) {
		this.jsjdm = jsjdm;
	}

	public String getNsrmc() {
		return nsrmc;
	}

	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}

	/**
	 * The report period fields are written to a shared REPORT object once per item, so the last
	 * record processed for a report decides them.
	 */
	public String getReportBbqlx() {
		return reportBbqlx;
	}

	public void setReportBbqlx(String reportBbqlx) {
		this.reportBbqlx = reportBbqlx;
	}

	public String getReportNd() {
		return reportNd;
	}

	public void setReportNd(String reportNd) {
		this.reportNd = reportNd;
	}

	public String getReportQh() {
		return reportQh;
	}

	public void setReportQh(String reportQh) {
		this.reportQh = reportQh;
	}

	public String getReportSkssjsrq() {
		return reportSkssjsrq;
	}

	public void setReportSkssjsrq(String reportSkssjsrq) {
		this.reportSkssjsrq = reportSkssjsrq;
	}

	public String getReportSkssksrq() {
		return reportSkssksrq;
	}

	public void setReportSkssksrq(String reportSkssksrq) {
		this.reportSkssksrq = reportSkssksrq;
	}

	public String getReportVersion() {
		return reportVersion;
	}

	public void setReportVersion(String reportVersion) {
		this.reportVersion = reportVersion;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTableTid() {
		return tableTid;
	}

	public void setTableTid(String tableTid) {
		this.tableTid = tableTid;
	}
	
	

}
