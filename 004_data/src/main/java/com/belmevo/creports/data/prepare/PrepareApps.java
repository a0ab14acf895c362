/*
 * Converts nested HashMaps of prepared values into object trees of XML value classes, with
 * BuildApps choosing one of three builders from a prepare-type constant. getReportNsrJbxx maps app
 * key → map of UserInfo into userInfo APPS/APP/JBXX. getReportData maps app → report → table →
 * list of RData into data APPS/APP/REPORT/TABLES/TABLE/INPUTITEMS/ITEM. getConfigData maps app →
 * report → table → CellAttribute into config objects with parallel input and view item lists. Each
 * builder creates one output object per map level, and inside the innermost loop it sets parent
 * attributes again from every leaf record, so the last leaf visited determines them.
 */
package com.belmevo.creports.data.prepare;

import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;
import com.belmevo.creports.data.model.RData;
import com.belmevo.creports.data.model.UserInfo;
import com.belmevo.creports.data.util.StringUtil;
import com.belmevo.creports.xml.vo.config.CHECK;
import com.belmevo.creports.xml.vo.config.CHECKS;
import com.belmevo.creports.xml.vo.config.VIEWITEMS;
import com.belmevo.creports.xml.vo.userInfo.APP;
import com.belmevo.creports.xml.vo.userInfo.APPS;
import com.belmevo.creports.xml.vo.userInfo.CKZD;
import com.belmevo.creports.xml.vo.userInfo.GZGLXS;
import com.belmevo.creports.xml.vo.userInfo.JBXX;
import com.belmevo.creports.xml.vo.userInfo.JMLX;
import com.belmevo.creports.xml.vo.userInfo.SSHY;
import com.belmevo.creports.xml.vo.userInfo.SSJJLX;
import com.belmevo.creports.xml.vo.userInfo.SWJGZZJGDM;
import com.belmevo.creports.xml.vo.userInfo.ZSFS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 报表数据准备
 *
 */
public class PrepareApps {
	
	// 数据处理-字符串处理类
	private CommonUtil strUtil = new CommonUtil();
	
	// 准备数据类型分类
	public final static int PREPARE_TYPE_NSRJBXX = 0; // 企业所得税系统，用户基本信息
	public final static int PREPARE_TYPE_REPORT = 1; // 数据准备-来自报表前台配置数据
	public final static int PREPARE_TYPE_DATA = 2; // 数据准备-来自业务数据结构
	public final static int PREPARE_TYPE_CHECK = 3; // 数据准备-来自校验数据

	public PrepareApps() {
		
	}

	/**
	 * 数据准备接口
	 * 
	 * @param prepareType
	 * @param map
	 * @return
	 */
	public Object BuildApps(int prepareType, @SuppressWarnings("rawtypes") HashMap map) {
		// Result for any prepareType matching no branch, for example 3 (PREPARE_TYPE_CHECK) or -1:
		// the caller gets a plain Object and must check its type before casting.
		Object appsObject = new Object();

		// The branches return APPS classes from different packages (data, config, userInfo), so
		// the caller has to cast according to the type it passed in.
		if (prepareType == PrepareApps.PREPARE_TYPE_DATA) { // 数据准备-来自业务数据结构

			appsObject = this.getReportData(map);

		} else if (prepareType == PrepareApps.PREPARE_TYPE_REPORT) { // 数据准备-来自报表前台配置数据

			appsObject = this.getConfigData(map);

		} else if (prepareType == PrepareApps.PREPARE_TYPE_NSRJBXX) { // 数据准备-企业所得税系统，用户基本信息

			appsObject = this.getReportNsrJbxx(map);

		}

		return appsObject;
	}
	
