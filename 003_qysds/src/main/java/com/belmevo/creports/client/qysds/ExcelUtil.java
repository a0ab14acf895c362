/*
 * Fills a copy of an Excel template with tax-return table data using jxl, and prints finished
 * workbook files through a hidden Excel instance over COM. process() reads the template, copies it
 * into an in-memory writable workbook and, for type "01", builds sheets from the form's report map
 * and removes the sheets that are not needed. It returns the byte stream. For each table,
 * createSheet loads shared instance state (sheetName, subData, rowCount, colCount, titleRow,
 * headerRow), which the sheet builders and cell writers then read, so it must run before them.
 * jacobPrintExcel and jcomPrintExcel each open the file named by fileName and send all of it to
 * the printer.
 */
package com.belmevo.creports.client.qysds;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.qysds.form.QysdsnbForm;
import com.belmevo.creports.data.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import jp.ne.so_net.ga2.no_ji.jcom.ReleaseManager;
import jp.ne.so_net.ga2.no_ji.jcom.excel8.ExcelApplication;
import jp.ne.so_net.ga2.no_ji.jcom.excel8.ExcelWorkbook;
import jp.ne.so_net.ga2.no_ji.jcom.excel8.ExcelWorkbooks;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Orientation;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFeatures;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Instances keep per-table state in fields between calls, so one instance builds one sheet at a
 * time. Set templateName, type and data before process(), and also sheetNames whenever type is
 * "01", since that path reads the list.
 */
public class ExcelUtil {

	/**
	 * This is the only type for which process() builds sheet content; "02" returns the copied
	 * template unchanged, and any other value throws.
	 */
	public static final String TYPE_QYSDS = "01";
	
	private String fileName; // 需要打印的Excel文件的文件名称
	private boolean allPrint; // 是否为全页打印
	private String type;
	/**
	 * When type is "01", this must hold a QysdsnbForm, because process, removeSheets,
	 * addTitleCellOne and addCellOne all cast it.
	 */
	private Object data; // 申报表的数据
	/**
	 * Map from CommonUtil.createKey(row, col) to the CellAttribute of the table being built;
	 * createSheet replaces it for each table.
	 */
	private Object subData; // 某张表的数据
	/**
	 * Always "T" plus the table id, and it must match a sheet name in the template because the
	 * builders look the sheet up by this name.
	 */
	private String sheetName; // 填报的表名称
	private int colCount; // 列数
	private int rowCount; // 行数
	private String templateName;
	/**
	 * Zero-based sheet row where grid row 0 is written; the date title goes one row above it.
	 */
	private int titleRow; // 标题填写起始行数
	/**
	 * Grid rows with an index below this value get the centered header format in addCell.
	 */
	private int headerRow; // 表头行数
	
	// 字体加常规
	private WritableFont font = new WritableFont(WritableFont.ARIAL, 8);
	// 设置没有内容的单元格格
	private WritableCellFormat wcfNull = new WritableCellFormat(font); 
	// 文字水平垂直居中
	private WritableCellFormat wcfCenter = new WritableCellFormat(font);
	// 文字中部
	private WritableCellFormat wcfCenterV = new WritableCellFormat(font);
	// 数字类型
	private WritableCellFormat wcfNumber = new WritableCellFormat(font);
	
	/**
	 * Built without the shared font and given only vertical centering in initCellFormat.
	 */
	private WritableCellFormat wcfTitle = new WritableCellFormat();

	/**
	 * Table ids in template sheet order, so entry i matches workbook sheet index i; the ids carry
	 * no "T" prefix.
	 */
	private ArrayList sheetNames = null;

