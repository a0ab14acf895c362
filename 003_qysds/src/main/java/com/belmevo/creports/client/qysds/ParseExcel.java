/*
 * Imports one company's annual income tax return workbook, read with the jxl library, into the
 * report data of a QysdsnbForm. process opens the file and dispatches on type. For each selected
 * table id, importExcelData picks the sheet, sets the per-table fields titleRow, rowCount and
 * colCount, and then calls checkExcel followed by readExcel. checkExcel compares the sheet's fixed
 * labels with the template cell map and throws on any mismatch. readExcel turns editable cells
 * into ITEM entries inside a TABLE/REPORT/APP/APPS tree, which PrepareData then converts into the
 * data map and report map that are written back onto the form. Callers must set the file name,
 * type, data (a QysdsnbForm) and tids before calling process.
 */
package com.belmevo.creports.client.qysds;

import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;
import com.belmevo.creports.client.log.ClientLog;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.qysds.form.QysdsnbForm;
import com.belmevo.creports.data.prepare.PrepareApps;
import com.belmevo.creports.data.prepare.PrepareData;
import com.belmevo.creports.data.util.StringUtil;
import com.belmevo.creports.exception.ApplicationException;
import com.belmevo.creports.exception.ExceptionUtil;
import com.belmevo.creports.xml.vo.data.APP;
import com.belmevo.creports.xml.vo.data.APPS;
import com.belmevo.creports.xml.vo.data.INPUTITEMS;
import com.belmevo.creports.xml.vo.data.ITEM;
import com.belmevo.creports.xml.vo.data.REPORT;
import com.belmevo.creports.xml.vo.data.TABLE;
import com.belmevo.creports.xml.vo.data.TABLES;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jxl.Cell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Range;
import jxl.Sheet;
import jxl.Workbook;

/**
 * One instance holds the state of one import; sheetNames is never cleared, so a reused instance
 * keeps the names from earlier runs.
 */
public class ParseExcel {

  /**
   * 本地模板数据映射类对象.
   */
  private PrepareData prepareData = new PrepareData();

  private PrepareApps prepareApps = new PrepareApps();

  /** 企业所得税年度纳税申报表. */
  public static final String TYPE_QYSDS = "01";


  /**
   * Import type: "01" runs the import, "02" opens the workbook and reads nothing, and any other
   * value makes process throw; it must be set before process or the equals call fails with a
   * NullPointerException.
   */
  private String type;

  /**
   * Table ids to import; each element is converted with toString and the list is walked from last
   * to first.
   */
  private ArrayList tids = new ArrayList();

  /**
   * excel文件名.
   */
  private String fileName;

  /**
   * 外界传入操作数据.
   */
  private Object data;

  /**
   * EXCEL表名字.
   */
  private String sheetName;

  /**
   * 行数.
   */
  private int rowCount;
  /**
   * 列数.
   */
  private int colCount;

  /**
   * Number of sheet rows above template row 0; every template row is shifted by this before the
   * sheet is read, so it must be set by initTitle for the current table first.
   */
  private int titleRow;

  /** 生成的Excel的表名列表. */
  private ArrayList sheetNames = new ArrayList();

  /** Excel工作簿. */
  private Workbook workbook = null;

  /**
   * 开始运行逻辑.
   * @throws ApplicationException
   */
  public void process() throws Exception {

    // The stream is opened outside the try, so if the file cannot be opened there is nothing yet
    // to close and the exception propagates directly.
    InputStream is = new FileInputStream(this.getFileName());

    try {
      // Kept in a field so the catch block can close it and so the import methods can look sheets
      // up by name.
      workbook = Workbook.getWorkbook(is);
      if (this.getType().equals(TYPE_QYSDS)) {
        importExcelData();
      } else {
        // Type "02" is accepted without reading anything; any type other than "01" or "02" is
        // rejected.
        if (!this.getType().equals("02")) {
            throw ExceptionUtil
                .getBaseException(new ApplicationException("没有指定的Excel类型！"));
        }
      }
    }
    catch (Exception e) {
      // Both the stream and the workbook are closed on failure before rethrowing, and they are
      // closed again on the normal path below. The workbook is null when the file could not be
      // read as one.
      is.close();
      if (workbook != null) workbook.close();
      throw e;
    }

    is.close();
    workbook.close();

  }

  /**
   * 初始化表头的高度.
   * @param form
   * @param tableTid
   */
  private void initTitle(QysdsnbForm form, String tableTid) {
    // Header heights by version and table id: 2006 gives 5 for "1", 7 for "23" to "25" and 3
    // otherwise; 2008 and 2009 give 4 for "1" and 3 otherwise. Any other version leaves titleRow
    // at its previous value, which is 0 on the first table.
    if (MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(form.getVersion())) {
      if (tableTid.equals("1")) {
        titleRow = 5;
      } else
      if (tableTid.equals("23") || tableTid.equals("24")
          || tableTid.equals("25")) {
        titleRow = 7;
      } else {
        titleRow = 3;
      }
    }
    if (MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(form.getVersion())
        || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(form.getVersion())) {
      if (tableTid.equals("1")) {
        titleRow = 4;
      } else {
        titleRow = 3;
      }
    }
  }

