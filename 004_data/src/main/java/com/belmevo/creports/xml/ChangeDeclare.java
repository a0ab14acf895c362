/*
 * Turns a parsed data message into one QysdsReportsDeclare per REPORT, walking the APPs and then
 * their REPORTs in order. Each TABLE becomes a map from item id to its value, stored under the
 * table id; values stay strings until QysdsChecker parses them.
 */
package com.belmevo.creports.xml;

import com.belmevo.creports.bo.qysds.QysdsReportsDeclare;
import com.belmevo.creports.xml.vo.data.APP;
import com.belmevo.creports.xml.vo.data.APPS;
import com.belmevo.creports.xml.vo.data.INPUTITEMS;
import com.belmevo.creports.xml.vo.data.REPORT;
import com.belmevo.creports.xml.vo.data.TABLE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 将数据报文转换为审核用的申报对象。
 */
public class ChangeDeclare {

	/**
	 * 每个 APP 的每个 REPORT 生成一个申报对象，按报文中的次序。
	 */
	public List getReportDeclare(APPS apps) {
		ArrayList declares = new ArrayList();
		for (int i = 0; i < apps.getAPPCount(); i++) {
			APP app = apps.getAPP(i);
			for (int j = 0; j < app.getREPORTCount(); j++) {
				REPORT report = app.getREPORT(j);
				QysdsReportsDeclare declare = new QysdsReportsDeclare();
				for (int k = 0; k < report.getTABLES().getTABLECount(); k++) {
					TABLE table = report.getTABLES().getTABLE(k);
					HashMap items = new HashMap();
					INPUTITEMS inputItems = table.getINPUTITEMS();
					for (int m = 0; m < inputItems.getITEMCount(); m++) {
						// A repeated item id keeps the later value.
						items.put(inputItems.getITEM(m).getIID(), inputItems.getITEM(m).getVALUE());
					}
					// A repeated table id within one report replaces the earlier table's map.
					declare.getTables().put(table.getTID(), items);
				}
				declares.add(declare);
			}
		}
		return declares;
	}
}