	/**
	 * 打印SDS卷
	 * @return
	 * @throws Exception
	 */
	public OutputStream process() throws Exception {
		// The result stays in memory; the caller reads the bytes from the returned stream.
		OutputStream os = new ByteArrayOutputStream();
		InputStream is = new FileInputStream(this.getTemplateName());
		Workbook wb = Workbook.getWorkbook(is);
		// getWorkbook has read the whole template, so the file is closed before any sheet is built.
		is.close();
		// The copy writes to os only when write() is called below.
		WritableWorkbook wwb = Workbook.createWorkbook(os, wb); // copy workbook
		log("WritableWorkbook.Sheets:" + wwb.getNumberOfSheets());
		if (type.equals(ExcelUtil.TYPE_QYSDS)) {
			// The cell formats are set up only on this path, just before any cell is written.
			initCellFormat();
			QysdsnbForm form = (QysdsnbForm) data;
			HashMap reportMap = form.getReportMap();
			// reportMap is keyed first by "version,operation" and then by report type, which
			// yields a map from table id to that table's cell map.
			HashMap nbbMap = (HashMap) ((HashMap) reportMap.get(form.getVersion() + "," + QysdsnbConstant.OPERATION_AID_QYSDSNB)).get(QysdsnbConstant.BBQLX_QYSDSNB);
			log("tablesMap.size():" + nbbMap.size());
			if (isAllPrint()) {
				HashMap backmap = form.getBackmap();
				// Walking from the last index down lets removeSheet(i) shift only the sheets
				// already handled. For example, with 5 sheets, removing index 3 moves index 4 to
				// 3, and index 4 has already been visited.
				for (int i = this.getSheetNames().size() - 1; i >= 0; i--) {
					String sheetName = this.getSheetNames().get(i).toString();
					// A sheet is kept only when its id is among the values of backmap and nbbMap
					// holds data for it.
					if (!backmap.containsValue(sheetName) || !nbbMap.containsKey(sheetName)) {
						// 删除空报表
						wwb.removeSheet(i);
						continue;
					}
					// For the 2006 version, table 14 is dropped even when it has data.
					if(sheetName.equals("14") && MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(form.getVersion())) {
						//删除不需要打印14号表
						wwb.removeSheet(i);
						continue;
					}
					createSheet(wwb, form, reportMap, nbbMap, sheetName);
				}
			}
			else {
				// Single-table print: the form's current table id picks the one sheet to build,
				// and removeSheets then deletes every other sheet.
				String sheetName = form.getTid();
				createSheet(wwb, form, reportMap, nbbMap, sheetName);
				// 删除不需要的
				removeSheets(wwb);
			}
		}
		else if (type.equals("02")) {
			// 类型02不生成报表内容
		}
		else {
			throw new Exception("没有指定的Excel类型！");
		}
		// The copy is written and closed before os is flushed, and the template workbook is closed
		// only after that.
		wwb.write();
		wwb.close();
		os.flush();
		wb.close();
		return os;
	}

	/**
	 * ========= 生成每张报表 =========
	 * @param wwb
	 * @param form
	 * @param reportMap
	 * @param sbb
	 * @param tid
	 */
	private void createSheet(WritableWorkbook wwb, QysdsnbForm form, 
			HashMap reportMap, HashMap sbb, String tid) throws WriteException {
		// Template sheets are named with a "T" prefix, so table "5" is built on sheet "T5".
		this.setSheetName("T" + tid);
		this.setSubData(sbb.get(tid));
		String rowCountStr = form.getVersion() + "," + QysdsnbConstant.OPERATION_AID_QYSDSNB + "," + QysdsnbConstant.BBQLX_QYSDSNB;
		// Counts are stored as strings under keys such as
		// "<version>,<operation>,<type>,<tid>,rowCount". A missing key reaches parseInt as null
		// and throws NumberFormatException.
		this.setRowCount(Integer.parseInt((String) reportMap.get(
				rowCountStr + "," + tid + ",rowCount")));
		this.setColCount(Integer.parseInt((String) reportMap.get(
				rowCountStr + "," + tid + ",colCount")));
		// 标题行数
		this.initTitle(form, tid);
		// 表头行数
		this.initHeader(form, tid);
		// Table 1 has its own column layout and header fields, so it goes through
		// createSheetForSdsOne.
		if(tid.equals("1")) {
			// 表号为1的表结构和其它表不一样
			createSheetForSdsOne(wwb);
		}
		else {
			createSheetForSds(wwb);
		}
	}