  /**
   * 导入企业所得税报表.
   * 表结构是这样的：
   * HashMap[(map key,3)] -> HashMap[("1",2)]
   * PropertiesTable -> HashMap[("treeName",2)]
   * <br><br>
   * HashMap[(version,3)] -> HashMap[("001",2)]
   * -> HashMap[(report type,2)] -> HashMap[(table tid,2)]
   * -> HashMap[(cellMap[row_col])]
   * @throws ApplicationException .
   */
  private void importExcelData() throws Exception {

    /*
     * 创建APPS模板数据结构. APPS （模板中的文件结构）→ APP （模板中的单位结构） → REPORT （模板中的报表结构） →
     * TABLES （模板中的附表结构 -- 多个附表为一个附表集合结构） →TABLE （模板中的附表结构 -- 一个附表结构）→
     * INPUTITEMS （一个附表中的所有数据单元格的值装入INPUTITEMS里）→ ITEM （一个附表中的一个数据单元）
     */

    QysdsnbForm tempForm = (QysdsnbForm) this.getData();
    HashMap reportMap = tempForm.getReportMap();
    // The per-version map is keyed by "version,aid"; inside it, the entry for the report type maps
    // each table id to that table's cell map, keyed by CommonUtil.createKey(row, col).
    HashMap tempMap = (HashMap) reportMap.get(tempForm.getVersion() + ","
        + QysdsnbConstant.OPERATION_AID_QYSDSNB);
    HashMap tableMap = (HashMap) tempMap.get(QysdsnbConstant.BBQLX_QYSDSNB);
    // Maps each table id to the sheet name expected in the workbook.
    HashMap nbTreeMap = (HashMap) reportMap.get(tempForm.getVersion() + ","
        + QysdsnbConstant.OPERATION_AID_QYSDSNB + "," + QysdsnbConstant.BBQLX_QYSDSNB + "tree");
    // Maps each table id to a CellAttribute describing the table as a whole: its name, tid and
    // report type ("0" or "1").
    HashMap tableInfoMap = (HashMap) reportMap.get(tempForm.getVersion() + ","
        + QysdsnbConstant.OPERATION_AID_QYSDSNB + "," + QysdsnbConstant.BBQLX_QYSDSNB + "talbeInfo");
    // The values of backmap are the table ids selected by the user; only its values are tested,
    // never its keys.
    HashMap backmap = tempForm.getBackmap();
    APPS appss = new APPS();
    APP app = new APP();

    app.setAID(QysdsnbConstant.OPERATION_AID_QYSDSNB);
    app.setNSRJSJDM(tempForm.getJsjdm());
    app.setNSRMC(tempForm.getNsrmc());

    REPORT report = new REPORT();
    report.setBBQLX(QysdsnbConstant.BBQLX_QYSDSNB);
    report.setND(tempForm.getYear());
    report.setQH(QysdsnbConstant.BBQH_QYSDSNB);
    // The tax period runs from the year followed by "0101" to the year followed by "1231"; the
    // start is also copied onto the form.
    report.setSKSSKSRQ(tempForm.getYear() + "0101");
    tempForm.setSkssksrq(report.getSKSSKSRQ());
    report.setSKSSJSRQ(tempForm.getYear() + "1231");
    report.setVERSION(tempForm.getVersion());
    TABLES tables = new TABLES();
    String tTid = "";

    // Because the loop runs backwards, tables are added to TABLES in the reverse order of the tids
    // list.
    for (int i = this.getTids().size() - 1; i >= 0; i--) {
      String tid = this.getTids().get(i).toString();
      /**
       * 判断该目录报表是否存在与backmap中(backmap中记录了树上选中的报表目录下的tid的列表)
       * 如果不存在，则排除该种报表类型
       * */



      if (backmap.containsValue(tid) && (tableMap.containsKey(tid))) {
      } else {
        // A tid is imported only when it is a selected value in backmap and also has a cell map in
        // tableMap.
        continue;
      }

      // Table "14" is never imported for the 2006 version.
      if (MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(tempForm.getVersion())) {
        if (tid.equals("14")) {
          continue;
        }
      }

      // tableInfoMap must hold an entry for every tid that passes the filters; otherwise rootTable
      // is null and the first call on it throws.
      CellAttribute rootTable = (CellAttribute) tableInfoMap.get(tid);

      // Must run before checkExcel and readExcel, because both add titleRow to every template row
      // they read.
      initTitle(tempForm, tid);

      String tableReportKey = tempForm.getVersion() + "," + QysdsnbConstant.OPERATION_AID_QYSDSNB
          + "," + QysdsnbConstant.BBQLX_QYSDSNB + "," + tid;
      // The row and column counts are stored as strings under "version,aid,type,tid,rowCount" and
      // "…,colCount"; a missing entry makes parseInt throw a NumberFormatException and aborts the
      // whole import.
      this.rowCount = Integer.parseInt( (String) reportMap
                                       .get(tableReportKey + "," +
          "rowCount"));
      this.colCount = Integer.parseInt( (String) reportMap
                                       .get(tableReportKey + "," +
          "colCount"));

      // The sheet is looked up first by its tree name and then by "T" plus the tid, so table "11"
      // can also be found on a sheet named "T11".
      this.sheetName = (String) nbTreeMap.get(tid);
      HashMap hmCellMap = (HashMap) tableMap.get(tid);

      HashMap rInfoMap = null;
      Sheet sheet = workbook.getSheet(this.sheetName);
      if (sheet == null) {
        // 如果用名字读不到报表，直接用ID读
        sheet = workbook.getSheet("T" + tid);
      }

      // A sheet missing under both names is only logged, and the table is left out of the report
      // without an error.
      if (sheet != null) {
        TABLE table = new TABLE();
        table.setNAME(rootTable.getTableName());
        table.setTID(rootTable.getTableTid());
        INPUTITEMS inputitems = new INPUTITEMS();

        // The check runs before any item is read, so a template mismatch throws before this table
        // adds anything, and the exception leaves the form's maps unchanged.
        checkExcel(rootTable, hmCellMap, sheet, tempForm.getVersion());

        // 读取Excel
        readExcel(rootTable, hmCellMap, sheet, tempForm.getVersion(),
            inputitems);


        table.setINPUTITEMS(inputitems);
        tables.addTABLE(table);

        // Records the name taken from the tree map, even when the sheet was actually found through
        // the "T" plus tid fallback.
        this.sheetNames.add(this.sheetName);


        ClientLog.write("+++ " + this.sheetName + " T" + tid + " 已导入");
      } else {
        ClientLog.write("+++ " + this.sheetName + " T" + tid + " 在excel中不存在");
      }

    }
    // The tree is assembled only after every tid has been processed: TABLES into REPORT, REPORT
    // into APP, APP into APPS.
    report.setTABLES(tables);
    app.addREPORT(report);
    appss.addAPP(app);

    // APPS(内存)映射到VO
    this.prepareData.setInDataApps(appss);
    this.prepareData.setRMap(reportMap);

    HashMap dataMap = tempForm.getDataMap();
    if (dataMap == null) {
      dataMap = new HashMap();
    }
    // PrepareData must receive the APPS tree and the report map before BuildData runs; the two
    // calls then build the data map and a new report map, and both replace the form's existing
    // maps.
    dataMap = (HashMap) this.prepareData.BuildData(
        PrepareData.PREPARE_TYPE_DATA_INDATAAPPS, "", "");
    reportMap = (HashMap) this.prepareData.BuildData(
        PrepareData.PREPARE_TYPE_REPORTFORMDATA_INDATAAPPS, "", "");

    tempForm.setReportMap(reportMap);
    tempForm.setDataMap(dataMap);

  }

