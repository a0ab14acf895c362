/*
 * Drives data preparation and the XML round trip against the shipped configuration. Layout maps
 * are built from the configuration file. Data maps are written through PrepareApps and
 * WriteReports to a password-protected temporary file and read back through PrepareData. Keys
 * combine version and AID ("20090101,001") or version, year and period ("20090101,2009,1").
 */
package com.belmevo.creports.data.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;
import com.belmevo.creports.data.model.RData;
import com.belmevo.creports.data.model.UserInfo;
import com.belmevo.creports.data.util.StringUtil;
import com.belmevo.creports.xml.bs.WriteReports;
import com.belmevo.creports.xml.reportsInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 报文经 PrepareApps、WriteReports、ReadReports 和 PrepareData 的读写，按程序的调用次序。
 */
public class PrepareDataTest {

	private static final String CONFIG = new File("../config/qysds/20090101/creportsconfig_qysds.xml").getPath();
	private static final String VER = "20090101,001";
	private static final String PERIOD = "20090101,2009,1";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test, and the TemporaryFolder rule gives each test a
	 * fresh directory.
	 */
	private reportsInterface writer = new WriteReports();

	private HashMap reportMap() {
		return (HashMap) new PrepareData().BuildData(PrepareData.PREPARE_TYPE_REPORT, "", CONFIG);
	}

	private HashMap cells(HashMap reportMap, String tid) {
		// The layout nests version and AID, then "2", then the table number, ending in a map of
		// CellAttribute keyed by CommonUtil.createKey(row, col).
		return (HashMap) ((HashMap) ((HashMap) reportMap.get(VER)).get("2")).get(tid);
	}

	private CellAttribute cell(HashMap cells, int row, int col) {
		return (CellAttribute) cells.get(CommonUtil.createKey(row, col));
	}

	/** 如 QysdsnbListener.saveMapValue 那样生成一项数据 */
	private RData rdata(String tid, String iid, String value) {
		RData r = new RData();
		r.setAppAid("001");
		r.setJsjdm("10000001");
		r.setNsrmc("测试公司");
		r.setReportVersion("20090101");
		r.setReportBbqlx("2");
		r.setReportQh("1");
		r.setReportNd("2009");
		r.setReportSkssksrq("20090101");
		r.setReportSkssjsrq("20091231");
		r.setTableTid(tid);
		r.setTableName("表" + tid);
		r.setItemIid(iid);
		r.setItemName("项" + iid);
		r.setItemValue(value);
		// IDs with a dot, like "4.1", are rows of an expandable group and get type "1"; plain IDs
		// such as "9" get "0".
		r.setItemReporttype(iid.indexOf(".") < 0 ? "0" : "1");
		return r;
	}

	private HashMap dataMap(HashMap tables) {
		HashMap verMap = new HashMap();
		verMap.put(PERIOD, tables);
		HashMap dataMap = new HashMap();
		dataMap.put("001", verMap);
		return dataMap;
	}

	/** 保存：BuildApps(PREPARE_TYPE_DATA) -> getXMLStr -> writeXmlToLocal */
	private String save(HashMap dataMap, String path) throws Exception {
		// The XML string is returned so that a test can compare it with the XML rebuilt after
		// reading back.
		String xml = writer.getXMLStr(new PrepareApps().BuildApps(PrepareApps.PREPARE_TYPE_DATA, dataMap));
		writer.writeXmlToLocal(xml, path, "password1");
		return xml;
	}

	@Test
	public void configGivesEachTableItsCellMap() {
		HashMap reportMap = reportMap();
		// Table names sit under the version and AID key with ",2tree" appended, keyed by table
		// number.
		HashMap tree = (HashMap) reportMap.get(VER + ",2tree");
		assertEquals("企业所得税年度纳税申报表", tree.get("1"));
		assertEquals("收入明细表", tree.get("17"));
		// 表 17 的组行按 DEFAULTROW 2 展开为两行
		String[][] sizes = { { "1", "10", "4" }, { "17", "9", "3" } };
		for (String[] size : sizes) {
			// Counts are strings under keys such as "20090101,001,2,17,rowCount", so they are
			// compared as text.
			assertEquals(size[1], reportMap.get(VER + ",2," + size[0] + ",rowCount"));
			assertEquals(size[2], reportMap.get(VER + ",2," + size[0] + ",colCount"));
			HashMap cells = cells(reportMap, size[0]);
			// Every position in the rows-by-columns grid must hold a cell; the message names the
			// table, row and column that is missing.
			for (int r = 0; r < Integer.parseInt(size[1]); r++) {
				for (int c = 0; c < Integer.parseInt(size[2]); c++) {
					assertNotNull(size[0] + ":" + r + "," + c, cell(cells, r, c));
				}
			}
		}
		// Cell (9,3) of table 1 is a drop-down whose options keep their listed order and whose
		// display names map to codes.
		CellAttribute combo = cell(cells(reportMap, "1"), 9, 3);
		assertEquals(Arrays.asList("工业企业", "其他企业"), combo.getInputComboValueList());
		assertEquals("02", combo.getInputComboCodeMap().get("其他企业"));
		assertEquals("25", cell(cells(reportMap, "1"), 7, 3).getValue());

		HashMap income = cells(reportMap, "17");
		// Table 17's group rows are rows 6 and 7: column 0 numbers them 1 and 2, and column 2
		// binds to items 5.1 and 5.2.
		assertEquals("1", cell(income, 6, 0).getValue());
		assertEquals("2", cell(income, 7, 0).getValue());
		assertEquals("5.1", cell(income, 6, 2).getInputIid());
		assertEquals("5.2", cell(income, 7, 2).getInputIid());
		// 只有组的最后一行可以添加行
		assertFalse(cell(income, 6, 2).getAddEnable());
		assertTrue(cell(income, 7, 2).getAddEnable());
		assertEquals("收入合计", cell(income, 4, 1).getValue());
	}