	/**
	 * Default start row is 3. For 2006, tables 23, 24 and 25 use 7 and table 1 uses 5; for 2008
	 * and 2009, table 1 uses 4. Any other version keeps 3.
	 */
	private void initTitle(QysdsnbForm form, String tid) {
		this.setTitleRow(3);
		if(MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(form.getVersion())) {
			if(tid.equals("23") || tid.equals("24") || tid.equals("25")) {
				this.setTitleRow(7);
			}else{
				this.setTitleRow(3);
				if(tid.equals("1")) this.setTitleRow(5);
			}
		}
		else if(MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(form.getVersion()) || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(form.getVersion())){
			this.setTitleRow(3);
			if(tid.equals("1")) this.setTitleRow(4);
		}
	}
	

	/**
	 * Default header depth is 1, with per-table overrides for each version. A tid matches at most
	 * one of the tests, so one value results; for example, 2008 table 16 gives 4 and 2006 table 8
	 * gives 4.
	 */
	private void initHeader(QysdsnbForm form, String tid) {
		this.setHeaderRow(1);
		if(MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(form.getVersion())) {
			if(tid.equals("8")){
				this.setHeaderRow(4);
			}
			else if(tid.equals("9")){
				this.setHeaderRow(2);
			}
			if(tid.equals("11")){
				this.setHeaderRow(3);
			}
			else if(tid.equals("13")){
				this.setHeaderRow(2);
			}
			else if(tid.equals("15")){
				this.setHeaderRow(3);
			}
			else if(tid.equals("17")){
				this.setHeaderRow(4);
			}
			else if(tid.equals("18")){
				this.setHeaderRow(5);
			}
			else if(tid.equals("19")){
				this.setHeaderRow(3);
			}
			else if(tid.equals("20")){
				headerRow = 2;
			}
		}
		else if(MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(form.getVersion()) || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(form.getVersion())){
				if(tid.equals("8")){
					this.setHeaderRow(2);
				}
				else if(tid.equals("9")){
					this.setHeaderRow(3);
				}
				if(tid.equals("11")){
					this.setHeaderRow(3);
				}
				else if(tid.equals("12")){
					this.setHeaderRow(3);
				}
				else if(tid.equals("14")){
					this.setHeaderRow(3);
				}
				else if(tid.equals("15")){
					this.setHeaderRow(2);
				}
				else if(tid.equals("16")){
					this.setHeaderRow(4);
				}
		}
	}


	/**
	 * Deletes every sheet whose id differs from the form's tid, walking backwards so the removals
	 * do not shift indices still to be checked.
	 */
	private void removeSheets(WritableWorkbook wwb) {
		String tid = ((QysdsnbForm) data).getTid();
		String sheetName = "";
		for (int i = this.getSheetNames().size() - 1; i >= 0; i--) {
			sheetName = this.getSheetNames().get(i).toString();
			if (tid.equals(sheetName))
				log("containsValue: " + sheetName);
			else {
				log("removeSheet: " + i);
				wwb.removeSheet(i);
			}
		}
	}
	
	/**
	 * 初始化,单元格样式
	 * @throws WriteException
	 */
	private void initCellFormat() throws WriteException {
		// 文字水平垂直居中
		wcfCenter.setAlignment(Alignment.CENTRE);
		wcfCenter.setVerticalAlignment(VerticalAlignment.CENTRE);
		wcfCenterV.setAlignment(Alignment.CENTRE);
		wcfCenterV.setVerticalAlignment(VerticalAlignment.CENTRE);
		// wcfCenterV prints text vertically and is used for the first column of table 1.
		wcfCenterV.setOrientation(Orientation.VERTICAL);
		// 边框
		wcfCenter.setBorder(Border.ALL, BorderLineStyle.THIN);
		wcfCenterV.setBorder(Border.ALL, BorderLineStyle.THIN);
		wcfNull.setBorder(Border.ALL, BorderLineStyle.THIN);
		wcfNumber.setBorder(Border.ALL, BorderLineStyle.THIN);
		// 自动换行
		wcfCenter.setWrap(true);
		wcfCenterV.setWrap(true);
		wcfNull.setWrap(true);
		wcfNumber.setWrap(true);
		// 数字格式，并且数据右对齐,和垂直居中
		wcfNumber.setAlignment(Alignment.RIGHT);
		wcfNumber.setVerticalAlignment(VerticalAlignment.CENTRE);
		// 标题
		wcfTitle.setVerticalAlignment(VerticalAlignment.CENTRE);
	}