  /**
   * 核对要读取的Excel是否是要导出的Excel
   *
   * @param rootTable
   * @param hmCellMap
   * @param sheet
   */
  private void checkExcel(CellAttribute rootTable, HashMap hmCellMap,
                          Sheet sheet, String version) throws Exception {
    // 逐行逐列读取附表单元格的内容，并记录进CellAttribute的cellValue属性中。
    if ("0".equals(rootTable.getTableRepottype())) {
      // Report type "0" is a fixed grid and "1" is a grid with a variable number of rows; type "2"
      // tables are not checked.
      compareYBYWBExcel(rootTable, hmCellMap, sheet, version);
    }

    if ("1".equals(rootTable.getTableRepottype())) {
      compareYWBCBExcel(rootTable, hmCellMap, sheet, version);
    }

    if ("2".equals(rootTable.getTableRepottype())) {

    }

  }

  /**
   * 比较一般一维表附表
   *
   * @param hmCellMap
   * @param sheet
   * @param version
   */
  private void compareYBYWBExcel(CellAttribute rootTable, HashMap hmCellMap,
                                 Sheet sheet, String version)
      throws Exception {
    // Visits every template cell of the rowCount by colCount grid with no row offset; checkCell
    // compares only the fixed label cells.
    for (int i = 0; i < this.rowCount; i++) {

      for (int j = 0; j < this.colCount; j++) {
        checkCell(rootTable, hmCellMap, sheet, i, j, 0, version);
      }
    }
  }