	@Test
	public void savedDataReadsBackOnlyWithItsPassword() throws Exception {
		String path = tmp.newFile("creportsdata_qysds.xml").getPath();
		HashMap tables = new HashMap();
		tables.put("1", new ArrayList(Arrays.asList(rdata("1", "1", "1000.00"), rdata("1", "9", "01"))));
		// An inner space and an empty value check that both survive saving unchanged.
		tables.put("2", new ArrayList(Arrays.asList(rdata("2", "4.1", "租金 收入"), rdata("2", "5.1", ""))));
		String xml = save(dataMap(tables), path);

		HashMap read = (HashMap) new PrepareData().BuildData(PrepareData.PREPARE_TYPE_DATA, "password1", path);
		ArrayList table2 = (ArrayList) ((HashMap) ((HashMap) read.get("001")).get(PERIOD)).get("2");
		assertEquals("租金 收入", ((RData) table2.get(0)).getItemValue());
		assertEquals("", ((RData) table2.get(1)).getItemValue());
		// Rebuilding the XML from the map read back gives exactly the saved string, so this data
		// loses nothing in a read and write.
		assertEquals(xml, writer.getXMLStr(new PrepareApps().BuildApps(PrepareApps.PREPARE_TYPE_DATA, read)));

		// A wrong password gives an empty map rather than an exception.
		assertTrue(((HashMap) new PrepareData().BuildData(PrepareData.PREPARE_TYPE_DATA, "password2", path)).isEmpty());
	}

	@Test
	public void addedRowIdLandsInANewRowOfTheGroup() throws Exception {
		String path = tmp.newFile("creportsdata_qysds.xml").getPath();
		HashMap tables = new HashMap();
		// Three group rows meet a layout of two default rows, plus the fixed total item 7.
		tables.put("17", new ArrayList(Arrays.asList(rdata("17", "4.1", "租金"), rdata("17", "5.1", "100"),
				rdata("17", "4.2", "利息"), rdata("17", "5.2", "200"), rdata("17", "4.3", "补贴"),
				rdata("17", "5.3", "300"), rdata("17", "7", "600"))));
		save(dataMap(tables), path);

		PrepareData prepareData = new PrepareData();
		// The report-form build lays the saved values onto the layout passed in through setRMap.
		prepareData.setRMap(reportMap());
		HashMap reportMap = (HashMap) prepareData.BuildData(PrepareData.PREPARE_TYPE_REPORTFORMDATA, "password1", path);
		// The third group row adds one row, so the table grows from 9 to 10 rows.
		assertEquals("10", reportMap.get(VER + ",2,17,rowCount"));
		HashMap income = cells(reportMap, "17");
		assertEquals("200", cell(income, 7, 2).getValue());
		// New row 8 is numbered 3, takes the values of 4.3 and 5.3 and binds column 2 to 5.3; the
		// add permission moves from row 7 to this row.
		assertEquals("3", cell(income, 8, 0).getValue());
		assertEquals("补贴", cell(income, 8, 1).getValue());
		assertEquals("300", cell(income, 8, 2).getValue());
		assertEquals("5.3", cell(income, 8, 2).getInputIid());
		assertFalse(cell(income, 7, 2).getAddEnable());
		assertTrue(cell(income, 8, 2).getAddEnable());
		// The total moves down to row 9, and the cell's own row field agrees with its new key.
		assertEquals("600", cell(income, 9, 2).getValue());
		assertEquals(9, cell(income, 9, 2).getRow());
	}

	/** 全角与半角的互换（KBCHXH 序号在 PrepareData 里经 SBC2DBC） */
	@Test
	public void widthConversionsChangeOnlyTheAsciiAndFullWidthForms() {
		// Full-width Ａ１＋ become A1+ and back again, while 中, 仿 and ÿ are left as they are in both
		// directions.
		assertEquals("A1+中仿ÿ", StringUtil.SBC2DBC("Ａ１＋中仿ÿ"));
		assertEquals("Ａ１＋中仿ÿ", StringUtil.DBC2SBC("A1+中仿ÿ"));
	}

	@Test
	public void savedJbxxReadsBack() throws Exception {
		UserInfo info = new UserInfo();
		info.setAppAID("001");
		info.setNd("2009");
		info.setJbxxVersion("20090101");
		info.setNsrmc("测试公司");
		info.setZsfsCode("01");
		// The report list must come back equal, in the same order, after writing and reading.
		info.setBbmsf(new ArrayList(Arrays.asList("1", "2")));
		HashMap years = new HashMap();
		years.put("2009", info);
		HashMap jbxxMap = new HashMap();
		jbxxMap.put("001", years);
		String path = tmp.newFile("creportsjbxx_qysds.xml").getPath();
		writer.writeXmlToLocal(writer.getXMLStr(new PrepareApps().BuildApps(PrepareApps.PREPARE_TYPE_NSRJBXX, jbxxMap)),
				path, "password1");

		HashMap read = (HashMap) new PrepareData().BuildData(PrepareData.PREPARE_TYPE_NSRJBXX, "password1", path);
		// The record is found under the AID and then the year.
		UserInfo back = (UserInfo) ((HashMap) read.get("001")).get("2009");
		assertEquals("测试公司", back.getNsrmc());
		assertEquals("20090101", back.getJbxxVersion());
		assertEquals("01", back.getZsfsCode());
		assertEquals(Arrays.asList("1", "2"), back.getBbmsf());
	}
}