	/**
	 * ========= 生成每张报表 =========
	 * 
	 * @param wwb
	 */
	public void createSheetForSds(WritableWorkbook wwb) throws WriteException {
		CommonUtil cu = new CommonUtil();
		log("\n========= start create sheet =========" + getSheetName());
		// Returns the template sheet named "T" plus tid; the builder depends on that sheet being
		// present in the template.
		WritableSheet ws = wwb.getSheet(getSheetName());
		HashMap bbsjmap = (HashMap) getSubData();
		try {
			int beginRow = 0;
			int beginCol = 0;
			int endRow = 0;
			int endCol = 0;
			// 增加必要的行
			int sheetdatarows = getRowCount() - 1;
			//T10表单独处理
			if(this.getSheetName().equals("T10")){
				System.out.println("--------------T10----------------------");
				//设置不允许自动分页
				ws.getSettings().setFitToPages(false);
				// Table T10 gets a fixed number of inserted rows, whatever rowCount is, and its
				// sheet is not scaled to fit pages.
				sheetdatarows = 47;
			}
			
			for(int r = 0; r < sheetdatarows; r++){
				 ws.insertRow(r+titleRow);
			}
			for (int row = 0; row < getRowCount(); row++) {
				for (int col = 0; col < getColCount(); col++) {
					String cellKey = CommonUtil.createKey(row, col);
					// bbsjmap must hold a CellAttribute for every (row, col) in the grid, because
					// the log line dereferences it straight away.
					CellAttribute catr = (CellAttribute) bbsjmap.get(cellKey);
					log(":key:" + cellKey + ":catr.getColumn():"+ catr.getColumn() + ":catr.getRow():" + catr.getRow());
					
                    // Sheet row equals grid row plus titleRow, and spans extend the end corner.
                    // For example, grid row 2, col 1 with rowSpan 3 and colSpan 2 at titleRow 3
                    // merges cols 1 to 2 and rows 5 to 7.
                    beginRow = row + titleRow;
                    beginCol = col;
                    endRow = row + titleRow;
                    endCol = col;
                    if (catr.getRowSpan() > 1) {
                        endRow += catr.getRowSpan() - 1;
                    }
                    if (catr.getColSpan() > 1) {
                        endCol += catr.getColSpan() - 1;
                    }
				
					// 合并单元格
					if(catr.getRowSpan() <= 1 && catr.getColSpan() <= 1){
						//单元格属性设置					
						addCell(row, col, catr, ws);
					}
					else if ( row == catr.getRow() && col == catr.getColumn()) {
						// A spanned attribute is written only where the loop position equals its
						// own row and column, so each merge is created once at its anchor and
						// covered positions get no cell.
						String tmpCell = beginCol+","+beginRow+","+endCol+","+endRow;
						log("mergeCells [tmpCell]=" + tmpCell +
								":catr.getColSpan():"+catr.getColSpan()+
								":catr.getRowSpan():"+catr.getRowSpan());
						ws.mergeCells(beginCol, beginRow, endCol, endRow);
						//单元格属性设置
						addCell(row, col, catr, ws);
					}
				}
			}
			//设置时间并填写页眉的标题 
			addTitleCell(ws);
			
		} catch (WriteException e) {
			log("---[生成.xls文件出错！]---");
			e.printStackTrace();
			// After logging, the exception is rethrown so process() fails rather than writing a
			// partial workbook.
			throw e;
		}
	}
	
