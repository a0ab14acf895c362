/*
 * Turns decrypted taxpayer data files and report configuration, both loaded through a
 * reportsInterface, into nested HashMaps keyed by comma-joined strings that callers read back by
 * key. BuildData picks one builder by a type code: taxpayer basic info, per-table cell layouts,
 * raw data items, check formulas, or layouts filled with data. The layout builder expands grouped
 * rows into a grid of CellAttribute objects keyed by CommonUtil.createKey(row, column) and records
 * each table's row and column counts under separate keys. The fill step expects that layout map to
 * be handed back through setRMap first; it writes values into it in place and inserts rows when
 * the data holds more group rows than the layout. Types 5 and 6 read the APPS given earlier to
 * setInDataApps instead of loading a file.
 */
package com.belmevo.creports.data.prepare;

import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;
import com.belmevo.creports.bo.config.Formula;
import com.belmevo.creports.data.model.RData;
import com.belmevo.creports.data.model.UserInfo;
import com.belmevo.creports.data.util.StringUtil;
import com.belmevo.creports.xml.bs.ReadReports;
import com.belmevo.creports.xml.reportsInterface;
import com.belmevo.creports.xml.vo.config.CHECK;
import com.belmevo.creports.xml.vo.config.INPUTITEMS;
import com.belmevo.creports.xml.vo.data.APPS;
import com.belmevo.creports.xml.vo.data.ITEM;
import com.belmevo.creports.xml.vo.data.REPORT;
import com.belmevo.creports.xml.vo.data.TABLE;
import com.belmevo.creports.xml.vo.userInfo.APP;
import com.belmevo.creports.xml.vo.userInfo.JBXX;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An instance keeps rMap and inDataApps between calls, so setRMap and setInDataApps must be called
 * before BuildData for types 4, 5 and 6 to see the intended layout and data.
 */
public class PrepareData {
	/**
	 * Single reader for every load: getEncryptReports with "1" gives basic info, with "2" gives
	 * report data, and getConfigApps gives the configuration.
	 */
	private reportsInterface iterface = new ReadReports();;
	/**
	 * Layout map read and changed in place by both fill paths; it starts empty, so a fill before
	 * setRMap finds no layout for any report and returns the empty map.
	 */
	private HashMap rMap = new HashMap();
	
	/**
	 * Data used by types 5 and 6; left null, type 6 returns an empty map and type 5 returns rMap
	 * unchanged.
	 */
	private APPS inDataApps =null;
	
	/**
	 * Type codes compared by value in BuildData; they are public static but not final, so
	 * reassigning one changes the dispatch.
	 */
	public static int PREPARE_TYPE_NSRJBXX=0;
	public static int PREPARE_TYPE_REPORT=1;
	public static int PREPARE_TYPE_DATA=2;
	public static int PREPARE_TYPE_CHECK=3;
	public static int PREPARE_TYPE_REPORTFORMDATA=4;
	public static int PREPARE_TYPE_REPORTFORMDATA_INDATAAPPS=5;
	public static int PREPARE_TYPE_DATA_INDATAAPPS=6;

	public PrepareData() {
		
	}
	
	/**
	 * Runs exactly one builder per call and returns its HashMap as Object, which the caller casts;
	 * a code matching none of the seven returns a plain new Object(). Types that need only the
	 * config or injected data ignore userName, and some ignore password too.
	 */
	public Object BuildData(int prepareType,String userName, String password) {
		Object o = new Object();
		if (prepareType==PREPARE_TYPE_NSRJBXX)
		o = this.pepareJbxxMap(userName, password);
		else if (prepareType==PREPARE_TYPE_REPORT)
		o = this.prepareReportsMap(password);
		else if (prepareType==PREPARE_TYPE_DATA)	
		o = this.prepareDataMap(userName, password);
		else if (prepareType==PREPARE_TYPE_DATA_INDATAAPPS)	
		o = this.prepareDataMapFromData(this.inDataApps);	
		else if (prepareType==PREPARE_TYPE_CHECK)
		o = this.prepareCheckMap(password);
		else if (prepareType==PREPARE_TYPE_REPORTFORMDATA)
		o = this.prepareReportMapFromData(userName, password);
		else if (prepareType==PREPARE_TYPE_REPORTFORMDATA_INDATAAPPS)
		o = this.prepareReportMapFromData(this.inDataApps);	
		
		return o;
	}
	