  /**
   * 比较一维变长表附表
   *
   * @param rootTable
   * @param hmCellMap
   * @param sheet
   * @param version
   */
  private void compareYWBCBExcel(CellAttribute rootTable, HashMap hmCellMap,
                                 Sheet sheet, String version)
      throws Exception {
    // 附表六
    if (MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(version) || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(version)) {
      // For tid "11", the sheet must show "列次" in column 0 at sheet row 2 + titleRow; with
      // titleRow 3 that is sheet row 5, reported to the user as row 6.
      if (rootTable.getTableTid().equals("11")) {
        int row = 0;
        int col = 0;
        int start_row = 0;

        // 判断检验参照附表六的模板是否正确
        row = 2 + titleRow;
        col = 0;

        String tmp_cellValue = this.readCell(sheet, row, col).trim();

        if (!"列次".equals(tmp_cellValue)) {
          throw ExceptionUtil.getBaseException(new ApplicationException(
              "非法的模板数据，请检查" + sheet.getName() + "第" + (row + 1) + "行"
              + (col + 1) + "列！"));
        }

        // Scans column 0 from sheet row titleRow downward; readCell returns "" past the last row,
        // so if the marker is absent the loop ends holding a value that fails the check below.
        for (int r = 0; r < sheet.getRows(); r++) {
          row = r + titleRow;
          col = 0;

          tmp_cellValue = this.readCell(sheet, row, col).trim();
          if ("直接抵免".equals(tmp_cellValue)) {
            start_row = r;
            break;
          }
        }

        // Stops the import when any of the three column-0 markers "直接抵免", "间接抵免" or "合计" is
        // missing; readYWBCBExcel relies on this, because it does not check for a missing marker
        // itself.
        if (!"直接抵免".equals(tmp_cellValue)) {
          throw ExceptionUtil.getBaseException(new ApplicationException(
              "非法的模板数据，请检查" + sheet.getName() + "第" + 1 + "列！"));
        }

        int jjdm_row = 0;

        for (int r = 0; r < sheet.getRows(); r++) {
          row = r + titleRow;
          col = 0;

          tmp_cellValue = this.readCell(sheet, row, col).trim();
          if ("间接抵免".equals(tmp_cellValue)) {
            jjdm_row = r;
            break;
          }
        }

        if (!"间接抵免".equals(tmp_cellValue)) {
          throw ExceptionUtil.getBaseException(new ApplicationException(
              "非法的模板数据，请检查" + sheet.getName() + "第" + 1 + "列！"));
        }

        int HJ_row = 0;

        for (int r = 0; r < sheet.getRows(); r++) {
          row = r + titleRow;
          col = 0;

          tmp_cellValue = this.readCell(sheet, row, col).trim();
          if ("合计".equals(tmp_cellValue)) {
            HJ_row = r;
            break;
          }
        }

        if (!"合计".equals(tmp_cellValue)) {
          throw ExceptionUtil.getBaseException(new ApplicationException(
              "非法的模板数据，请检查" + sheet.getName() + "第" + 1 + "列！"));
        }

        // 表头
        start_row = 0;
        // Only the first three template rows are compared for this table, with no offset; the
        // marker rows found above are not used for comparison.
        for (int r = start_row; r < start_row + 3; r++) {
          row = r;
          for (int c = 0; c < this.colCount; c++) {
            col = c;
            checkCell(rootTable, hmCellMap, sheet, row, col, 0, version);
          }
        }
      }

      // For tid "16", the sheet total row is located through the "合计" label in column 0, and the
      // fixed header of four rows is checked.
      if (rootTable.getTableTid().equals("16")) {
        int row = 0;
        int col = 0;
        int hj_row = 0;
        String tmp_cellValue = "";

        for (int r = 0; r < sheet.getRows(); r++) {
          row = r + titleRow;
          col = 0;

          tmp_cellValue = this.readCell(sheet, row, col).trim();
          if ("合计".equals(tmp_cellValue)) {
            hj_row = r;
            break;
          }
        }

        if (!"合计".equals(tmp_cellValue)) {
          throw ExceptionUtil.getBaseException(new ApplicationException(
              "非法的模板数据，请检查" + sheet.getName() + "第" + 1 + "列！"));
        }

        // 表头
        for (int r = 0; r < 4; r++) {
          for (int c = 0; c < this.colCount; c++) {
            checkCell(rootTable, hmCellMap, sheet, r, c, 0, version);
          }
        }

        // 数表头后面的合计
        int hj_viewRow = 0;

        for (int rowmap = 0; rowmap < rowCount; rowmap++) {
          // Every template row must have a cell at column 0 in hmCellMap; a missing key gives null
          // here and a NullPointerException.
          String viewName = ((CellAttribute) hmCellMap.get(CommonUtil
              .createKey(rowmap, 0))).getViewName();
          // 忽略空格
          if ("合计".equals(viewName.trim())) {
            hj_viewRow = rowmap;
            break;
          }
        }

        int hj_row_map = hj_viewRow;
        // reg maps sheet rows onto template rows below the total. For example, if the template
        // total is row 10 and the sheet total is row 14, reg is -4 and sheet rows 14 to 22 are
        // compared with template rows 10 to 18.
        int reg = hj_row_map - hj_row;
        for (int r = hj_row; r < hj_row + 9; r++) {
          for (int c = 0; c < this.colCount; c++) {
            checkCell(rootTable, hmCellMap, sheet, r, c, reg, version);
          }
        }
      }

      // For tid "17", the "合计" marker is looked for in column 1 rather than 0, and six header rows
      // are checked.
      if (rootTable.getTableTid().equals("17")) {
        System.out.println("汇总纳税分支机构所得税分配表");
        int row = 0;
        int col = 0;
        int hj_row = 0;
        String tmp_cellValue = "";

        for (int r = 0; r < sheet.getRows(); r++) {
          row = r + titleRow;
          col = 1;

          tmp_cellValue = this.readCell(sheet, row, col).trim();
          if ("合计".equals(tmp_cellValue)) {
            hj_row = r;
            break;
          }
        }

        if (!"合计".equals(tmp_cellValue)) {
          throw ExceptionUtil.getBaseException(new ApplicationException(
              "非法的模板数据，请检查" + sheet.getName() + "第" + 2 + "列！"));
        }

        // 表头
        for (int r = 0; r < 6; r++) {
          for (int c = 0; c < this.colCount; c++) {
            checkCell(rootTable, hmCellMap, sheet, r, c, 0, version);
          }
        }
      }
    }
  }