	/**
	 * 数据交互，读取所有企业基本信息
	 * @param map
	 * @return
	 */
	private Object getReportNsrJbxx(@SuppressWarnings("rawtypes") HashMap map){
		
		//  创建虚拟报表APPs对象
		APPS apps = new APPS();
		
		// The outer map's keys must be Strings and its values HashMaps whose values are UserInfo;
		// any other type fails with ClassCastException.
		HashMap mapApps = map;
		Iterator appsIt = mapApps.keySet().iterator();
		
		while(appsIt.hasNext()){
			
			// One APP per outer key. Its AID, NAME, ACTIVITY and remarks are set again for each
			// UserInfo inside, so the last entry iterated wins, while every entry adds its own
			// JBXX.
			APP app = new APP();
			
			HashMap mapApp = (HashMap)mapApps.get((String)appsIt.next());
			
			Iterator appIt = mapApp.keySet().iterator();
			
			while(appIt.hasNext()){
				
				// Fresh nested elements are created per UserInfo, so JBXX entries added to the
				// same APP never share sub-objects.
				JBXX jbxx = new JBXX();
				SWJGZZJGDM swjgzzjgdm = new SWJGZZJGDM();
				JMLX jmlx = new JMLX();
				GZGLXS gzglxs = new GZGLXS();
				CKZD ckzd = new CKZD();
				SSHY sshy = new SSHY();
				SSJJLX ssjjlx = new SSJJLX();
				ZSFS zsfs = new ZSFS();
				
				String key = (String)appIt.next();
				UserInfo userInfo = new UserInfo();
				// A null value in the inner map makes the getter calls below throw
				// NullPointerException.
				userInfo = (UserInfo)mapApp.get(key);
				
				// 企业基本数据信息
				ArrayList arrayList = new ArrayList();
				arrayList = userInfo.getBbmsf();
				// The bbmsf list is flattened to one string for the BBMSF attribute.
				String bbmsf = StringUtil.ListToString(arrayList);
				
				String xtjb = new String();
				xtjb = userInfo.getXtjb();
				
				String swjgzzjgdmCode = new String();
				swjgzzjgdmCode = userInfo.getSwjgzzjgdmCode();
				
				String swjgzzjgdmName = new String();
				swjgzzjgdmName = userInfo.getSwjgzzjgdmName();
				
				String jmlxCode = new String();
				jmlxCode = userInfo.getJmlxCode();
				
				String jmlxName = new String();
				jmlxName = userInfo.getJmlxName();

				String gzglxsCode = new String();
				gzglxsCode = userInfo.getGzglxsCode();
				
				String gzglxsName = new String();
				gzglxsName = userInfo.getGzglxsName();
				
				String ckzdCode = new String();
				ckzdCode = userInfo.getCkzdCode();
				
				String ckzdName = new String();
				ckzdName = userInfo.getCkzdName();
				
				String sshyCode = new String();
				sshyCode = userInfo.getSshyCode();
				
				String sshyName = new String();
				sshyName = userInfo.getSshyName();
				
				String jydz = new String();
				jydz = userInfo.getJydz();
				
				String ssjjlxCode = new String();
				ssjjlxCode = userInfo.getSsjjlxCode();
				
				String ssjjlxName = new String();
				ssjjlxName = userInfo.getSsjjlxName();
				
				String zsfsCode = new String();
				zsfsCode = userInfo.getZsfsCode();
				
				String zsfsName = new String();
				zsfsName = userInfo.getZsfsName();
				
				String zsfsDl = new String();
				zsfsDl = userInfo.getZsfsDl();
				
				String zsfsDe = new String();
				zsfsDe = userInfo.getZsfsDe();
				
				String zsfsCyl = new String();
				zsfsCyl = userInfo.getZsfsCyl();

				String sqspbh = new String();
				sqspbh = userInfo.getSqspbh();
				
				String nsrjsjdm = new String();
				nsrjsjdm = userInfo.getNsrjsjdm();
				
				String nsrsbh = new String();
				nsrsbh = userInfo.getNsrsbh();
				
				String nsrmc = new String();
				nsrmc = userInfo.getNsrmc();
				
				String jbxxVersion = new String();
				jbxxVersion = userInfo.getJbxxVersion();
				
				String nd = new String();
				nd = userInfo.getNd();
				
				String appAID = new String();
				appAID = userInfo.getAppAID();
				
				String appName = new String();
				appName = userInfo.getAppName();
				
				String appActivity = new String();
				appActivity = userInfo.getAppActivity();
				
				String appRemark1 = new String();
				appRemark1 = userInfo.getAppRemark1();
				
				String appRemark2 = new String();
				appRemark2 = userInfo.getAppRemark2();
				
				// Each Code/Name pair is wrapped in its own element before being attached to JBXX;
				// ZSFS also carries DL, DE and CYL.
				jbxx.setBBMSF(bbmsf);
				jbxx.setXTJB(xtjb);
				
				swjgzzjgdm.setCODE(swjgzzjgdmCode);
				swjgzzjgdm.setNAME(swjgzzjgdmName);
				
				jbxx.setSWJGZZJGDM(swjgzzjgdm);
				
				jmlx.setCODE(jmlxCode);
				jmlx.setNAME(jmlxName);
				
				jbxx.setJMLX(jmlx);
				
				gzglxs.setCODE(gzglxsCode);
				gzglxs.setNAME(gzglxsName);
				
				jbxx.setGZGLXS(gzglxs);
				
				ckzd.setCODE(ckzdCode);
				ckzd.setNAME(ckzdName);
				
				jbxx.setCKZD(ckzd);
				
				sshy.setCODE(sshyCode);
				sshy.setNAME(sshyName);
				
				jbxx.setSSHY(sshy);
				
				jbxx.setJYDZ(jydz);
				
				ssjjlx.setCODE(ssjjlxCode);
				ssjjlx.setNAME(ssjjlxName);
				
				jbxx.setSSJJLX(ssjjlx);
				
				zsfs.setCODE(zsfsCode);
				zsfs.setNAME(zsfsName);
				zsfs.setDL(zsfsDl);
				zsfs.setDE(zsfsDe);
				zsfs.setCYL(zsfsCyl);
				
				jbxx.setZSFS(zsfs);
				
				jbxx.setSQSPPBH(sqspbh);
				jbxx.setNSRJSJDM(nsrjsjdm);
				jbxx.setNSRSBH(nsrsbh);
				jbxx.setNSRMC(nsrmc);
				jbxx.setVERSION(jbxxVersion);
				jbxx.setND(nd);
				
				app.setAID(appAID);
				app.setNAME(appName);
				app.setACTIVITY(appActivity);
				app.setREMARK1(appRemark1);
				app.setREMARK2(appRemark2);
				// JBXX is appended on each inner iteration, so an app key mapping to three
				// UserInfo values yields one APP with three JBXX children.
				app.addJBXX(jbxx);
				
			}
			
			// An app key with an empty inner map still adds an APP, with no JBXX and no attributes
			// set by this method.
			apps.addAPP(app);
		}
		
		return apps;
	}