	/**
	 * 设置时间并填写页眉的标题
	 * @param ws
	 * @throws RowsExceededException
	 * @throws WriteException
	 */
	private void addTitleCell(WritableSheet ws) 
		throws RowsExceededException, WriteException{
		// The date label goes in column 0 of the row just above the grid, using today's date.
		Label titleCellString = new Label(0, titleRow - 1, "填报时间："+this.getDateString(new Date(), "yyyy年MM月dd日"), wcfTitle);
		ws.addCell(titleCellString);
	}
	
	/**
	 * Null or empty values become "". For input types 8 to 11, the value is looked up among the
	 * combo map's values and replaced by the first matching key; for example, {"A"->"01"} turns
	 * "01" into "A". If nothing matches, the value is kept. With duplicate values, HashMap
	 * iteration order decides which key is used.
	 */
	private String getCellValue(CellAttribute arr) {
		String value = arr.getValue();
		if(value == null || value.equals("")) {
			value = "";
		}else{
			if (arr.getInputType().equals("8") || 
					arr.getInputType().equals("9") ||
					arr.getInputType().equals("10") ||
					arr.getInputType().equals("11")
					) {
				HashMap hmap = arr.getInputComboCodeMap();
				String key = "";
				Iterator it = hmap.keySet().iterator();
				while (it.hasNext()) {
					key = (String)it.next();
					if(((String)hmap.get(key)).equals(value)) {
						value = key;
						break;
					}
				}
			}
		}
		return value;
	}
	