  /**
   * 核对要读取的单元格是否符合规则
   *
   * @param rootTable
   * @param hmCellMap
   * @param sheet
   * @param row
   * @param col
   * @param copy_add
   */
  private void checkCell(CellAttribute rootTable, HashMap hmCellMap,
                         Sheet sheet, int row, int col, int copy_add,
                         String version)
      throws Exception {

    // The template cell is looked up at (row + copy_add, col), while the sheet is read at (row +
    // titleRow, col), with col possibly remapped below.
    int row_sheet = row;
    int col_sheet = col;

    CellAttribute cellAttribute = (CellAttribute) hmCellMap.get(CommonUtil
        .createKey(row_sheet + copy_add, col_sheet));

    // In table "1" of every listed version, template column 3 is read from sheet column 6 because
    // of merged columns in the sheet; all other columns keep their index.
    if ((MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(version) || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(version))
        && "1".equals(rootTable.getTableTid())) {
      if (col_sheet == 3) { // 如果是GHL附表（一、利润总额计算），合并列要加多3格
        col_sheet = 6;
      }
    }
    if (MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(version) && "1".equals(rootTable.getTableTid())) {
      if (col_sheet == 3) { // 如果是GHL附表（一、利润总额计算），合并列要加多3格
        col_sheet = 6;
      }
    }

    // Only cells with view type "0" are compared; any other cell passes unchecked. A template key
    // missing from hmCellMap makes cellAttribute null and throws here.
    if (cellAttribute.getViewType().equals("0")) { // 不可编辑
      String tmp_cellValue = this.readCell(sheet, row_sheet + titleRow, col_sheet)
          .trim();

      String viewName = cellAttribute.getViewName().trim();
      /**
       * 今明新增报表，在今明模拟系统中，报表“附表五”和“附表五 税收优惠明细表”的第48行和第47行分别是各自的标题行
       */
      if (MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(version) && "10".equals(rootTable.getTableTid())) {
        System.out.println("-----jm kz hc=" + row_sheet);
        // For 2009 table "10", rows listed in MainConstant.listFb5 are skipped; from row 49 on,
        // the list is consulted with the row minus one, so row 50 is skipped when "49" is listed.
        if (row_sheet <= 48 && MainConstant.listFb5.contains(row_sheet + "")) {
          return;
        }
        if (row_sheet > 48
            && MainConstant.listFb5.contains((row_sheet - 1) + "")) {
          return;
        }
      }

      // Both sides are trimmed before comparison. The error gives the 1-based sheet position; for
      // example, template row 2 with titleRow 3 is reported as row 6.
      if (!viewName.equals(tmp_cellValue)) {

        ClientLog.write(":temp_cellValue:" + tmp_cellValue
                        + ":temp_viewName:" + viewName);
        throw ExceptionUtil.getBaseException(new ApplicationException(
            "非法的模板数据，请检查" + sheet.getName() + "第"
            + (row_sheet + titleRow + 1) + "行" + (col_sheet + 1) + "列！"));
      }
    }
  }

  /**
   * 读取附表EXCEL
   *
   * @param rootTable
   * @param hmCellMap
   * @param sheet
   * @param version
   * @param inputitems
   */
  private void readExcel(CellAttribute rootTable, HashMap hmCellMap,
                         Sheet sheet, String version,
                         INPUTITEMS inputitems)
      throws Exception {
    // 逐行逐列读取附表单元格的内容，并记录进CellAttribute的cellValue属性中。
    if ("0".equals(rootTable.getTableRepottype())) {
      // Dispatches on the same report types as checkExcel, so every table that is read has already
      // been checked the same way.
      ClientLog.write("一般一维表");
      readYBYWBExcel(rootTable, hmCellMap, sheet, version, inputitems);
    }

    if ("1".equals(rootTable.getTableRepottype())) {
      ClientLog.write("一维变长表");
      readYWBCBExcel(rootTable, hmCellMap, sheet, version, inputitems);
    }

    if ("2".equals(rootTable.getTableRepottype())) {

    }
  }

  /**
   * 读取一般一维表附表
   *
   * @param rootTable
   * @param hmCellMap
   * @param sheet
   * @param version
   * @param inputitems
   */
  private void readYBYWBExcel(CellAttribute rootTable, HashMap hmCellMap,
                              Sheet sheet,
                              String version,
                              INPUTITEMS inputitems)
      throws Exception {
    // Every template cell is read at its own row, with no offset and repeat index 0.
    for (int i = 0; i < this.rowCount; i++) {

      for (int j = 0; j < this.colCount; j++) {

        readCellToList(rootTable, hmCellMap, sheet, i, j, 0, 0, version,
                       inputitems);
      }

    }

  }

  /**
   * 读取一维变长表附表
   *
   * @param rootTable
   * @param hmCellMap
   * @param sheet
   * @param version
   * @param inputitems
   */
  private void readYWBCBExcel(CellAttribute rootTable, HashMap hmCellMap,
                              Sheet sheet,
                              String version,
                              INPUTITEMS inputitems)
      throws Exception