	/**
	 * 数据准备-来自业务数据结构
	 * 
	 * @param map
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	private Object getReportData(@SuppressWarnings("rawtypes") HashMap map) {

		// 创建虚拟报表APP-apps对象
		com.belmevo.creports.xml.vo.data.APPS apps_data = new com.belmevo.creports.xml.vo.data.APPS();

		// Expected shape is app key → (report key → (table key → ArrayList of RData)); every level
		// is cast, so a mismatched type throws ClassCastException.
		Iterator itApp = map.keySet().iterator();

		while (itApp.hasNext()) {

			// 创建虚拟报表APP对象
			com.belmevo.creports.xml.vo.data.APP app_data = new com.belmevo.creports.xml.vo.data.APP();

			String keyApp = (String) itApp.next();

			HashMap mapReport = new HashMap();
			mapReport = (HashMap) map.get(keyApp);

			Iterator itReport = mapReport.keySet().iterator();

			while (itReport.hasNext()) {
				// 创建虚拟报表TABLES对象
				com.belmevo.creports.xml.vo.data.TABLES tables_data = new com.belmevo.creports.xml.vo.data.TABLES();
				// 创建虚拟报表REPORT对象
				com.belmevo.creports.xml.vo.data.REPORT report_data = new com.belmevo.creports.xml.vo.data.REPORT();

				String keyReport = (String) itReport.next();

				HashMap mapTable = new HashMap();
				mapTable = (HashMap) mapReport.get(keyReport);

				// Table keys come from CommonUtil.arrangeMapKey instead of iterating mapTable
				// directly, so TABLE elements are added in that list's order. Each key must map to
				// a list, since a null arlist fails at arlist.size().
				ArrayList arrayList = (ArrayList) strUtil.arrangeMapKey(mapTable);

				for (int t = 0; t < arrayList.size(); t++) {

					// 创建虚拟TABLE对象
					com.belmevo.creports.xml.vo.data.TABLE table_data = new com.belmevo.creports.xml.vo.data.TABLE();
					// 创建虚拟INPUTITEMS对象
					com.belmevo.creports.xml.vo.data.INPUTITEMS inputItems = new com.belmevo.creports.xml.vo.data.INPUTITEMS();
					
					String arr_key = (String)arrayList.get(t);

					ArrayList arlist = new ArrayList();// 返回对象-用户入库属性
					arlist = (ArrayList) mapTable.get(arr_key);

					// Each RData becomes one ITEM, but the table, report and app attributes are
					// rewritten from every record. With records A then B, the TABLE name and TID,
					// the REPORT period fields and the APP AID, NSRJSJDM and NSRMC all end up as
					// B's.
					for (int i = 0; i < arlist.size(); i++) {

						// 创建虚拟ITEM对象
						com.belmevo.creports.xml.vo.data.ITEM item = new com.belmevo.creports.xml.vo.data.ITEM();

						RData rdata = new RData();
						rdata = (RData) arlist.get(i);

						// 赋值ITEM对象
						item.setIID(rdata.getItemIid());
						item.setNAME(rdata.getItemName());
						item.setREPORTTYPE(rdata.getItemReporttype());
						item.setVALUE(rdata.getItemValue());

						inputItems.addITEM(item);
						
						// 赋值TABLE对象
						table_data.setNAME(rdata.getTableName());
						table_data.setTID(rdata.getTableTid());
						
						// 赋值REPORT对象
						report_data.setBBQLX(rdata.getReportBbqlx());
						report_data.setND(rdata.getReportNd());
						report_data.setQH(rdata.getReportQh());
						report_data.setSKSSJSRQ(rdata.getReportSkssjsrq());
						report_data.setSKSSKSRQ(rdata.getReportSkssksrq());
						report_data.setVERSION(rdata.getReportVersion());
						
						// 赋值APP对象
						app_data.setAID(rdata.getAppAid());
						app_data.setNSRJSJDM(rdata.getJsjdm());
						app_data.setNSRMC(rdata.getNsrmc()); 

					}
					
					// An empty list still yields a TABLE, with an empty INPUTITEMS and no NAME or
					// TID set here.
					table_data.setINPUTITEMS(inputItems);
					
					// 赋值TABLES对象
					tables_data.addTABLE(table_data);
				}
				
				// 赋值REPORT对象
				report_data.setTABLES(tables_data);
				
				// 赋值APP对象
				app_data.addREPORT(report_data);
			}
			
			// 赋值APPS对象
			apps_data.addAPP(app_data);
		}

		return apps_data;
	}

	/**
	 * 数据准备-来自报表前台配置数据
	 * 
	 * @param hmApps
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public Object getConfigData(@SuppressWarnings("rawtypes") HashMap hmApps) {

		// 创建虚拟报表APPs对象
		com.belmevo.creports.xml.vo.config.APPS apps = new com.belmevo.creports.xml.vo.config.APPS();

		// Expected shape is app key → (report key → (table key → (cell key → CellAttribute))),
		// matching APP/REPORT/TABLE/ITEM.
		Iterator itAPPs = hmApps.keySet().iterator();
		while (itAPPs.hasNext()) {
			// 创建虚拟报表APP对象
			com.belmevo.creports.xml.vo.config.APP app = new com.belmevo.creports.xml.vo.config.APP();
			// 容器
			HashMap hmApp = new HashMap();
			String key_sys = (String) itAPPs.next();

			hmApp = (HashMap) hmApps.get(key_sys);
			Iterator itSys = hmApp.keySet().iterator();

			// One TABLES, CHECKS and REPORT per report key; REPORT NAME and BBQLX are overwritten
			// by every CellAttribute under that key.
			while (itSys.hasNext()) {
				// 创建虚拟报表TABLES对象
				com.belmevo.creports.xml.vo.config.TABLES tables = new com.belmevo.creports.xml.vo.config.TABLES();
				// 创建虚拟CHECKS对象
				CHECKS Checks = new CHECKS();
				// 创建虚拟REPORT对象
				com.belmevo.creports.xml.vo.config.REPORT report = new com.belmevo.creports.xml.vo.config.REPORT();

				HashMap hmSys = new HashMap();
				String key_report = (String) itSys.next();
				hmSys = (HashMap) hmApp.get(key_report);

				// 取遍历器
				Iterator itReport = hmSys.keySet().iterator();
				// One TABLE and one empty CHECK per table key, so CHECKS gets as many CHECK
				// children as the report has tables, none carrying data set here.
				while (itReport.hasNext()) {
					// 创建虚拟CHECK对象
					CHECK check = new CHECK();
					// 创建虚拟TABLE对象
					com.belmevo.creports.xml.vo.config.TABLE table = new com.belmevo.creports.xml.vo.config.TABLE();
					// 创建虚拟INPUTITEMS对象
					com.belmevo.creports.xml.vo.config.INPUTITEMS inputItems = new com.belmevo.creports.xml.vo.config.INPUTITEMS();
					// 创建虚拟VIEWITEMS对象
					VIEWITEMS viewItems = new VIEWITEMS();

					HashMap hmTable = new HashMap();
					String key_Table = (String) itReport.next();
					hmTable = (HashMap) hmSys.get(key_Table);

					// 取遍历器
					Iterator itATTRIBUTES = hmTable.keySet().iterator();

					// Each CellAttribute adds exactly one input ITEM and one view ITEM, so a
					// TABLE's INPUTITEMS and VIEWITEMS always have equal length with matching
					// positions.
					while (itATTRIBUTES.hasNext()) {
						// 创建虚拟ITEM-inputitems对象
						com.belmevo.creports.xml.vo.config.ITEM itemInput = new com.belmevo.creports.xml.vo.config.ITEM();
						com.belmevo.creports.xml.vo.config.ITEM itemView = new com.belmevo.creports.xml.vo.config.ITEM();
						
						String key_CellAttribute = (String) itATTRIBUTES.next();
						CellAttribute cellAttribute = (CellAttribute) hmTable.get(key_CellAttribute);

						// 组装ITEM-inputitems对象
						itemInput.setIID(cellAttribute.getInputIid());
						itemInput.setNAME(cellAttribute.getInputName());
						itemInput.setTYPE(cellAttribute.getInputType());
						itemInput.setLENGTH(cellAttribute.getInputLength());
						itemInput.setDESCRIPTOR(cellAttribute.getInputDescriptor());
						itemInput.setACTIVITY(cellAttribute.getInputActivity());
						itemInput.setREMARK1(cellAttribute.getInputRemark1());
						itemInput.setREMARK2(cellAttribute.getInputRemark2());

						// 组装ITEM-viewitems对象
						itemView.setIID(cellAttribute.getViewIid());
						itemView.setNAME(cellAttribute.getViewName());
						System.out.println(cellAttribute.getViewName());
						itemView.setTYPE(cellAttribute.getViewType());
						itemView.setLENGTH(cellAttribute.getViewLength());
						// The code, position and span values are passed through as received, with
						// no range check.
						itemView.setRIICODE(cellAttribute.getViewRiicode());
						itemView.setDESCRIPTOR(cellAttribute.getViewDescriptor());
						itemView.setXSC(cellAttribute.getViewXsc());
						itemView.setYSC(cellAttribute.getViewYsc());
						itemView.setCOLSPAN(cellAttribute.getViewColspan());
						itemView.setROWSPAN(cellAttribute.getViewRowspan());
						itemView.setACTIVITY(cellAttribute.getViewActivity());
						itemView.setREMARK1(cellAttribute.getViewRemark1());
						itemView.setREMARK2(cellAttribute.getViewRemark2());

						// inputItems添加itemInput
						inputItems.addITEM(itemInput);
						// viewItems添加itemView
						viewItems.addITEM(itemView);

						// 组装TABLE对象
						table.setTID(cellAttribute.getTableTid());
						// This and the neighbouring TABLE and REPORT setters run once per cell, so
						// the last CellAttribute iterated in hmTable decides TID, NAME, REPORTTYPE
						// and the remarks.
						table.setNAME(cellAttribute.getTableName());
						table.setREPORTTYPE(cellAttribute.getTableRepottype());
						table.setACTIVITY(cellAttribute.getTableActivity());
						table.setREMARK1(cellAttribute.getTableRemark1());
						table.setREMARK2(cellAttribute.getTableRemark2());

						// 组装REPORT对象
						report.setNAME(cellAttribute.getReportName());
						report.setBBQLX(cellAttribute.getReportBbqlx());

						// 组装APP对象
						app.setAID(cellAttribute.getAppAid());
						// App attributes likewise come from whichever cell is visited last across
						// all reports of this app key; an app key with no cells leaves them unset.
						app.setNAME(cellAttribute.getAppName());
						app.setVERSION(cellAttribute.getAppVersion());
						app.setACTIVITY(cellAttribute.getAppActivity());
						app.setREMARK1(cellAttribute.getAppRemark1());
						app.setREMARK2(cellAttribute.getAppRemark2());

					}
					// The item lists are attached after the loop, so a table key with an empty map
					// gives a TABLE with empty lists and no attributes set.
					table.setINPUTITEMS(inputItems);
					table.setVIEWITEMS(viewItems);

					tables.addTABLE(table);

					Checks.addCHECK(check);
				}
				
				report.setTABLES(tables);
				report.setCHECKS(Checks);
				
				// The REPORT is added even when hmSys is empty, in which case it holds empty
				// TABLES and CHECKS.
				app.addREPORT(report);
			}

			apps.addAPP(app);
		}

		return apps;
	}

}