	/**
	 * Builds table 1 on the same grid as createSheetForSds. It also merges sheet columns 2 to 5 on
	 * every row that grid column 2 covers, and then fills the header fields through
	 * addTitleCellOne.
	 */
	public void createSheetForSdsOne(WritableWorkbook wwb) throws WriteException {
		CommonUtil cu = new CommonUtil();
		log("\n========= start create sheet =========" + getSheetName());
		WritableSheet ws = wwb.getSheet(getSheetName());
		if(this.getSheetName().equals("T10")){
			System.out.println("--------------T10----------------------");
			//设置不允许自动分页
			ws.getSettings().setFitToPages(false);
		}
		HashMap bbsjmap = (HashMap) getSubData();
		try {
			int beginRow = 0;
			int beginCol = 0;
			int endRow = 0;
			int endCol = 0;
			
			//增加行
			int sheetdatarows = getRowCount() - 1;
			for(int r = 0; r < sheetdatarows; r++){
				 ws.insertRow(r+titleRow);
			}
			for (int row = 0; row < getRowCount(); row++) {
				for (int col = 0; col < getColCount(); col++) {
					String cellKey = CommonUtil.createKey(row, col);
					
					CellAttribute catr = (CellAttribute) bbsjmap.get(cellKey);
					log(":key:" + cellKey + ":catr.getColumn():" + catr.getColumn() + ":catr.getRow():" + catr.getRow());

					beginRow = row + titleRow;
					beginCol = col;
					endRow = row + titleRow;
					endCol = col;
					
					if (catr.getRowSpan() > 1) {
						endRow += catr.getRowSpan() - 1;
					}
					
					if (catr.getColSpan() > 1) {
						endCol += catr.getColSpan() - 1;
					}
					// 第3列横向合并到第6列
					if (col == 2) {
						// A rowSpan of 0 still merges one row. For example, at grid row 1 with
						// rowSpan 2 and titleRow 4, columns 2 to 5 are merged on rows 5 and 6.
						int rowTmp = catr.getRowSpan() > 0 ? catr.getRowSpan() : 1;
						for (int i = 0; i < rowTmp; i++) {
							ws.mergeCells(2, row + titleRow + i, 5, row + titleRow + i);
							log("++merge: 2," + (row + titleRow + i));
						}
					}

					// This uses the same anchor rule as createSheetForSds: unspanned cells are
					// always written, and spanned cells only at their own row and column.
					if( catr.getRowSpan() <= 1 && catr.getColSpan() <= 1){
						addCellOne(row, col, catr, ws);
					}
					else if (row == catr.getRow() && col == catr.getColumn()) {
						 String tmpCell = beginCol + "," + beginRow + "," + endCol + "," + endRow;
						 log("mergeCells [tmpCell]=" + tmpCell +
						 ":catr.getColSpan():" + catr.getColSpan() +
						 ":catr.getRowSpan():" + catr.getRowSpan());
						 ws.mergeCells(beginCol, beginRow, endCol, endRow);
						 addCellOne(row, col, catr, ws);
					}
				}
			}
			addTitleCellOne(ws);
		} catch (WriteException e) {
			log("---[生成.xls文件出错！]---");
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * 填写税款所属期间和纳税人信息
	 * @param ws
	 * @throws RowsExceededException
	 * @throws WriteException
	 */
	private void addTitleCellOne(WritableSheet ws) 
		throws RowsExceededException, WriteException{
		QysdsnbForm qysdsnbForm = (QysdsnbForm) data;
		// Taxpayer info is looked up by operation id and then by the form's year; a missing entry
		// fails at the first userInfo access.
		UserInfo userInfo = (UserInfo) ((Map) qysdsnbForm.getJbxxMap().get(QysdsnbConstant.OPERATION_AID_QYSDSNB)).get(qysdsnbForm.getYear());
		
		// The period text spans the whole calendar year given by getYear().
		String year = "    税款所属期间："+qysdsnbForm.getYear() + "年 01月 01日至 "+qysdsnbForm.getYear()+"年 12月 31日";
		// In the 2006 layout, the period goes at (0,1), the identifiers at column 2 of rows 2 to
		// 4, and the tax office at (5,3). (5,4) is written empty only to give it a border.
		if(MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(qysdsnbForm.getVersion())){
			Label titleCellString = new Label(0, 1, year, wcfTitle);
			ws.addCell(titleCellString);
			
			titleCellString = new Label(2, 2, userInfo.getNsrsbh(), wcfTitle);
			ws.addCell(titleCellString);
			titleCellString = new Label(2, 3, qysdsnbForm.getJsjdm(), wcfNull);
			ws.addCell(titleCellString);
			titleCellString = new Label(5, 3, userInfo.getSwjgzzjgdmName(), wcfNull);
			ws.addCell(titleCellString);
			titleCellString = new Label(2, 4, qysdsnbForm.getNsrmc(), wcfNull);
			ws.addCell(titleCellString);
			titleCellString = new Label(5, 4, "", wcfNull);
			ws.addCell(titleCellString);
		}
		else if (MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(qysdsnbForm.getVersion()) || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(qysdsnbForm.getVersion())) {
			Label titleCellString = new Label(0, 1, year, wcfTitle);
			ws.addCell(titleCellString);
			
			titleCellString = new Label(2, 2, qysdsnbForm.getNsrmc(), wcfTitle);
			ws.addCell(titleCellString);
			titleCellString = new Label(2, 3, userInfo.getNsrsbh(), wcfTitle);
			ws.addCell(titleCellString);
		}
		else {
			Label titleCellString = new Label(0, 1, year, wcfTitle);
			ws.addCell(titleCellString);
			
			titleCellString = new Label(2, 2, qysdsnbForm.getNsrmc(), wcfTitle);
			ws.addCell(titleCellString);
			titleCellString = new Label(2, 3, userInfo.getNsrsbh(), wcfTitle);
			ws.addCell(titleCellString);
		}
	}

	private void addCellOne(int row, int col, CellAttribute catr, WritableSheet ws) 
			throws WriteException{
		// The raw value is written here, without the combo-code lookup that addCell applies
		// through getCellValue.
		String value = catr.getValue();
		String strType = catr.getInputType();
		QysdsnbForm qysdsnbForm = (QysdsnbForm) data;
		 
		WritableCellFormat wcf = wcfCenter;
		// Sheet columns 2 to 5 form one merged block, so grid column 3 is placed at sheet column
		// 6.
		if(col == 3){
			col = 6;
		}
		if(row == 0) { //第一行
			if(col == 0) {
				wcf = wcfCenterV;
			} 
		}
		else { //第二行开始
			if(col == 0) { //第一列
				// For 2006, first-column labels after row 0 are vertical. For 2008 and 2009 they
				// are centered, and any other version keeps the default wcfCenter.
				if(MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(qysdsnbForm.getVersion())) {
					wcf = wcfCenterV;
				}
				else if(MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(qysdsnbForm.getVersion()) || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(qysdsnbForm.getVersion())){
					wcf = wcfCenter;
				}
			} 
			else {
				if (strType.equals("")) {
					// 单元格边框
					wcf = wcfNull;
				}else{ 
					// Input types 0, 2, 4 and 6 are right-aligned with wcfNumber; blank and all
					// other types get the bordered wcfNull.
					if (strType.equals("0") || strType.equals("2") || 
						strType.equals("4") || strType.equals("6") ) {
						wcf = wcfNumber;
					}
					else {
						wcf = wcfNull;
					}
				}
			}
		}
		Label cellString = new Label(col, row + titleRow, value == null ? "" : value, wcf);
		// 增加下拉列表，
		if ("8".equals(strType) || 
				"9".equals(strType) ||
				"10".equals(strType) ||
				"11".equals(strType)
				) {
			System.out.println("设置下拉列表");
			WritableCellFeatures wcff = new WritableCellFeatures();
			// Types 8 to 11 get an in-cell dropdown built from the attribute's value list.
			wcff.setDataValidationList(catr.getInputComboValueList());
			cellString.setCellFeatures(wcff);
		}
		ws.addCell(cellString);
	}
	
	/**
	 * ========= 生成单元格 =========
	 * 
	 * @param row
	 * @param col
	 * @param catr
	 * @param ws
	 * @throws WriteException
	 */
	private void addCell(int row, int col, CellAttribute catr, WritableSheet ws) 
		throws WriteException{
		// Combo-type values pass through getCellValue, so the stored value is replaced by its
		// matching map key.
		String value = getCellValue(catr);
		String strType = catr.getInputType();
		log((row+titleRow) + " = " + col + " = "+ value + "[" +strType+"]");
		
		WritableCellFormat wcf = null;
		// Header cells are grid row 0, grid column 0, and any row below headerRow. For example,
		// with headerRow 3, grid rows 0 to 2 are all centered.
		if(row == 0 || col == 0 || row < headerRow) { //标题行和表头
			wcf = wcfCenter;
		} 
		else {
			if (strType.equals("")) {
				// 单元格边框
				wcf = wcfNull;
			}else{ 
				if (strType.equals("0") || strType.equals("2") || 
					strType.equals("4") || strType.equals("6") ) {
					wcf = wcfNumber;
				}
				else {
					wcf = wcfNull;
				}
			}
		}
		Label cellString = new Label(col, row + titleRow, value == null ? "" : value, wcf);
		// 增加下拉列表，
		if ("8".equals(strType) || 
				"9".equals(strType) ||
				"10".equals(strType) ||
				"11".equals(strType)
				) {
			System.out.println("设置下拉列表");
			WritableCellFeatures wcff = new WritableCellFeatures();
			wcff.setDataValidationList(catr.getInputComboValueList());
			cellString.setCellFeatures(wcff);
			// Dropdown cells are given wcfNumber whatever format was chosen above.
			cellString.setCellFormat(wcfNumber);
		}
		ws.addCell(cellString);
	}
	
	/**
	 * 通过Jacob调用Excel打印文件
	 */
	public void jacobPrintExcel() throws Exception {
		ActiveXComponent excel = null;
		try {
			log(this.getFileName());
			Dispatch work, operate;
			// Starts a hidden Excel instance, opens fileName and calls PrintOut on its Worksheets
			// collection, so every sheet in the file is printed.
			excel = new ActiveXComponent("Excel.Application");
			excel.setProperty("Visible", new Variant(false));
			work = Dispatch.callN( excel.getProperty("WorkBooks").toDispatch(), "Open",
					new Object[] { this.getFileName() }).toDispatch();
			operate = Dispatch.get(work, "Worksheets").toDispatch();
			Dispatch.call(operate, "PrintOut");
		} catch (Exception ex) {
			log("(jacobPrintExcel)打印Excel时发生错误！");
			ex.printStackTrace();
			throw ex;
		} finally {
			if (excel != null) {
				// Quit runs in finally, so the Excel session ends on both success and failure, and
				// ComThread.Release then frees this thread's COM state.
				excel.invoke("Quit", new Variant[0]);
				excel = null;
			}
			ComThread.Release();
		}
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public Object getSubData() {
		return subData;
	}

	public void setSubData(Object subData) {
		this.subData = subData;
	}

	public String getSheetName() {
		return sheetName;
	}

	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public int getColCount() {
		return colCount;
	}

	public void setColCount(int colCount) {
		this.colCount = colCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getTitleRow() {
		return titleRow;
	}

	public void setTitleRow(int titleRow) {
		this.titleRow = titleRow;
	}

	public boolean isAllPrint() {
		return allPrint;
	}

	public void setAllPrint(boolean allPrint) {
		this.allPrint = allPrint;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public ExcelUtil() {
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public ArrayList getSheetNames() {
		return sheetNames;
	}

	public void setSheetNames(ArrayList sheetNames) {
		this.sheetNames = sheetNames;
	}

	public int getHeaderRow() {
		return headerRow;
	}

	public void setHeaderRow(int headerRow) {
		this.headerRow = headerRow;
	}
	
	/**
	 * 按指定格式格式化日期
	 * @param style 日期格式
	 * @return
	 */
	public String getDateString(Date date, String style) {
		SimpleDateFormat format = new SimpleDateFormat(style);
		String tmpDate = "";
		try {
			// Any failure while formatting, such as a null date, gives a blank placeholder string
			// instead of an exception.
			tmpDate = format.format( date );
		} catch (Exception e) {
			e.printStackTrace();
			tmpDate = "    年  月  日";
		}
		return tmpDate;
	}
	
	private void log(String log) {
		// All diagnostics go to standard output.
		System.out.println(log);
	}

	public void jcomPrintExcel() throws Exception {
		// The ReleaseManager tracks the COM objects created through it and is released in finally
		// on every path.
		ReleaseManager rm = new ReleaseManager();
		ExcelApplication excel = null;
		try {
			excel = new ExcelApplication(rm);
			log("java中定义的文件的路径：" + this.getFileName());
			excel.Visible(false);
			log("Version=" + excel.Version());
			log("UserName=" + excel.UserName());
			log("Caption=" + excel.Caption());
			log("Value=" + excel.Value());
			ExcelWorkbooks wbs = excel.Workbooks();
			// The canonical path resolves relative names and uses the platform's separators before
			// the path is passed to Excel.
			File excelFile = new File(this.getFileName());
			log("与当前系统中文件路径分隔符一致的文件的路径：" + excelFile.getCanonicalPath());
			ExcelWorkbook wb = wbs.Open(excelFile.getCanonicalPath());
			wb.PrintOut();
			// Close is called with SaveChanges false, so the workbook closes without saving.
			wb.Close(false, null, false);
			excel.Quit();
		} catch (Exception e) {
			log("(jcomPrintExcel)打印Excel时发生错误！");
			e.printStackTrace();
			throw e;
		} catch (Error e) {
			log("(jcomPrintExcel)打印Excel时连接动态链接库错误！");
			e.printStackTrace();
			throw e;
		} finally {
			if(excel != null) {
				try {
					// Quit runs again here for the failure path; any exception from it is printed
					// and swallowed so that rm.release() still runs.
					excel.Quit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			rm.release();
		}
	}
	
	/**
	 * A standalone entry point that creates a writable workbook with an English locale and one
	 * sheet; process() does not use it.
	 */
	public static void main(String[] args) {
		WorkbookSettings ws = new WorkbookSettings();
		ws.setLocale(new Locale("en", "EN"));
		try {
			WritableWorkbook wb = Workbook
					.createWorkbook(new File("c:\\test.xls"), ws);
			WritableSheet s = wb.createSheet("Number Formats", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