  {
    // 附表六
    if (MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(version) || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(version)) {
      // For tid "11", "直接抵免" must sit one row below the "列次" row that checkExcel verified, so the
      // direct-credit block starts right after it.
      if (rootTable.getTableTid().equals("11")) {
        int row = 0;
        int col = 0;

        // 判断检验参照附表六的模板是否正确
        row = 2 + titleRow;
        col = 0;
        String tmp_cellValue = this.readCell(sheet, row + 1, col).trim();

        if (!"直接抵免".equals(tmp_cellValue)) {
          throw ExceptionUtil.getBaseException(new ApplicationException(
              "非法的模板数据，请检查" + sheet.getName() + "第" + 1 + "列" +
              "！"));
        }

        int jjdm_row = 0;
        String str_jjdm_row = "";
        // If "间接抵免" is not found, jjdm_row stays 0; this case does not arise here because
        // checkExcel has already thrown for it.
        for (int r = 0; r < sheet.getRows(); r++) {
          row = r + titleRow;
          col = 0;

          str_jjdm_row = this.readCell(sheet, row, col).trim();
          if ("间接抵免".equals(str_jjdm_row)) {
            jjdm_row = r;
            break;
          }
        }

        int jjdm_row_map = 0;
        // Finds the template row of "间接抵免"; together with the sheet row found above, it yields the
        // offset applied to indirect-credit rows.
        for (int rowmap = 0; rowmap < rowCount; rowmap++) {
          String viewName = ((CellAttribute) hmCellMap.get(CommonUtil
              .createKey(rowmap, 0))).getViewName();
          // 去空格
          if ("间接抵免".equals(viewName.trim())) {
            jjdm_row_map = rowmap;
            break;
          }
        }

        int HJ_row = 0;
        String str_HJ_row = "";

        for (int r = 0; r < sheet.getRows(); r++) {
          row = r + titleRow;
          col = 0;

          str_HJ_row = this.readCell(sheet, row , col).trim();

          if ("合计".equals(str_HJ_row)) {
            HJ_row = r;
            break;
          }
        }

        int hj_row_map = 0;
        for (int rowmap = 0; rowmap < rowCount; rowmap++) {
          String viewName = ((CellAttribute) hmCellMap.get(CommonUtil
              .createKey(rowmap, 0))).getViewName();
          // 去空格
          if ("合计".equals(viewName.trim())) {
            hj_row_map = rowmap;
            break;
          }
        }
        // 表头
        for (int r = 0; r < 3; r++) {
          
          // Header rows 0 to 2 map one-to-one onto template rows.
          for (int c = 0; c < this.colCount; c++) {
            
            readCellToList(rootTable, hmCellMap, sheet, r, c, 0, 0, version,
                           inputitems);
          }
        }

        // 直接抵免
        ClientLog.write("附表六 :jjdm_row:"+jjdm_row + ":jjdm_row_map:" + jjdm_row_map);
        int cnt_jjdm = 0;
        // Every sheet row in the direct-credit block maps onto template row 3, because r minus
        // cnt_jjdm stays 3; cnt_jjdm becomes the repeat index. For example, r 5 with count 2 reads
        // template row 3 as its third copy.
        for (int r = 3; r < jjdm_row; r++) {

          for (int c = 0; c < this.colCount; c++) {
            readCellToList(rootTable, hmCellMap, sheet, r, c, 0, cnt_jjdm,
                           version, inputitems);
          }
          cnt_jjdm++;
        }

        // 间接抵免
        int cnt_hj=0;
        // Indirect rows map onto the template's "间接抵免" row. For example, with a sheet row of 6, a
        // template row of 4 and r 8, reg is -2 and the count is 2, giving 8 - 2 - 2 = 4.
        for (int r = jjdm_row; r < HJ_row; r++) {

          int reg = jjdm_row_map - jjdm_row;
          for (int c = 0; c < this.colCount; c++) {
            readCellToList(rootTable, hmCellMap, sheet, r, c, reg, cnt_hj,
                           version, inputitems);
            
          }
          cnt_hj++;
        }

        // 合计
        for (int c = 0; c < colCount; c++) {
          // The total row is read once with repeat index 0, at the template row of "合计".
          int reg = hj_row_map - HJ_row;
          readCellToList(rootTable, hmCellMap, sheet, HJ_row, c, reg, 0,
                         version,
                         inputitems);
        }

      }

      // For tid "16", four header rows are read one-to-one, the variable rows from 4 all map onto
      // template row 4 with a repeat count, and nine rows starting at the sheet total are mapped
      // through reg.
      if (rootTable.getTableTid().equals("16")) {
        int row = 0;
        int col = 0;

        // hj行
        int hj_row = 0;
        String str_hj_row = "";
        for (int r = 0; r < sheet.getRows(); r++) {
          row = r + titleRow;
          col = 0;

          str_hj_row = this.readCell(sheet, row, col).trim();

          if ("合计".equals(str_hj_row)) {
            hj_row = r;
            break;
          }
        }

        int hj_row_map = 0;
        for (int r = 0; r < rowCount; r++) {
          String viewName = ((CellAttribute) hmCellMap.get(CommonUtil
              .createKey(r, 0))).getViewName();
          // 去空格
          if ("合计".equals(viewName.trim())) {
            hj_row_map = r;
            break;
          }
        }

        ClientLog.write("附表十一 :hj_row:"+hj_row + ":hj_row_map:" + hj_row_map);

        for (int r = 0; r < 4; r++) {
          for (int c = 0; c < this.colCount; c++) {
            readCellToList(rootTable, hmCellMap, sheet, r, c, 0, 0, version,
                           inputitems);
          }
        }

        int cnt_hj = 0;
        for (int r = 4; r < hj_row; r++) {

          for (int c = 0; c < this.colCount; c++) {
            readCellToList(rootTable, hmCellMap, sheet, r, c, 0, cnt_hj,
                           version, inputitems);
          }
          cnt_hj++;
        }

        // 表头后面的合计
        for (int r = hj_row; r <= hj_row + 8; r++) {
          int reg = hj_row_map - hj_row;
          for (int c = 0; c < this.colCount; c++) {
            readCellToList(rootTable, hmCellMap, sheet, r, c, reg, 0, version,
                           inputitems);
          }
        }

      }

      // For tid "17", markers are looked for in column 1; six header rows are read, the variable
      // rows from 6 repeat template row 6, and only the total row itself follows.
      if (rootTable.getTableTid().equals("17")) {
        int row = 0;
        int col = 1;

        // hj行
        int hj_row = 0;
        String str_hj_row = "";
        for (int r = 0; r < sheet.getRows(); r++) {
          row = r + titleRow;
          col = 1;

          str_hj_row = this.readCell(sheet, row, col).trim();

          if ("合计".equals(str_hj_row)) {
            hj_row = r;
            break;
          }
        }

        int hj_row_map = 0;
        for (int r = 0; r < rowCount; r++) {
          // Every template row must have a cell at column 1 here, or the lookup returns null and
          // throws.
          String viewName = ((CellAttribute) hmCellMap.get(CommonUtil
              .createKey(r, 1))).getViewName();
          // 去空格
          if ("合计".equals(viewName.trim())) {
            hj_row_map = r;
            break;
          }
        }

        ClientLog.write("附表十二 :hj_row:" + hj_row  + ":hj_row_map:" + hj_row_map);

        for (int r = 0; r < 6; r++) {
          for (int c = 0; c < this.colCount; c++) {
            readCellToList(rootTable, hmCellMap, sheet, r, c, 0, 0, version,
                           inputitems);
          }
        }

        int cnt_hj = 0;
        for (int r = 6; r < hj_row; r++) {

          for (int c = 0; c < this.colCount; c++) {
            readCellToList(rootTable, hmCellMap, sheet, r, c, 0, cnt_hj,
                           version, inputitems);
          }
          cnt_hj++;
        }

        // 表头后面的合计
        for (int r = hj_row; r <= hj_row + 0; r++) {
          // The loop runs exactly once, so only the total row is read, mapped through reg.
          int reg = hj_row_map - hj_row;
          for (int c = 0; c < this.colCount; c++) {
            readCellToList(rootTable, hmCellMap, sheet, r, c, reg, 0, version,
                           inputitems);
          }
        }

      }
    }
  }