	/**
	 * Builds AID -> (ND -> UserInfo) from the basic-info file. An APP with no JBXX still gets an
	 * empty inner map, and a second JBXX with the same ND replaces the first. Only IOException is
	 * caught; it is printed and the map built so far is returned.
	 */
	@SuppressWarnings("unchecked")
	private HashMap pepareJbxxMap(String userName, String password) {
		// 基本信息按 AID -> ND 组织
		// 一个纳税人可以没有基本信息，可以有多个基本信息
		HashMap map = new HashMap();
		try {
			// Code "1" selects the basic-info file, decrypted with the given user name and
			// password.
			com.belmevo.creports.xml.vo.userInfo.APPS apps = (com.belmevo.creports.xml.vo.userInfo.APPS) iterface.getEncryptReports("1",
					userName, password);
			for (int i = 0; i < apps.getAPPCount(); i++) {
				HashMap map1 = new HashMap();
				APP app = apps.getAPP(i);
				String aId = app.getAID();
				String aName = app.getNAME();
				String appActivity = app.getACTIVITY();
				// These APP-level fields are read once and copied into every UserInfo built for
				// that APP.
				String appREMARK1 = StringUtil.changeStr(app.getREMARK1());
				String appREMARK2 = StringUtil.changeStr(app.getREMARK2());
                for (int m = 0; m < apps.getAPP(i).getJBXXCount(); m++) {
                	UserInfo userInfo = new UserInfo();
                	userInfo.setAppAID(aId);
                	userInfo.setAppName(aName);
                	userInfo.setAppActivity(appActivity);
                	userInfo.setAppRemark1(appREMARK1);
                	userInfo.setAppRemark2(appREMARK2);
                    JBXX jbxx = apps.getAPP(i).getJBXX(m);
                    userInfo.setNsrjsjdm(jbxx.getNSRJSJDM());
                    userInfo.setNsrsbh(jbxx.getNSRSBH());
                    userInfo.setNsrmc(jbxx.getNSRMC());
                    userInfo.setJbxxVersion(jbxx.getVERSION());
                    userInfo.setNd(jbxx.getND());
                    userInfo.setSqspbh(jbxx.getSQSPPBH());
                 // 征收方式 CODE,NAME,DL,CYL,DE
                	userInfo.setZsfsCode(jbxx.getZSFS().getCODE());
                	userInfo.setZsfsName(jbxx.getZSFS().getNAME());
                	userInfo.setZsfsDl(StringUtil.changeStr(jbxx.getZSFS().getDL()));
                	userInfo.setZsfsCyl(StringUtil.changeStr(jbxx.getZSFS().getCYL()));
                	userInfo.setZsfsDe(StringUtil.changeStr(jbxx.getZSFS().getDE()));
                // 隶属经济类型 CODE,NAME
                	userInfo.setSsjjlxCode(jbxx.getSSJJLX().getCODE());
                	userInfo.setSsjjlxName(jbxx.getSSJJLX().getNAME());
                // 纳税人经营地址
                	userInfo.setJydz(jbxx.getJYDZ());
                //所属行业
                	userInfo.setSshyCode(jbxx.getSSHY().getCODE());
                	userInfo.setSshyName(jbxx.getSSHY().getNAME());
                	userInfo.setCkzdCode(jbxx.getCKZD().getCODE());
                	userInfo.setCkzdName(jbxx.getCKZD().getNAME());
    			// 过渡期征收管理 CODE,NAME
                	userInfo.setGzglxsCode(jbxx.getGZGLXS().getCODE());
                	userInfo.setGzglxsName(jbxx.getGZGLXS().getNAME());
    			// 减免类型 CODE,NAME
                	userInfo.setJmlxCode(jbxx.getJMLX().getCODE());
                	userInfo.setJmlxName(jbxx.getJMLX().getNAME());
    			// 税务机关组织机构代码 CODE,NAME
                	userInfo.setSwjgzzjgdmCode(jbxx.getSWJGZZJGDM().getCODE());
                	userInfo.setSwjgzzjgdmName(jbxx.getSWJGZZJGDM().getNAME());
    			// 行条级别
                	userInfo.setXtjb(jbxx.getXTJB());
                	// BBMSF is split on commas into a list before it is stored.
                	userInfo.setBbmsf(StringUtil.stringToList(jbxx.getBBMSF(),","));
                	userInfo.setT10READONLY(jbxx.getT10READONLY());
                    // Keying by ND gives at most one UserInfo per year within one APP.
                    map1.put(jbxx.getND(), userInfo);
                }
                map.put(aId, map1);
            }
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Flattens report data into AID -> "VERSION,ND,QH" -> TID -> ArrayList of RData, one RData per
	 * input item. Each RData carries its APP, REPORT and TABLE fields, so a list can be used
	 * without its enclosing keys. Null input gives an empty map.
	 */
	@SuppressWarnings("unchecked")
	private HashMap prepareDataMapFromData(APPS apps) {
		// 数据按 AID -> "VERSION,ND,QH" -> TID 组织为 RData 列表
		HashMap map = new HashMap();
		if (apps==null) return map;
		for (int j = 0; j < apps.getAPPCount(); j++) {
			HashMap vMap = new HashMap();
			com.belmevo.creports.xml.vo.data.APP app = apps.getAPP(j);
			String appAId = app.getAID();
			// The APP's NSRJSJDM is what goes into RData.setJsjdm below.
			String nsrsbh = app.getNSRJSJDM();
			String nsrmc = app.getNSRMC();
			for (int k = 0; k < app.getREPORTCount(); k++) {
				REPORT report = app.getREPORT(k);
				HashMap bMap = new HashMap();
				String ver = report.getVERSION();
				String bbqlx = report.getBBQLX();
				String qh = report.getQH();
				String nd = report.getND();
				String skssksrq = report.getSKSSKSRQ();
				String skssjsrq = report.getSKSSJSRQ();
				// Every REPORT needs a TABLES element and every TABLE an INPUTITEMS element, since
				// both are walked without checks.
				for (int i = 0; i < report.getTABLES().getTABLECount(); i++) {
					TABLE table = report.getTABLES().getTABLE(i);
					ArrayList itemList = new ArrayList();
					String tid = table.getTID();
					String name = table.getNAME();
					for (int m = 0; m < table.getINPUTITEMS().getITEMCount(); m++) {
						ITEM item = table.getINPUTITEMS().getITEM(m);
						RData dataInfo = new RData();
						dataInfo.setAppAid(appAId);
						dataInfo.setJsjdm(nsrsbh);
						dataInfo.setNsrmc(nsrmc);
						dataInfo.setReportVersion(ver);
						dataInfo.setReportBbqlx(bbqlx);
						dataInfo.setReportQh(qh);
						dataInfo.setReportNd(nd);
						dataInfo.setReportSkssjsrq(skssjsrq);
						dataInfo.setReportSkssksrq(skssksrq);
						dataInfo.setTableTid(tid);
						dataInfo.setTableName(name);
						dataInfo.setItemIid(item.getIID());
						dataInfo.setItemReporttype(item.getREPORTTYPE());
						dataInfo.setItemName(item.getNAME());
						dataInfo.setItemValue(item.getVALUE());
						itemList.add(dataInfo);
					}
					bMap.put(tid, itemList);
				}
				// Example: VERSION "1", ND "2008", QH "01" gives key "1,2008,01"; two REPORTs with
				// the same triple in one APP leave only the later one.
				vMap.put(ver+","+nd+","+qh, bMap);
			}
			map.put(appAId, vMap);
		}		
	return map;
	}	
	
	/**
	 * Loads the report-data file (code "2") and hands it to prepareDataMapFromData; on IOException
	 * the empty map is returned.
	 */
	@SuppressWarnings("unchecked")
	private HashMap prepareDataMap(String userName, String password) {
		HashMap map = new HashMap();
		try {
			APPS apps = (APPS) iterface.getEncryptReports("2",
					userName, password);
			map = this.prepareDataMapFromData(apps);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Builds the cell layout of every configured table. The outer map holds "VERSION,AID" -> BBQLX
	 * -> TID -> (createKey(row,col) -> CellAttribute), plus per-table rowCount and colCount
	 * strings, plus a TID -> name tree and a TID -> table-info map per report. View items with a
	 * default row count greater than one are expanded into that many grid rows, and the rows below
	 * shift down.
	 */
	@SuppressWarnings("unchecked")
	private HashMap prepareReportsMap(String password){
		// 按配置生成每个表格的单元格布局、表名树和表格信息
		HashMap map = new HashMap();
		try{
			// The configuration needs only the password.
			com.belmevo.creports.xml.vo.config.APPS apps = (com.belmevo.creports.xml.vo.config.APPS) iterface.getConfigApps(password);
			for (int j=0; j < apps.getAPPCount(); j++) {
				com.belmevo.creports.xml.vo.config.APP app = apps.getAPP(j);
				String appAId = app.getAID();
				HashMap VreportTableMap = new HashMap();
				for (int k=0; k < app.getREPORTCount(); k++) {
					com.belmevo.creports.xml.vo.config.REPORT report = app.getREPORT(k);
					HashMap reportTableMap = new HashMap();
					HashMap tableNameTree = new HashMap();
					HashMap tableInfo = new HashMap();
					for (int i = 0; i < report.getTABLES().getTABLECount(); i++) {
						// Carries app, report and table fields only; it ends up in tableInfo, not
						// in the cell grid.
						CellAttribute aTableAttribute = new CellAttribute();
						com.belmevo.creports.xml.vo.config.TABLE table = report.getTABLES().getTABLE(i);
						String bId = table.getTID();
						//表格基本信息
						aTableAttribute.setAppAid(appAId);
						aTableAttribute.setAppName(app.getNAME());
						aTableAttribute.setAppVersion(app.getVERSION());
						aTableAttribute.setAppActivity(app.getACTIVITY());
						aTableAttribute.setAppRemark1(StringUtil.changeStr(app.getREMARK1()));
						aTableAttribute.setAppRemark2(StringUtil.changeStr(app.getREMARK2()));
						aTableAttribute.setReportName(report.getNAME());
						aTableAttribute.setReportBbqlx(report.getBBQLX());
						aTableAttribute.setTableTid(bId);
						aTableAttribute.setTableName(table.getNAME());
						aTableAttribute.setTableRepottype(table.getREPORTTYPE());
						aTableAttribute.setTableActivity(table.getACTIVITY());
						aTableAttribute.setTableRemark1(StringUtil.changeStr(table.getREMARK1()));
						aTableAttribute.setTableRemark2(StringUtil.changeStr(table.getREMARK2()));
						//----------------------------------------------------------------------------------
						String lastYsc = new String();
						lastYsc = "-1";
						int viewRowAdd = 0; // 已插入的组行数，用于计算新行所在实际行
						int viewRow = 0;// 当前元素所在实际行
						int groupHeadCount = 0;// 已处理的行头数
						int groupBodyCount = 0;
						int groupBodyRow = 0;// 当前行的实际行号
						int rowNum = 0;// 总共的行数，即元素Ysc 表示的行
						int colNum = 0;// 总共的列数，即元素Xsc 表示的列
						int groupAddonRows = 0;// 增加的总组行
						int groupCellCount = 0;
						// Values are strings, holding the largest default row count seen so far
						// among input items on that YSC.
						HashMap rmgrOfTable = new HashMap();// 每个 YSC 的默认行数
						HashMap groupHead = new HashMap();// 已统计新增行的 YSC
						HashMap tableAttributeTable = new HashMap();// 单元格集合
						// Records grid positions already filled by left-column cloning, so each
						// position is cloned only once.
						Map hm = new HashMap();// 已生成的单元格位置
						
						for (int l = 0; l < table .getVIEWITEMS().getITEMCount(); l++) {
							String groupIid = new String();
							groupIid = "";
							com.belmevo.creports.xml.vo.config.ITEM viewItem = table .getVIEWITEMS().getITEM(l);
							com.belmevo.creports.xml.vo.config.ITEM inItem = new com.belmevo.creports.xml.vo.config.ITEM();
							// Rebuilt for every view item from this table's INPUTITEMS, mapping
							// IID to input item.
							HashMap inItemMap = this
									.getReportInputItemMap(table
											.getINPUTITEMS());
							String viewItemCode = viewItem.getIID();
							int defaultRow = 1;
							// YSC and XSC must parse as integers; a parse failure lands in the
							// outer catch and stops the whole build, returning only what was built
							// so far.
							int viewItemYSC = Integer.parseInt(viewItem.getYSC());
							int viewItemXSC = Integer.parseInt(viewItem.getXSC());
							// 进入新的一行时重新计算该行的实际行号
							if (viewItemYSC >= groupHeadCount) {
								groupBodyRow = viewItemYSC + viewRowAdd;
								groupHeadCount++;
							}
							// 同一行取各输入元素 defaultRow 的最大值
							if (viewItem.getTYPE().equals("1")) {
								// The view item's RIICODE must name an IID in this table's
								// INPUTITEMS.
								inItem = (com.belmevo.creports.xml.vo.config.ITEM) inItemMap
										.get(viewItem.getRIICODE());

								String inItemType = inItem.getTYPE();
								String inItemDefaultRow = "";
								// Only input types 2, 3, 6 and 7 can set a default row count;
								// every other type counts as having none.
								if ("2".equals(inItemType)
										|| "3".equals(inItemType)
										|| "6".equals(inItemType)
										|| "7".equals(inItemType)) {
									inItemDefaultRow = StringUtil.changeStr(inItem.getDEFAULTROW());
								}
								// 如果inItemDefaultRow为""则将其置为NULL
								if ("".equals(inItemDefaultRow)) {
									inItemDefaultRow = null;
								}
								// Keeps the larger count: stored "2" and new "3" leave "3". With
								// no new value the old one is put back, so a YSC never seen and
								// with no count stores null.
								String oldRow = (String) rmgrOfTable.get(String.valueOf(viewItemYSC));
								if (oldRow != null && inItemDefaultRow != null) {
									if (Integer.parseInt(oldRow)- Integer.parseInt(inItemDefaultRow) < 0) {
										rmgrOfTable.put(String.valueOf(viewItemYSC),
														inItemDefaultRow);
									}
								} else if (inItemDefaultRow != null) {
									rmgrOfTable.put(String.valueOf(viewItemYSC),
													inItemDefaultRow);
								} else {
									rmgrOfTable.put(String.valueOf(viewItemYSC),
													oldRow);
								}

							}

							// All cells of this view item start at the row computed for its YSC.
							viewRow = groupBodyRow;
							String defaultRowValue = (String) rmgrOfTable.get(String.valueOf(viewItemYSC));
							// A stored default row count makes the YSC a group; otherwise the else
							// branch lays out a single cell spanning ROWSPAN by COLSPAN.
							if (null != defaultRowValue) {// 有默认行时按组行展开
								defaultRow = Integer.parseInt(defaultRowValue);
								// Only the first grouped item of a YSC adds to viewRowAdd.
								// Example: default row 3 at YSC 4 adds 2, so a later item at YSC 5
								// lands on grid row 7.
								if (viewItemYSC != Integer.parseInt(lastYsc)) {
									lastYsc = viewItem.getYSC();
									viewRowAdd = viewRowAdd
											+ defaultRow - 1;// 只有当大于1的时候 有效
								}
								if (defaultRow > 0) {
									// For each group row, columns left of this item that are
									// missing in that row are first copied from the group's first
									// row; then this item's own cell is placed.
									for (int rowAdded = 0; rowAdded < defaultRow; rowAdded++) {
										// 遍历有几行
										for (int rowCols = 0; rowCols < viewItemXSC; rowCols++) {
											// 补齐本元素左侧各列在新增行中的单元格
											if (!hm.containsKey(CommonUtil.createKey(viewRow+ rowAdded, rowCols))) {

												// The copy source is the same column in the group's
												// first row, so earlier view items must already have
												// laid out every column left of this one.
												String beforKey = CommonUtil.createKey(viewRow, rowCols);
												// 克隆对象
												CellAttribute ca = (CellAttribute) tableAttributeTable.get(beforKey);
												CellAttribute tca = (CellAttribute) ca.clone();

												String newIid = new String();
												// A one-row group keeps the id. Otherwise the id is
												// the part getStrBeforDot returns plus "." and the
												// 1-based row number, so rowAdded 2 gives suffix
												// ".3".
												if (Integer.parseInt((String) rmgrOfTable
														.get(String.valueOf(viewItemYSC))) == 1) {
													newIid = tca.getViewIid();
												} else if (Integer.parseInt((String) rmgrOfTable
														.get(String.valueOf(viewItemYSC))) > 1) {
													newIid = StringUtil.getStrBeforDot(tca.getViewIid())
															+ "."+ String.valueOf(rowAdded + 1);
												}
												
												boolean divide = false;
												String newRiicode = new String();
												if (tca.getViewType().equals("1")) {
													if (Integer.parseInt((String) rmgrOfTable.get(String
															.valueOf(viewItemYSC))) == 1) {
														newRiicode = tca.getViewRiicode();
													} else if (Integer
															.parseInt((String) rmgrOfTable
																	.get(String
																			.valueOf(viewItemYSC))) > 1) {
														newRiicode = StringUtil
																.getStrBeforDot(tca.getViewRiicode())
																+ "."
																+ String.valueOf(rowAdded + 1);
													}
													// Copied input cells get the renumbered id and are
													// reset to their input default value.
													tca.setInputIid(newRiicode);
													tca.setInputDefaultrow(defaultRowValue);
													tca.setValue(StringUtil.changeStr(tca.getInputDefaultValue()));	
												} else  if("0".equals(tca.getViewType())){
													// Label copies change only on added rows; the first
													// group row keeps its text.
													if (rowAdded > 0){
														if (tca.getViewDescriptor().equals("KBCHXH")) {
															// KBCHXH is a sequence number: the full-width digits
															// are converted by SBC2DBC and rowAdded is added, so
															// "3" on rowAdded 2 becomes "5".
															String viewAttire = String.valueOf(Integer.parseInt(StringUtil.SBC2DBC(tca.getValue())) + rowAdded);
															tca.setValue(viewAttire);
														}else if("KBCHHBH".equals(tca.getViewDescriptor())){
															// 按原来每行的高度计算增加一行后的高度
															int formerHeight = Integer.parseInt(tca.getViewHeight())/tca.getRowSpan();
															tca.setRowSpan(tca.getRowSpan()+1);
															tca.setViewHeight(String.valueOf(formerHeight*tca.getRowSpan()));
															divide = true;															
														} else{
															// ＊ 元素保留原值，其余清空
															if (tca.getValue().equals("＊") || "*".equals(tca.getValue())){
																
															}else {
																tca.setValue("");
															}
														}
													}
												} 
												
												
												// Only the last row of a group is marked able to add
												// rows.
												if (rowAdded == Integer.parseInt((String) rmgrOfTable
														.get(String
																.valueOf(viewItemYSC))) - 1) {
													tca.setAddEnable(true);
												} else {
													tca.setAddEnable(false);
												}
												// A grown KBCHHBH label stays at its original key
												// with the larger height, and a copy whose height is
												// divided back to one row (40/2 = 20) covers the new
												// row, keeping the original row and column as its
												// start.
												if (divide){
													
													// 把当前元素重新加入进去
													tableAttributeTable.put(beforKey, tca);
											        CellAttribute tca2 = (CellAttribute) tca.clone();
													hm.put(beforKey,beforKey);
													tca2.setViewHeight(String.valueOf(Integer.parseInt(tca2.getViewHeight())/tca2.getRowSpan()));
													tableAttributeTable.put(CommonUtil.createKey(viewRow+ rowAdded, rowCols), tca2);
													hm.put(CommonUtil.createKey(viewRow+ rowAdded, rowCols),CommonUtil.createKey(viewRow+ rowAdded, rowCols));
												}else {
													// Other copies are moved to the new row and keep
													// their column.
													tca.setViewIid(newIid);
													tca.setViewRiicode(newRiicode);
													tca.setViewXsc(String.valueOf(rowCols));
													tca.setViewYsc(String.valueOf(viewRow+ rowAdded));
													tca.setRow(viewRow + rowAdded);
													tca.setColumn(rowCols);
													tableAttributeTable.put(CommonUtil.createKey(viewRow+ rowAdded, rowCols), tca);
													hm.put(CommonUtil.createKey(viewRow+ rowAdded, rowCols),CommonUtil.createKey(viewRow+ rowAdded, rowCols));
												}

											}
										}
										// 重新计算IID & RIICODE
										String viewId = new String();
										// The item's own id follows the same rule as copied cells:
										// unchanged for one row, ".n" for larger groups.
										if (Integer.parseInt((String) rmgrOfTable.get(String.valueOf(viewItemYSC)))==1){
											// 组首行不变
											viewId = viewItem.getIID();
										}else if (Integer.parseInt((String) rmgrOfTable.get(String.valueOf(viewItemYSC)))>1){
											viewId = viewItem.getIID()+"."+String.valueOf(rowAdded+1);
										}
										String riicode = new String();
										// Label items (type other than "1") get an empty riicode.
										if (viewItem.getTYPE().equals("1")){
											if (Integer.parseInt((String) rmgrOfTable.get(String.valueOf(viewItemYSC)))==1){
												riicode = viewItem.getRIICODE();
											}else if (Integer.parseInt((String) rmgrOfTable.get(String.valueOf(viewItemYSC)))>1){
												riicode = viewItem.getRIICODE()+"."+String.valueOf(rowAdded+1);
											}											
										}else{
											riicode = "";
										}
										
										
										// 生成本元素在当前行的单元格
										CellAttribute ca = new CellAttribute();
										ca.setAppAid(appAId);
										ca.setAppName(app.getNAME());
										ca.setAppVersion(app.getVERSION());
										ca.setAppActivity(app.getACTIVITY());
										ca.setAppRemark1(StringUtil.changeStr(app.getREMARK1()));
										ca.setAppRemark2(StringUtil.changeStr(app.getREMARK2()));
										ca.setReportName(report.getNAME());
										ca.setReportBbqlx(report.getBBQLX());
										ca.setTableTid(bId);
										ca.setTableName(table.getNAME());
										ca.setTableRepottype(table.getREPORTTYPE());
										ca.setTableActivity(table.getACTIVITY());
										ca.setTableRemark1(StringUtil.changeStr(table.getREMARK1()));
										ca.setTableRemark2(StringUtil.changeStr(table.getREMARK2()));
										
										ca.setViewIid(viewId);
										ca.setViewName(viewItem.getNAME());
										ca.setViewType(viewItem.getTYPE());
										ca.setViewLength(viewItem.getLENGTH());
										ca.setViewRiicode(riicode);
										ca.setViewDescriptor(StringUtil.changeStr(viewItem.getDESCRIPTOR()));
										ca.setViewXsc(viewItem.getXSC());
										ca.setColumn(viewItemXSC);
										ca.setViewYsc(String.valueOf(viewRow+ rowAdded));
										ca.setRow(viewRow + rowAdded);
										ca.setViewColspan(viewItem.getCOLSPAN());
										// COLSPAN and ROWSPAN must parse as integers; the string
										// and int forms are stored side by side.
										ca.setColSpan(Integer.parseInt(viewItem.getCOLSPAN()));
										ca.setViewRowspan(viewItem.getROWSPAN());
										ca.setRowSpan( Integer.parseInt(viewItem.getROWSPAN()));
										
										ca.setViewActivity(viewItem.getACTIVITY());
										ca.setViewRemark1(viewItem.getREMARK1());
										ca.setViewRemark2(viewItem.getREMARK2());
										ca.setViewHeight(viewItem.getHEIGHT());
										ca.setViewWidth(viewItem.getWIDTH());
										
													// Input types 8 to 11 with a non-empty descriptor
													// also get their combo-box options parsed from it.
													if (viewItem.getTYPE().equals("1")) {
														ca.setInputIid(riicode);// 这里riicode已在前面计算好
														ca.setInputName(inItem.getNAME());
														String inItemType = inItem.getTYPE();
														ca.setInputType(inItemType);
														ca.setInputLength(inItem.getLENGTH());
														if (("8".equals(inItemType)) || (("9".equals(inItemType)))
														|| (("10".equals(inItemType)))
														|| (("11".equals(inItemType)))) {
														if (!StringUtil.changeStr(inItem
																.getDESCRIPTOR())
																.equals("")) {
															this.setComboBoxValue(
																			ca,StringUtil.changeStr(inItem
																									.getDESCRIPTOR()));
														}
														ca.setInputDescriptor(StringUtil.changeStr(inItem.getDESCRIPTOR()));
														} else {
														ca.setInputDescriptor(StringUtil.changeStr(inItem.getDESCRIPTOR()));
														}
														
														ca.setInputActivity(inItem.getACTIVITY());
														ca.setInputRemark1(StringUtil.changeStr(inItem.getREMARK1()));
														ca.setInputRemark2(StringUtil.changeStr(inItem.getREMARK2()));
														ca.setInputDefaultrow(defaultRowValue);
														ca.setInputDefaultValue(StringUtil.changeStr(inItem.getDEFAULTVALUE()));
														ca.setValue(StringUtil.changeStr(ca.getInputDefaultValue() ));													} else {
														ca.setValue(ca.getViewName());
													}
													// Same last-row rule as for copied cells.
													if (rowAdded == Integer.parseInt((String) rmgrOfTable
															.get(String
																	.valueOf(viewItemYSC))) - 1) {
														ca.setAddEnable(true);
													} else {
														ca.setAddEnable(false);
													}
													
												// Grouped items are copied across their columns
												// only, not down their ROWSPAN; only the first
												// column keeps height and width.
												for (int i1 = 0; i1 < ca.getColSpan(); i1++) {// 按列来进行CA对象的添加
													String key = CommonUtil.createKey(viewRow + rowAdded, ca.getColumn() + i1);
													CellAttribute cloneCa = (CellAttribute) ca.clone();
													// 消除额外的跨列Size
													if (i1 == 0) {

													} else {
														cloneCa.setViewHeight("");
														cloneCa.setViewWidth("");
													}
													tableAttributeTable.put(key, cloneCa);
												}

									}
								}
								// Each YSC counts its extra rows once: default row 3 adds 2 to
								// groupAddonRows however many items share that YSC.
								if (!groupHead.containsKey(viewItem.getYSC())) {
									groupHead.put(viewItem.getYSC(),viewItem.getYSC());
									groupAddonRows = groupAddonRows + defaultRow - 1;// 每个 YSC 只统计一次新增行
								}
							} else {

								// Ungrouped cell: one CellAttribute at the computed row, with no
								// renumbering and no addEnable change.
								CellAttribute ca = new CellAttribute();
								ca.setAppAid(appAId);
								ca.setAppName(app.getNAME());
								ca.setAppVersion(app.getVERSION());
								ca.setAppActivity(app.getACTIVITY());
								ca.setAppRemark1(StringUtil.changeStr(app.getREMARK1()));
								ca.setAppRemark2(StringUtil.changeStr(app.getREMARK2()));
								ca.setReportName(report.getNAME());
								ca.setReportBbqlx(report.getBBQLX());
								ca.setTableTid(bId);
								ca.setTableName(table.getNAME());
								ca.setTableRepottype(table.getREPORTTYPE());
								ca.setTableActivity(table.getACTIVITY());
								ca.setTableRemark1(StringUtil.changeStr(table.getREMARK1()));
								ca.setTableRemark2(StringUtil.changeStr(table.getREMARK2()));

								ca.setViewIid(viewItem.getIID());
								ca.setViewName(viewItem.getNAME());
								ca.setViewType(viewItem.getTYPE());
								ca.setViewLength(viewItem.getLENGTH());
								ca.setViewRiicode(StringUtil.changeStr(viewItem.getRIICODE()));
								ca.setViewDescriptor(StringUtil.changeStr(viewItem.getDESCRIPTOR()));
								ca.setViewXsc(viewItem.getXSC());
								ca.setColumn(Integer.parseInt(viewItem.getXSC()));
								ca.setViewYsc(String.valueOf(viewRow));
								ca.setRow(viewRow);
								ca.setViewColspan(viewItem.getCOLSPAN());
								ca.setColSpan(Integer.parseInt(viewItem.getCOLSPAN()));
								ca.setViewRowspan(viewItem.getROWSPAN());
								ca.setRowSpan( Integer.parseInt(viewItem.getROWSPAN()));
								ca.setViewActivity(viewItem.getACTIVITY());
								ca.setViewRemark1(viewItem.getREMARK1());
								ca.setViewRemark2(viewItem.getREMARK2());
								ca.setViewHeight(viewItem.getHEIGHT());
								ca.setViewWidth(viewItem.getWIDTH());
				
								// For type "1" items this uses the input item looked up above;
								// type "0" items show their view name as value.
								if (!viewItem.getTYPE().equals("0")) {
									ca.setInputIid(inItem.getIID());
									ca.setInputName(inItem.getNAME());
									String inItemType = inItem.getTYPE();
									ca.setInputType(inItemType);
									ca.setInputLength(inItem.getLENGTH());
									if (("8".equals(inItemType))
											|| (("9".equals(inItemType)))
											|| (("10".equals(inItemType)))
											|| (("11".equals(inItemType)))) {
										if (!StringUtil.changeStr(
												inItem.getDESCRIPTOR()).equals(
												"")) {
											this.setComboBoxValue(ca,
													StringUtil.changeStr(inItem
															.getDESCRIPTOR()));
										}
										ca.setInputDescriptor(StringUtil.changeStr(inItem.getDESCRIPTOR()));
									} else {
										ca.setInputDescriptor(StringUtil.changeStr(inItem.getDESCRIPTOR()));
									}

									ca.setInputActivity(inItem.getACTIVITY());
									ca.setInputRemark1(StringUtil.changeStr(inItem.getREMARK1()));
									ca.setInputRemark2(StringUtil.changeStr(inItem.getREMARK2()));
									ca.setInputDefaultrow(defaultRowValue);
									ca.setInputDefaultValue(inItem.getDEFAULTVALUE());
									ca.setValue(StringUtil.changeStr(ca.getInputDefaultValue() ));													} else {
										ca.setValue(ca.getViewName());
								}

								// One copy per covered position: ROWSPAN 2 by COLSPAN 2 gives four
								// entries, and only the top-left one keeps height and width.
								for (int j1 = 0; j1 < ca.getRowSpan(); j1++) {// 按跨行、跨列进行CA对象的添加
									for (int i1 = 0; i1 < ca.getColSpan(); i1++) {
										String newIid = new String();
										String key = CommonUtil.createKey(viewRow+ j1,ca.getColumn() + i1);
										CellAttribute cloneCa = (CellAttribute) ca.clone();
										if (j1 == 0 && i1 == 0) {

										} else {
											cloneCa.setViewHeight("");
											cloneCa.setViewWidth("");
										}
										tableAttributeTable.put(key, cloneCa);
									}
								}

							}
							// rowNum and colNum are the largest YSC+ROWSPAN and XSC+COLSPAN in
							// configuration terms; group rows are added separately through
							// groupAddonRows.
							int rowNum_ysc = Integer.parseInt(viewItem.getYSC()) + Integer.parseInt(viewItem.getROWSPAN());
							int colNum_ysc = Integer.parseInt(viewItem.getXSC()) + Integer.parseInt(viewItem.getCOLSPAN());
							if (rowNum_ysc >= rowNum) {
								rowNum = rowNum_ysc;
							}
							if (colNum_ysc >= colNum) {
								colNum = colNum_ysc;
							}
						}
						// Prints configured rows, added group rows, their sum and the column count
						// for each table.
						System.out.println("talbe:"+rowNum+":"+groupAddonRows+":"+(rowNum+groupAddonRows)+":"+colNum);
						reportTableMap.put(bId, tableAttributeTable);//所有变化后的表格放入ReportTableMap中
					    tableNameTree.put(bId, table.getNAME());
					    tableInfo.put(bId, aTableAttribute);
					    // Example: VERSION "1", AID "A", BBQLX "B", TID "T" gives keys
					    // "1,A,B,T,rowCount" and "1,A,B,T,colCount"; the fill step reads and
					    // updates these.
					    map.put(app.getVERSION()+","+appAId +","+report.getBBQLX()+","+bId+",rowCount", String.valueOf((rowNum+groupAddonRows)));
					    map.put(app.getVERSION()+","+appAId +","+report.getBBQLX()+","+bId+",colCount", String.valueOf(colNum));
					} // table
					VreportTableMap.put(report.getBBQLX(), reportTableMap);
					//加入TableTree
					map.put(app.getVERSION()+","+app.getAID()+","+report.getBBQLX()+"tree", tableNameTree);
					//加入TableInfo
					map.put(app.getVERSION()+","+app.getAID()+","+report.getBBQLX()+"talbeInfo", tableInfo);
				}// report
				// Several VERSION and AID pairs can share one map since the key joins both.
				map.put(app.getVERSION()+","+app.getAID(), VreportTableMap);
			}// app
		}catch (Exception e){
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Groups check formulas as "VERSION,AID" -> BBQLX -> ArrayList of Formula, one Formula per
	 * CHECK in config order. Only IOException is caught.
	 */
	@SuppressWarnings("unchecked")
	private HashMap prepareCheckMap(String password){
		// 校验公式按 "VERSION,AID" -> BBQLX 组织
		HashMap map = new HashMap();
		try {
			com.belmevo.creports.xml.vo.config.APPS apps = (com.belmevo.creports.xml.vo.config.APPS)iterface.getConfigApps(password);
			
			for (int j = 0; j < apps.getAPPCount(); j++) {
				com.belmevo.creports.xml.vo.config.APP app = apps.getAPP(j);
				String appAId = app.getAID();
				String version = app.getVERSION();
				String appName = app.getNAME();
				String appRemark1 = app.getREMARK1();
				String appRemark2 = app.getREMARK2();
				String appActivity = app.getACTIVITY();
				HashMap vRMap = new HashMap();
				for (int k = 0; k < app.getREPORTCount(); k++) {
					com.belmevo.creports.xml.vo.config.REPORT report = app.getREPORT(k);
					String reportName = report.getNAME();
					String reportBbqlx = report.getBBQLX();
					ArrayList formulaList = new ArrayList();
					// Each Formula takes the app id, version and activity from its APP and the
					// code, type, level, content and remarks from the CHECK.
					for (int i = 0; i < report.getCHECKS().getCHECKCount(); i++) {
						CHECK c = report.getCHECKS().getCHECK(i);
						Formula f = new Formula();
						f.setAppid(appAId);
						f.setVersion(version);
						f.setActivity(appActivity);
						f.setFormulacode(c.getFID());
						f.setFormulatype(c.getTYPE());
						f.setFormulalevel(c.getLEVEL());
						f.setFormulacontent(c.getCONTENT());
						f.setRemark1(c.getREMARK1());
						f.setRemark2(c.getREMARK2());
						formulaList.add(f);
					}
					vRMap.put(reportBbqlx, formulaList);
				} // 生成校验MAP信息
				 // A second APP with the same VERSION and AID replaces the first APP's reports.
				 map.put(version+","+appAId, vRMap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}

	
   /**
    * Writes data values into the layout map held in rMap, which must have the shape produced by
    * prepareReportsMap. The map is changed in place and also returned, so every holder of rMap
    * sees the values and any inserted rows. Items with no layout table are skipped, and a null
    * input returns rMap unchanged.
    */
   private HashMap prepareReportMapFromData(APPS dataApps){
	   // 将数据填入已生成的表格布局中
	   HashMap reportTableHashMap = this.getRMap();
	   if (dataApps==null) return reportTableHashMap;
	   for (int m = 0; m < dataApps.getAPPCount(); m++) {
			com.belmevo.creports.xml.vo.data.APP app = dataApps.getAPP(m);
			String apCode = app.getAID();
			HashMap reportMap = new HashMap();
			for (int j = 0; j < app.getREPORTCount(); j++) {
				com.belmevo.creports.xml.vo.data.REPORT report = app.getREPORT(j);
				String version = report.getVERSION();
				String reportBbqlxCode = report.getBBQLX();
				// Layouts are looked up by "VERSION,AID" then BBQLX then TID; data for a report or
				// table with no layout is skipped.
				HashMap reportTableMap= (HashMap) reportTableHashMap.get(version+","+apCode);
				if (reportTableMap == null || reportTableMap.get(reportBbqlxCode) == null) continue;
				HashMap tableMap = (HashMap) reportTableMap.get(reportBbqlxCode);
				for (int i = 0; i < report.getTABLES().getTABLECount(); i++) {
					com.belmevo.creports.xml.vo.data.TABLE table = report.getTABLES().getTABLE(i);
					String tid = table.getTID();
					HashMap tableItemMap;
					tableItemMap=(HashMap)tableMap.get(tid);
					if (tableItemMap == null) continue;
					String inputItemCode="";
					String key = version+","+apCode+","
								 +reportBbqlxCode+","+tid+",rowCount";
					// Every table that has a layout also needs its rowCount and colCount entries;
					// rowCount is the live count, raised below when rows are inserted.
					int rowCount = Integer.parseInt((String) reportTableHashMap.get(key));
					key = version+","+apCode+","
								 +reportBbqlxCode+","+tid+",colCount";
					int colCount = Integer.parseInt((String)reportTableHashMap.get(key));
					// Rows, by row number as string, that already had a row inserted below them
					// for this table, so the same row is not duplicated twice.
					HashMap addedRow = new HashMap();
					for (int n = 0; n < table.getINPUTITEMS().getITEMCount(); n++) {
						com.belmevo.creports.xml.vo.data.ITEM item = table.getINPUTITEMS().getITEM(n);
						// 先按 IID 直接匹配单元格；匹配不到再按组行规则处理
						inputItemCode=item.getIID();
						boolean flag=false;  //为真表示已找到对应单元格并填值
						// Linear scan of every cell for one whose input id equals the item id; the
						// first match wins.
						for (Iterator itorTableItemMap = tableItemMap.keySet()
						.iterator(); itorTableItemMap.hasNext();) {
							key = (String) itorTableItemMap.next();
							CellAttribute catmp = (CellAttribute) tableItemMap.get(key);
							if (inputItemCode.equals(StringUtil.changeStr(catmp.getInputIid()))){
								// Spanning cells exist at every covered position, so the value is
								// written to the start cell at the span's own row and column.
								if (catmp.getColSpan()>1||catmp.getRowSpan()>1){// 跨行/跨列元素取其起始单元格
									key = CommonUtil.createKey(catmp.getRow(),catmp.getColumn());
									catmp = (CellAttribute) tableItemMap.get(key);
									catmp.setValue(StringUtil.changeStr(item.getVALUE()));
									tableItemMap.put(key, catmp);
									flag =true;
								}else{
									catmp.setValue(StringUtil.changeStr(item.getVALUE()));
									tableItemMap.put(key, catmp);
									flag =true;
								}
								break;
							}
							flag=false;
						}
						// No cell has this id, which happens when the data holds more group rows
						// than the layout.
						if(flag==false){
							String riicode = "";
							boolean validParam=false;
							CellAttribute catmp = new CellAttribute();
							// With no direct match, the id one row lower is tried (5.3 gives 5.2,
							// 5.1 gives 5), which finds the row above it if that exists.
							riicode = StringUtil.createNewIID(inputItemCode, StringUtil.IID_OPERATETYPE_SUB);
							for (Iterator itorTableItemMap = tableItemMap.keySet()
							.iterator(); itorTableItemMap.hasNext();) {
								key = (String) itorTableItemMap.next();
								CellAttribute tmp = (CellAttribute) tableItemMap.get(key);
								if (riicode.equals(StringUtil.changeStr(tmp.getInputIid()))) {
									catmp = tmp; 
									validParam = true;
									break;
								}
								validParam=false;
							}
							// The row holding the previous id exists, so the layout is extended
							// from it.
							if (validParam){
								// IID 后缀为 1 时在原行上改写编号
							if (inputItemCode.substring(inputItemCode.indexOf(".") + 1,inputItemCode.length()).equals("1")){
										catmp.setViewRiicode(inputItemCode);
										catmp.setInputIid(inputItemCode);
										catmp.setValue(StringUtil.changeStr(item.getVALUE()));
										
										// 维护完IID及Riicode之后将元素保存回表格
										catmp.setViewIid(StringUtil.createNewIID(catmp.getViewIid(),StringUtil.IID_OPERATETYPE_ADD));
										tableItemMap.put(CommonUtil.createKey(catmp.getRow(),
												catmp.getColumn()), catmp);
										// Every other column of the same row is renumbered too, so
										// the whole row carries the group numbering; each column 0
										// to colCount-1 must have a cell in that row.
										for (int i1 = 0; i1 < colCount; i1++) {
											if (i1 == catmp.getColumn()) {
											} else {
												key = CommonUtil.createKey(catmp.getRow(), i1);
												CellAttribute viewtmp = (CellAttribute) tableItemMap.get(key);
												viewtmp.setViewIid(StringUtil.createNewIID(viewtmp.getViewIid(),StringUtil.IID_OPERATETYPE_ADD));
												if (!viewtmp.getViewType().equals("0")) {		
													viewtmp.setViewRiicode(StringUtil.createNewIID(viewtmp.getViewRiicode(),StringUtil.IID_OPERATETYPE_ADD));
													viewtmp.setInputIid(StringUtil.createNewIID(viewtmp.getInputIid(),StringUtil.IID_OPERATETYPE_ADD));
												}
												tableItemMap.put(key, viewtmp);
											}
										}
										
										}else{
								// 垂直移行：在该行下方插入一行
								int checkRow = catmp.getRow();
								// Only the first item that needs a new row below checkRow inserts
								// it; later items reach the new row through the direct id match.
								if (addedRow.get(String.valueOf(checkRow))==null){
									// Works from the bottom up so no row is overwritten before it
									// moves. Example: rowCount 10 and checkRow 7 move rows 9 and 8
									// to 10 and 9, then copy row 7 into row 8.
									for (int rc = rowCount-1; rc >= checkRow; rc--) {
										for (int rralc = 0; rralc < colCount; rralc++) {
											key = CommonUtil.createKey(rc,rralc);
											String tmpRowKey = CommonUtil.createKey(rc + 1,rralc);
											CellAttribute viewtmp = (CellAttribute) tableItemMap.get(key);
											// Rows below checkRow move down by one; each position
											// left behind is then written by the row above it.
											if (rc > checkRow) {
												// 如果当前行被跨，且他的row值即这一行
												if (viewtmp.getRowSpan()>1&&rc ==viewtmp.getRow()){
													viewtmp.setRow(rc + 1);
													viewtmp.setViewYsc(String.valueOf(rc+ 1));
												} else if (viewtmp.getRowSpan()>1) {
													viewtmp.setRow(viewtmp.getRow() + 1);
													viewtmp.setViewYsc(String.valueOf(viewtmp.getRow()));
												}else if(viewtmp.getRowSpan() == 1){
													viewtmp.setRow(rc + 1);
													viewtmp.setViewYsc(String.valueOf(rc + 1));
													tableItemMap.remove(key);
												}
												tableItemMap.put(tmpRowKey, viewtmp);
											} else if (rc == checkRow) {
												CellAttribute cloneViewTmp = (CellAttribute) viewtmp.clone();
												// The new row becomes the group's last row, so the
												// old one may no longer add rows.
												if (viewtmp.getAddEnable() == true) {
													// 原行不再允许新增
													viewtmp.setAddEnable(false);
													tableItemMap.put(key, viewtmp);
												}
												if ("0".equals(cloneViewTmp.getViewType())){
													// A KBCHHBH label grows instead of repeating: its
													// start cell gets rowSpan plus one and the copy's
													// height is added, so two 20-high rows give a
													// 40-high span, and the copy keeps the start row as
													// a covered cell.
													if ("KBCHHBH".equals(cloneViewTmp.getViewDescriptor())){
														    String oldKey = CommonUtil.createKey(cloneViewTmp.getRow(),cloneViewTmp.getColumn());
														    CellAttribute oldViewTmp =(CellAttribute)tableItemMap.get(oldKey);
														    oldViewTmp.setRowSpan(oldViewTmp.getRowSpan()+1);
														    oldViewTmp.setViewRowspan(String.valueOf(oldViewTmp.getRowSpan()));
														    cloneViewTmp.setRowSpan(oldViewTmp.getRowSpan());
														    cloneViewTmp.setViewRowspan(oldViewTmp.getViewRowspan());
														    oldViewTmp.setViewHeight(String.valueOf(Integer.parseInt(oldViewTmp.getViewHeight())+Integer.parseInt(cloneViewTmp.getViewHeight())));
														    tableItemMap.put(oldKey, oldViewTmp);
														}else if("KBCHXH".equals(cloneViewTmp.getViewDescriptor())){
															// A KBCHXH sequence number goes up by one on the new
															// row, so "5" becomes "6".
															String viewAttire = String.valueOf(Integer.parseInt(StringUtil.SBC2DBC(cloneViewTmp.getValue())) + 1);
															cloneViewTmp.setViewYsc(String.valueOf(rc+ 1));
															cloneViewTmp.setRow(rc + 1);
															cloneViewTmp.setValue(viewAttire);
														}else{
															cloneViewTmp.setViewYsc(String.valueOf(rc+ 1));
															cloneViewTmp.setRow(rc + 1);
														// ＊ 元素保留原值，其余清空
															if (cloneViewTmp.getValue().equals("＊") || cloneViewTmp.getValue().equals("*")){
														}else {
															cloneViewTmp.setValue("");
														}
												}
												} else if ("1".equals(cloneViewTmp.getViewType())) {
													cloneViewTmp.setViewIid(StringUtil.createNewIID(cloneViewTmp.getViewIid(),StringUtil.IID_OPERATETYPE_ADD));
													cloneViewTmp.setViewYsc(String.valueOf(rc+ 1));
													cloneViewTmp.setRow(rc + 1);
													cloneViewTmp.setViewRiicode(StringUtil.createNewIID(cloneViewTmp.getViewRiicode(),StringUtil.IID_OPERATETYPE_ADD));
													cloneViewTmp.setInputIid(StringUtil.createNewIID(cloneViewTmp.getInputIid(),StringUtil.IID_OPERATETYPE_ADD));													
													// The new row receives the value only where its
													// renumbered id equals this item's id; other cells
													// keep the copied value.
													if (cloneViewTmp.getInputIid().equals(
																	item.getIID())) {
														cloneViewTmp.setValue(StringUtil.changeStr(item
																				.getVALUE()));
													}
												}
												tableItemMap.put(tmpRowKey,cloneViewTmp);
											}
										}
									}
								// The stored count is raised so later tables and calls see the
								// grown table.
								rowCount = rowCount+1;
								reportTableHashMap.put(version+","+apCode+","
										 +reportBbqlxCode+","+tid+",rowCount", String.valueOf(rowCount));
								addedRow.put(String.valueOf(checkRow),"added");
								}
							}
							} else {
								// 按首个组元素的编号查找并填值
								riicode = StringUtil.createNewIID(inputItemCode, StringUtil.IID_OPERATETYPE_ADD);
								for (Iterator itorTableItemMap = tableItemMap.keySet()
								.iterator(); itorTableItemMap.hasNext();) {
									key = (String) itorTableItemMap.next();
									CellAttribute tmp = (CellAttribute) tableItemMap.get(key);
									if (riicode.equals(StringUtil.changeStr(tmp.getInputIid()))) {
										tmp.setValue(StringUtil.changeStr(item.getVALUE()));
										tableItemMap.put(key, tmp);
										break;
									}
								}
							}
						}
					}
					// The nested maps are the same objects already held in rMap; these puts store
					// them back under their keys.
					tableMap.put(tid, tableItemMap);
				}
				reportTableMap.put(reportBbqlxCode,tableMap);
				reportTableHashMap.put(version+","+apCode, reportTableMap);
			}
	   }
	   return reportTableHashMap ;
   
}
	
	/**
	 * Loads the report-data file (code "2") and fills rMap through the APPS overload. Any
	 * exception is printed and rMap returned, possibly partly filled.
	 */
	private HashMap  prepareReportMapFromData(String userName, String password){
	   HashMap reportTableHashMap = this.getRMap();
		try {
			APPS apps = (APPS) iterface.getEncryptReports("2",
					userName, password);
			reportTableHashMap = prepareReportMapFromData(apps);				
		} catch (Exception e){
			e.printStackTrace();
		}
		return reportTableHashMap;
}
	
	/**
	 * Indexes configured input items as "VERSION,AID" -> BBQLX -> TID -> IID -> ITEM; the argument
	 * must be a config APPS.
	 */
	@SuppressWarnings("unchecked")
	private HashMap getInputItemMap(Object o){
		HashMap inputItemMap  = new HashMap();
		com.belmevo.creports.xml.vo.config.APPS apps = (com.belmevo.creports.xml.vo.config.APPS)o;
		for (int m = 0; m < apps.getAPPCount(); m++) {			
			com.belmevo.creports.xml.vo.config.APP app = apps.getAPP(m);
			HashMap reportInputItemsMap = new HashMap();
			String apCode = app.getAID();
			String appVersion = app.getVERSION();
			for (int j = 0; j < app.getREPORTCount(); j++) {
				com.belmevo.creports.xml.vo.config.REPORT report = app.getREPORT(j);
				HashMap inputItemsMap = new HashMap();
				String reportBbqlxCode = report.getBBQLX();
				for (int i = 0; i < report.getTABLES().getTABLECount(); i++) {
					com.belmevo.creports.xml.vo.config.TABLE table = report.getTABLES().getTABLE(i);
					HashMap inputItemMapReturn = new HashMap();
					String tid = table.getTID();
					for (int n = 0; n < table.getINPUTITEMS().getITEMCount(); n++) {
						com.belmevo.creports.xml.vo.config.ITEM item = table.getINPUTITEMS().getITEM(n);
						inputItemMapReturn.put(item.getIID(), item);
					}
					inputItemsMap.put(tid, inputItemMapReturn);
				}
				reportInputItemsMap.put(reportBbqlxCode,inputItemsMap);
			}
			inputItemMap.put(appVersion+","+apCode,reportInputItemsMap);
		}
		return inputItemMap;	
	}
	
	/**
	 * Maps IID to input item for one table's INPUTITEMS; a repeated IID keeps the later item.
	 */
	@SuppressWarnings("unchecked")
	private HashMap getReportInputItemMap(Object o){
		HashMap rInputItemMap = new HashMap();
		INPUTITEMS inputItems = (INPUTITEMS) o;
		for (int i = 0; i < inputItems.getITEMCount(); i++) {
			com.belmevo.creports.xml.vo.config.ITEM item = inputItems.getITEM(i);
			rInputItemMap.put(item.getIID(), item);
		}
		return rInputItemMap;
	}
	
	/**
	 * Parses a descriptor of "|"-separated "label:code" pairs: "a:1|b:2" gives list [a, b] and map
	 * a->1, b->2. Each pair needs a colon and a code after it; a repeated label appears twice in
	 * the list but maps only to its last code.
	 */
	private void setComboBoxValue(CellAttribute ca,String desc){
		ArrayList list = StringUtil.stringToList(desc, "|");
		ArrayList comboValueList = new ArrayList();
		HashMap comboCodeMap =new HashMap(); 
		for (int j=0; j<list.size(); j++) {
			ArrayList tmpList = StringUtil.stringToList((String)list.get(j), ":");
			String comboValue = (String) tmpList.get(0);
			String comboCode=(String) tmpList.get(1);
			comboValueList.add(comboValue);
			comboCodeMap.put(comboValue, comboCode);
		}
		ca.setInputComboValueList(comboValueList);
		ca.setInputComboCodeMap(comboCodeMap);		
	}

	/**
	 * Must receive the map produced by prepareReportsMap before a fill type is built; the fill
	 * changes this same map.
	 */
	public void setRMap(HashMap rMap) {
		this.rMap = rMap;
	}

	/**
	 * Returns the live map, including any values and rows written by a fill.
	 */
	public HashMap getRMap() {
		return rMap;
	}

	
	
	/**
	 * Data used by BuildData types 5 and 6.
	 */
	public APPS getInDataApps() {
		return inDataApps;
	}

	/**
	 * Set before BuildData with type 5 or 6; the object is kept, not copied.
	 */
	public void setInDataApps(APPS inDataApps) {
		this.inDataApps = inDataApps;
	}

}