  /**
   * 读取Excel单元格到List
   *
   * @param rootTable
   * @param hmCellMap
   * @param sheet
   * @param row_sheet
   * @param col_sheet
   * @param copy_add
   * @param addRow
   * @param version
   * @param inputitems
   */
  private void readCellToList(CellAttribute rootTable, HashMap hmCellMap,
                              Sheet sheet,
                              int row_sheet, int col_sheet, int copy_add,
                              int addRow,
                              String version, INPUTITEMS inputitems)
      throws Exception {
    // row_map undoes both the offset and the repeat index, so all copies of a variable row share
    // one template cell; hmCellMap must hold that key or catr is null and throws.
    QysdsnbForm tempForm = (QysdsnbForm) this.getData();
    ITEM item = new ITEM();

    int col_sheet_old = col_sheet;

    int row_map = row_sheet + copy_add - addRow;
    String sourceKey = CommonUtil.createKey(row_map, col_sheet);
    CellAttribute catr = (CellAttribute) hmCellMap.get(sourceKey);
    // Only the anchor position of a cell with a span produces an item; other positions covered by
    // the same cell return without adding anything, so each merged area yields at most one item.
    if (catr.getRowSpan() >= 1 || catr.getColSpan() >= 1) {
      if (row_map == catr.getRow() && col_sheet == catr.getColumn()) {
        // col_sheet may be remapped for the read, while col_sheet_old keeps the template column
        // for the dropdown checks and error messages.
        if ((MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(version) || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(version))
            && "1".equals(rootTable.getTableTid())) {
          if (col_sheet == 3) { // 如果是GHL附表（一、利润总额计算），合并列要加多3格
            col_sheet = 6;
          }
        }
        if (MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(version) && "1".equals(rootTable.getTableTid())) {
          if (col_sheet == 3) { // 如果是GHL附表（一、利润总额计算），合并列要加多3格
            col_sheet = 6;
          }
        }
        // 读单元格中的数值
        if (catr.getViewType().equals("1") &&
            !"uneditable".equals(catr.getInputDescriptor())) {
          String iid_0 = catr.getViewRiicode();

          String iid = catr.getInputIid();

          ClientLog.write("++++++++++++:key:" + sourceKey + ":iid:" + iid +
                          ":riicode:" + iid_0 + ":catr.getInputType():" +
                          catr.getInputType());
          item.setNAME(catr.getInputName());
          // The IID comes from the riicode; inputIid is only logged.
          iid = iid_0;


          // The value is read from sheet row row_sheet + titleRow; readCell returns numbers in
          // "0.00" form.
          String value = StringUtil.changeStr(this.readCell(sheet,
              row_sheet + titleRow, col_sheet)).trim();

          String reportType = "0";
          if ("0".equals(catr.getInputType())) {

          } else if ("1".equals(catr.getInputType())) {

          }
          if ("2".equals(catr.getInputType()) ||
              "3".equals(catr.getInputType())) {
            // idxdot is the index of the first dot, or the length of the string when there is
            // none; a dot at index 0 counts as none.
            int idxdot = iid_0.length();
            if (iid_0.indexOf(".") > 0) {
              idxdot = iid_0.indexOf(".");
            }
            if (addRow > 0 ||
                iid_0.substring(idxdot, iid_0.length()) == null ||
                "".equals(iid_0.
                          substring(idxdot, iid_0.length()))) {
              // For input types "2" and "3", the IID keeps the part before the first dot and gets
              // the 1-based repeat index as its suffix. For example, with "A12.1" and addRow 2 the
              // result is "A12.3". With addRow 0 a riicode that already has its suffix keeps it.
              iid = iid_0.substring(0, idxdot) + "." + (addRow + 1);
            }

            // Input types "2" and "3" are sent as report type "1"; every other type is sent as
            // "0".
            reportType = "1";
          }
          if ("8".equals(catr.getInputType())) {
            ClientLog.write("++++++++++++++++++++下拉列表key:" + sheet.getName() + ":" +
                            sourceKey);

            if ((MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(version) || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(version))) {
              if ("附表六 境外所得税抵免计算明细表".equals(sheet.getName()) ||
                  "T11".equals(sheet.getName())) {
                // Template cell (0, 14) of table "11" accepts only "定率抵扣" or "分国不分项抵扣", stored as
                // "01" and "02"; the error row is 1 + titleRow, for example row 4 with titleRow 3.
                if (row_map == 0 && col_sheet_old == 14) {
                  if ("定率抵扣".equals(value)) {
                    value = "01";
                  } else if ("分国不分项抵扣".equals(value)) {
                    value = "02";
                  } else {
                    throw ExceptionUtil.getBaseException(new ApplicationException(
                        "非法的模板数据，请检查" + sheet.getName() + "第" +
                        (1 + titleRow)
                        + "行" + (col_sheet_old + 1) + "列" +
                        "，请填写“定率抵扣”或“分国不分项抵扣”！"));
                  }
                }
              }
            }

            if ((MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(version) || MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(version))) {
              if ("附表五 税收优惠明细表".equals(sheet.getName()) ||
                  "T10".equals(sheet.getName())) {
                // Template cell (47, 2) of table "10" accepts only "工业企业" or "其他企业", stored as
                // "01" and "02". Other type "8" cells keep their text as read.
                if (row_map == 47 && col_sheet_old == 2) {
                  if ("工业企业".equals(value)) {
                    value = "01";
                  } else if ("其他企业".equals(value)) {
                    value = "02";
                  } else {
                    throw ExceptionUtil.getBaseException(new ApplicationException(
                        "非法的模板数据，请检查" + sheet.getName() + "第" +
                        (48 + titleRow)
                        + "行" + (col_sheet_old + 1) + "列" +
                        "，请填写“工业企业”或“其他企业”！"));
                  }
                }
              }
            }
          }

          /**
           * 如果表示是整型，手工填的内容如果是小数则自动截取整数
           */
          if ("IntegerOnly".equals(catr.getInputDescriptor())) {
            // Cuts the value at the first dot, so "1234.00" becomes "1234"; ".5" is kept unchanged
            // because a dot at index 0 does not count.
            int idx = value.indexOf(".");
            if (idx > 0) {
              value = value.substring(0, idx);
            }
          }


            // Items are appended in traversal order, so repeated rows appear in the order they
            // occur in the sheet.
            item.setVALUE(value);
            item.setIID(iid);
            item.setREPORTTYPE(reportType);
            inputitems.addITEM(item);

        }
      }
    }
  }

  /**
   * 根据流获得Excel单元格里面的值.
   *
   * @param rs
   *            int
   * @param cl
   *            int
   * @return String
   */
  public String readCell(Sheet sheet, int rs, int cl) {
    String tempStr = new String();
    tempStr = "";
    int col = cl;
    int row = rs;
    try {
      // A position outside the sheet's columns or rows returns "" instead of throwing; the
      // variable-row searches depend on this to stop at the end of the sheet.
      if (col < sheet.getColumns() && row < sheet.getRows()) {
        Cell cell = sheet.getCell(col, row);
        tempStr = cell.getContents();

        // A cell inside a merged range takes the content of the range's top-left cell; the typed
        // reads below can still overwrite this with the cell's own value.
        Range[] ranges = sheet.getMergedCells();
        for (int j = 0; j < ranges.length; j++) {
          if (ranges[j].getTopLeft().getRow() <= cell.getRow()
              && cell.getRow() <= ranges[j].getBottomRight().getRow()
              && ranges[j].getTopLeft().getColumn() <= cell.getColumn()
              && cell.getColumn() <= ranges[j].getBottomRight().getColumn()) {
            tempStr = ranges[j].getTopLeft().getContents();
          }
        }

        NumberCell numbercell = null;
        jxl.DateCell datecell = null;
        jxl.BooleanCell booleancell = null;
        int temp = 0;
        double total = 0.0D;

        // The value is then formatted by cell type: labels give their string, numbers use "0.00"
        // (1234.5 becomes "1234.50"), dates use yyyyMMdd, and booleans give "true" or "false".
        if (cell.getType() == jxl.CellType.LABEL) {
          tempStr = ( (LabelCell) cell).getString();
        }
        if (cell.getType() == jxl.CellType.NUMBER) {
          total = ( (NumberCell) cell).getValue();
          tempStr = new DecimalFormat("0.00").format(total);
        }
        if (cell.getType() == jxl.CellType.DATE) {

          Date date = ( (jxl.DateCell) cell).getDate();
          SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
          tempStr = format.format(date);

        }
        if (cell.getType() == jxl.CellType.BOOLEAN) {
          booleancell = (jxl.BooleanCell) cell;
          tempStr = String.valueOf(booleancell.getValue());
        }
      } else {
        tempStr = "";
        System.out.println("Cell is null");
      }
    }
    catch (Exception e) {
      // Any exception is printed, and the text gathered so far, at least "", is returned.
      e.printStackTrace();
    }

    return tempStr;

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

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Returns the list itself, holding the sheet names of the tables imported so far.
   */
  public ArrayList getSheetNames() {
    return sheetNames;
  }

  public ArrayList getTids() {
    return tids;
  }

  /**
   * Replaces the list that importExcelData walks from last to first; its elements are turned into
   * table ids with toString.
   */
  public void setTids(ArrayList tids) {
    this.tids = tids;
  }

}
