/*
 * Applies version-specific rules to the annual income-tax report screens held by a QysdsnbForm and
 * QysdsnbPanel. It blocks one report, locks and clears cells based on dropdown choices, trims the
 * report tree, sizes the page list, fills year cells and checks figures before saving. Each method
 * reads the form's version string at call time and branches on the MainConstant VERSION_2006, 2008
 * and 2009 constants. Cell work goes through the CTable model's data map, keyed by
 * CommonUtil.createKey(row, column), and finishes with cTable.repaint(map). Unless the report is
 * blocked, screenReportCellsByTid ends by calling screenReportCellsByTableValueChanged, so opening
 * a report and changing a dropdown apply the same locking rules.
 */
package com.belmevo.creports.client.qysds;

import com.belmevo.bjtax.qysds.framework.Table.CTable;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.Util.swing.SwingUtil;
import com.belmevo.bjtax.qysds.framework.base.BaseForm;
import com.belmevo.bjtax.qysds.framework.base.BasePanel;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;
import com.belmevo.creports.client.log.ClientLog;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.qysds.form.QysdsnbForm;
import com.belmevo.creports.client.qysds.ui.QysdsnbPanel;
import com.belmevo.creports.data.util.StringUtil;
import com.belmevo.creports.util.Arith;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * 企业所得税报表差异
 */
public class ReportVersionManageFactory {
  /**
   * Holds the factory built by the most recent instance() call; each call replaces it.
   */
  private static ReportVersionManageFactory instance = null;
  /**
   * The methods cast this to QysdsnbPanel, so any other BasePanel subtype fails with
   * ClassCastException at first use.
   */
  private BasePanel panel = null;
  /**
   * The methods cast this to QysdsnbForm, which supplies the version, current tid, CTable and
   * year. Any other BaseForm subtype fails at the cast.
   */
  private BaseForm form = null;

  /**
   * @param panel
   * @param form
   */
  public ReportVersionManageFactory(BasePanel panel, BaseForm form) {
    // Only references are stored, so version and tid are read from the form when each method runs,
    // not fixed here.
    this.panel = panel;
    this.form = form;
  }

  /**
   * <p>
   * Description: 创建新的实例并保存到静态字段
   * </p>
   * 
   * @param panel
   * @param form
   * @return
   */
  public static ReportVersionManageFactory instance(BasePanel panel, BaseForm form) {
    // A new object is built on every call, so earlier instances keep their own panel and form.
    instance = new ReportVersionManageFactory(panel, form);

    return instance;
  }

  
  /**
   * <p>
   * Description: 针对不同版本对不同报表的禁止操作部分
   * </p>
   * 
   * @param tid 报表id
   * @return 是否禁止操作,true 禁止,false 允许
   */
  public boolean isDisableReportByTid(String tid) {
    QysdsnbForm qysdsnbForm = (QysdsnbForm) this.form;
    QysdsnbPanel qysdsnbPanel = (QysdsnbPanel) this.panel;
    ReportMainFrame mainFrame = (ReportMainFrame) qysdsnbPanel.getMainFrame();
    // Only VERSION_2006 with tid "14" is blocked. That path shows the notice in the status area
    // and in a modal dialog, empties the table viewport and returns true. Every other case returns
    // false with no UI change.
    if (MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(qysdsnbForm.getVersion())) {
      if ("14".equals(tid)) {
        String str = "按国税总局通知，《附表九》已废除 ！";
        qysdsnbPanel.getYwtsArea().setText(str);
        JOptionPane.showMessageDialog(mainFrame, str, "提示信息", JOptionPane.INFORMATION_MESSAGE);
        // Removing the viewport view takes the grid off screen, so the blocked report cannot be
        // edited.
        qysdsnbPanel.getTablePanel().setViewportView(null);
        return true;
      }

    }
    return false;
  }

  /**
   * <p>
   * Description: 针对不同版本对不同报表的编辑部分
   * </p>
   * 
   * @param tid 报表id
   */
  public void screenReportCellsByTid(String tid, HashMap map) {
    QysdsnbForm qysdsnbForm = (QysdsnbForm) this.form;
    QysdsnbPanel qysdsnbPanel = (QysdsnbPanel) this.panel;
    ReportMainFrame mainFrame = (ReportMainFrame) qysdsnbPanel.getMainFrame();
    // The table is used here only to move the selection onto a choice cell that is still empty.
    CTable cTable = qysdsnbForm.getCTable();
    if (MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(qysdsnbForm.getVersion())) {
      // Unlike isDisableReportByTid, this compares with tid.equals, so tid must be non-null.
      if (tid.equals("14")) {
        String str = "按国税总局通知，《附表九》已废除 ！";
        qysdsnbPanel.getYwtsArea().setText(str);
        JOptionPane.showMessageDialog(mainFrame, str, "提示信息", JOptionPane.INFORMATION_MESSAGE);
        qysdsnbPanel.getTablePanel().setViewportView(null);
        // Returning here skips the final screenReportCellsByTableValueChanged call, so a blocked
        // report gets no cell locking.
        return;
      } else if (tid.equals("12")) {
        // For 2006 report 12, the row screening takes the form's getJmlxdm value as its treeKey.
        screenRowsByJmlx(map, qysdsnbForm.getJmlxdm());
      } else if (tid.equals("15")) {
        // The choice cell must be present in the map and hold a non-null value. Otherwise map.get
        // returns null and getValue or equals throws NullPointerException.
        CellAttribute cellAtt = (CellAttribute) map.get(CommonUtil.createKey(0, 10));
        if (cellAtt.getValue().equals("")) {
          String str = "请选择你对应的“境外所得已纳税款抵扣方法”类型！";
          qysdsnbPanel.getYwtsArea().setText(str);
          JOptionPane.showMessageDialog(mainFrame, "请先选择你对应的“境外所得已纳税款抵扣方法”类型！", "提示信息",
              JOptionPane.INFORMATION_MESSAGE);
          // Moves the selection onto the empty choice cell (0,10) so the user sets the deduction
          // method before filling the rows it controls.
          cTable.changeSelection(0, 10, true, true);
        }
      } else if (tid.equals("17")) {
        // Report 17 keeps its wage-management choice at (1,2). The same empty-check and prompt
        // pattern applies.
        CellAttribute cellAtt = (CellAttribute) map.get(CommonUtil.createKey(1, 2));
        if (cellAtt.getValue().equals("")) {
          String str = "请选择你对应的“工资管理形式”类型！";
          qysdsnbPanel.getYwtsArea().setText(str);
          JOptionPane.showMessageDialog(mainFrame, str, "提示信息", JOptionPane.INFORMATION_MESSAGE);
          cTable.changeSelection(1, 2, true, true);
        }
      }

    } else if (MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(qysdsnbForm.getVersion())) {
      // For 2008 report 10, the industry choice lives at (47,2). rdxxwlqy reads the same cell
      // before saving.
      if (tid.equals("10")) {
        String boxKey = CommonUtil.createKey(47, 2);
        System.out.println("boxKey = " + boxKey);
        CellAttribute cellAtt = (CellAttribute) map.get(boxKey);
        if (cellAtt.getValue().equals("")) {
          String str = "请选择你对应的“所属行业”类型！";
          qysdsnbPanel.getYwtsArea().setText(str);
          JOptionPane.showMessageDialog(mainFrame, "请先选择你对应的“所属行业”类型！", "提示信息",
              JOptionPane.INFORMATION_MESSAGE);
          cTable.changeSelection(47, 2, true, true);
        }
      } else if (tid.equals("11")) {
        // For 2008 and 2009 report 11, the deduction-method choice sits at (0,14), not at the 2006
        // position (0,10).
        CellAttribute cellAtt = (CellAttribute) map.get(CommonUtil.createKey(0, 14));
        if (cellAtt.getValue().equals("")) {
          String str = "请选择你对应的“境外所得已纳税款抵扣方法”类型！";
          qysdsnbPanel.getYwtsArea().setText(str);
          JOptionPane.showMessageDialog(mainFrame, "请选择你对应的“境外所得已纳税款抵扣方法”类型！", "提示信息",
              JOptionPane.INFORMATION_MESSAGE);
          cTable.changeSelection(0, 14, true, true);
        }
      }
    } else if (MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(qysdsnbForm.getVersion())) {
      if (tid.equals("10")) {
        String boxKey = CommonUtil.createKey(47, 2);
        System.out.println("boxKey = " + boxKey);
        CellAttribute cellAtt = (CellAttribute) map.get(boxKey);
        if (cellAtt.getValue().equals("")) {
          String str = "请选择你对应的“所属行业”类型！";
          qysdsnbPanel.getYwtsArea().setText(str);
          JOptionPane.showMessageDialog(mainFrame, "请先选择你对应的“所属行业”类型！", "提示信息",
              JOptionPane.INFORMATION_MESSAGE);
          cTable.changeSelection(47, 2, true, true);
        }
        // For 2009, row screening runs even when the industry cell is empty. Its treeKey is the
        // comma-separated row list from getT10ReadonlyHC.
        screenRowsByJmlx(map, qysdsnbForm.getT10ReadonlyHC());
      } else if (tid.equals("11")) {
        CellAttribute cellAtt = (CellAttribute) map.get(CommonUtil.createKey(0, 14));
        if (cellAtt.getValue().equals("")) {
          String str = "请选择你对应的“境外所得已纳税款抵扣方法”类型！";
          qysdsnbPanel.getYwtsArea().setText(str);
          JOptionPane.showMessageDialog(mainFrame, "请选择你对应的“境外所得已纳税款抵扣方法”类型！", "提示信息",
              JOptionPane.INFORMATION_MESSAGE);
          cTable.changeSelection(0, 14, true, true);
        }
      }
    }
    // 根据表中所选类型调整单元格的可编辑状态
    screenReportCellsByTableValueChanged();
  }

  /**
   * <p>
   * Description: 根据减免类型设置相应单元格是否可编辑
   * </p>
   * 
   * @param map
   * @param treeKey
   * @return
   */
  private HashMap screenRowsByJmlx(HashMap map, String treeKey) {
    QysdsnbForm qysdsnbForm = (QysdsnbForm) this.form;
    // For 2006, column 2 is walked from row 10 to 61, and only cells whose view type is "1" are
    // touched. Those outside the kept set for the treeKey are switched to "0" and blanked. GXJSQY
    // keeps 10 to 12, RJCY or JCDLCY keeps 10, 11 and 13, FLSCQY keeps 10, 42 and 43, and LDJYFWQY
    // keeps 10, 42 and 44. QTYH clears only 12, 13, 43 and 44.
    if (MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(qysdsnbForm.getVersion())) {
      for (int row = 10; row <= 61; row++) {
        String jmbaKey = CommonUtil.createKey(row, 2);
        CellAttribute cellAtt = (CellAttribute) map.get(jmbaKey);
        // treeKey is compared with treeKey.equals at the first cell with view type "1", so a null
        // treeKey throws here.
        if (cellAtt.getViewType().equals("1")) {
          if (treeKey.equals(QysdsnbConstant.QYSDSNB_NSRJBXX_JMLX_GXJSQY)) {
            if (row > 12) {
              cellAtt.setViewType("0");
              cellAtt.setValue("");
              map.put(jmbaKey, cellAtt);
            }
          } else if (treeKey.equals(QysdsnbConstant.QYSDSNB_NSRJBXX_JMLX_RJCY) || treeKey.equals(QysdsnbConstant.QYSDSNB_NSRJBXX_JMLX_JCDLCY)) {
            if ((row > 11) && (row != 13)) {
              cellAtt.setViewType("0");
              cellAtt.setValue("");
              map.put(jmbaKey, cellAtt);
            }
          } else if (treeKey.equals(QysdsnbConstant.QYSDSNB_NSRJBXX_JMLX_FLSCQY)) {
            if ((row != 10) && (row != 42) && (row != 43)) {
              cellAtt.setViewType("0");
              cellAtt.setValue("");
              map.put(jmbaKey, cellAtt);
            }
          } else if (treeKey.equals(QysdsnbConstant.QYSDSNB_NSRJBXX_JMLX_LDJYFWQY)) {
            if ((row != 10) && (row != 42) && (row != 44)) {
              cellAtt.setViewType("0");
              cellAtt.setValue("");
              map.put(jmbaKey, cellAtt);
            }
          } else if (treeKey.equals(QysdsnbConstant.QYSDSNB_NSRJBXX_JMLX_QTYH)) {
            if ((row == 12) || (row == 13) || (row == 43) || (row == 44)) {
              cellAtt.setViewType("0");
              cellAtt.setValue("");
              map.put(jmbaKey, cellAtt);
            }
          } else {
            // For any other treeKey, all rows are cleared only when StringUtil.changeStr returns
            // an empty string for it; otherwise every row is left alone.
            if ("".equals(StringUtil.changeStr(treeKey))) {
              cellAtt.setViewType("0");
              cellAtt.setValue("");
              map.put(jmbaKey, cellAtt);
            }
          }
        }
      }
    } else if (MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(qysdsnbForm.getVersion())) {
      // For 2009, treeKey is a list of row numbers separated by commas. A null or empty list
      // returns the map unchanged.
      System.out.println("Jmba process = ");
      if ((treeKey == null) || treeKey.equals("")) {
        return map;
      }
      String[] jmbaArr = treeKey.split(",");
      // split drops trailing empty strings, so a key made only of commas, such as ",", yields a
      // zero-length array and returns here.
      if ((jmbaArr == null) || (jmbaArr.length <= 0)) {
        return map;
      }
      for (int i = 0; i < jmbaArr.length; i++) {
        // Integer.valueOf throws NumberFormatException on an entry that is not a plain integer,
        // for example " 12" with a leading space.
        int jmbaRowInt = Integer.valueOf(jmbaArr[i]).intValue();
        // Numbers above 47 move down one row while 47 stays put. For example, "12,48" targets
        // cells (12,2) and (49,2).
        if (jmbaRowInt > 47) {
          jmbaRowInt++;
        }

        String jmbaKey = CommonUtil.createKey(jmbaRowInt, 2);
        System.out.println("jmbaKey = " + jmbaKey);
        CellAttribute cellAtt = (CellAttribute) map.get(jmbaKey);
        // Only cells with view type "1" are switched and blanked, so a cell already at "0" keeps
        // its value.
        if (cellAtt.getViewType().equals("1")) {
          cellAtt.setViewType("0");
          cellAtt.setValue("");
          map.put(jmbaKey, cellAtt);
        }

      }
    }
    // The same map is returned after in-place edits; screenReportCellsByTid ignores the return
    // value.
    return map;
  }

  /**
   * <p>
   * Description: 根据所选抵扣方式或工资管理形式设置可编辑单元格并清空不可编辑单元格
   * </p>
   *  
   */
  public void screenReportCellsByTableValueChanged() {
    QysdsnbForm qysdsnbForm = (QysdsnbForm) this.form;
    // The report id comes from the form's current tid, not a parameter, so this also serves
    // dropdown changes on the open report.
    if (MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(qysdsnbForm.getVersion())) {
      if (qysdsnbForm.getTid().equals("15")) {
        CTable cTable = qysdsnbForm.getCTable();
        HashMap map = cTable.getCTableModel().getDataMap();
        // The 2006 branches call equals on this value, so cell (0,10) must hold a non-null String.
        String type = (String) cTable.getCTableModel().getValueAt(0, 10);
        // Fixed-rate deduction affects rows 3 and below. Columns 7 to 10 become "0" and blank, and
        // column 12 becomes "1". Column 11 and columns before 7 are untouched.
        if (type.equals("定率抵扣")) {
          for (int row = 3; row < cTable.getRowCount(); row++) {
            for (int column = 7; column < cTable.getColumnCount(); column++) {
              if ((column >= 7) && (column <= 10)) {
                String key = CommonUtil.createKey(row, column);
                CellAttribute cellAtt2 = (CellAttribute) map.get(key);
                cellAtt2.setViewType("0");
                cellAtt2.setValue("");
                map.put(key, cellAtt2);
              } else if (column == 12) {
                String key = CommonUtil.createKey(row, column);
                CellAttribute cellAtt2 = (CellAttribute) map.get(key);
                cellAtt2.setViewType("1");
                map.put(key, cellAtt2);
              }
            }
          }
        } else if (type.equals("分国不分项抵扣")) {
          for (int row = 3; row < cTable.getRowCount(); row++) {
            for (int column = 0; column < cTable.getColumnCount(); column++) {
              if ((column >= 7) && (column <= 9)) {
                String key = CommonUtil.createKey(row, column);
                CellAttribute cellAtt2 = (CellAttribute) map.get(key);
                cellAtt2.setViewType("1");
                map.put(key, cellAtt2);

              } else if (column == 12) {
                String key = CommonUtil.createKey(row, column);
                CellAttribute cellAtt2 = (CellAttribute) map.get(key);
                cellAtt2.setViewType("0");
                cellAtt2.setValue("");
                map.put(key, cellAtt2);
              }
            }
          }
        }
        // Any other choice changes no cells, but the table is still repainted from the map.
        cTable.repaint(map);
      } else if (qysdsnbForm.getTid().equals("17")) {
        CTable cTable = qysdsnbForm.getCTable();
        HashMap map = cTable.getCTableModel().getDataMap();
        String type = (String) cTable.getCTableModel().getValueAt(1, 2);
        // The width of row 13 comes from the column span of cell (13,2). A span of 4 affects
        // columns 2 to 5. Taxable-wage mode sets them to "1", and full-deduction mode sets them to
        // "0" and clears them.
        if (type.equals("计税工资")) {
          CellAttribute attribute = (CellAttribute) map.get(CommonUtil
              .createKey(13, 2));
          for (int colNum = 2; colNum < (2 + attribute.getColSpan()); colNum++) {
            String key = CommonUtil.createKey(13, colNum);
            CellAttribute cellAtt = (CellAttribute) map.get(key);
            cellAtt.setViewType("1");
            map.put(key, cellAtt);
          }
        } else if (type.equals("全额扣除")) {
          CellAttribute attribute = (CellAttribute) map.get(CommonUtil
              .createKey(13, 2));
          for (int colNum = 2; colNum < (2 + attribute.getColSpan()); colNum++) {
            String key = CommonUtil.createKey(13, colNum);
            CellAttribute cellAtt = (CellAttribute) map.get(key);
            cellAtt.setViewType("0");
            cellAtt.setValue("");
            map.put(key, cellAtt);
          }
        }
        cTable.repaint(map);
      }
    } else if (MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(qysdsnbForm.getVersion())) {
      // For 2008 report 11, the choice at (0,14) drives rows 3 and below, from column 11 to the
      // last column. Fixed-rate mode sets column 17 to "1". It turns any other cell that is "1"
      // into "0" and blanks it, while cells already at "0" keep their value.
      if (qysdsnbForm.getTid().equals("11")) {
        CTable cTable = qysdsnbForm.getCTable();
        HashMap map = cTable.getCTableModel().getDataMap();
        String type = (String) cTable.getCTableModel().getValueAt(0, 14);
        if ("定率抵扣".equals(type)) {
          for (int row = 3; row < cTable.getRowCount(); row++) {
            for (int column = 11; column < cTable.getColumnCount(); column++) {
              String key = CommonUtil.createKey(row, column);
              CellAttribute cellAtt = (CellAttribute) map.get(key);
              if (column == 17) {
                cellAtt.setViewType("1");
                map.put(key, cellAtt);
              } else {
                if ("1".equals(cellAtt.getViewType())) {
                  cellAtt.setViewType("0");
                  cellAtt.setValue(""); // 清除原有输入内容
                }
                map.put(key, cellAtt);
              }
            }
          }
        } else if ("分国不分项抵扣".equals(type)) {
          for (int row = 3; row < cTable.getRowCount(); row++) {
            for (int column = 11; column < cTable.getColumnCount(); column++) {
              String key = CommonUtil.createKey(row, column);
              CellAttribute cellAtt = (CellAttribute) map.get(key);
              if (column == 17) {
                cellAtt.setViewType("0");
                cellAtt.setValue("");
                map.put(key, cellAtt);
              } else {
                if (!"*".equals(cellAtt.getValue())
                    && !"＊".equals(cellAtt.getValue())) {
                  cellAtt.setViewType("1");
                }
                map.put(key, cellAtt);
              }
            }
          }
        }
        cTable.repaint(map);
      }
    } else if (MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(qysdsnbForm.getVersion())) {
      if (qysdsnbForm.getTid().equals("11")) {
        CTable cTable = qysdsnbForm.getCTable();
        HashMap map = cTable.getCTableModel().getDataMap();
        String type = (String) cTable.getCTableModel().getValueAt(0, 14);
        if ("定率抵扣".equals(type)) {
          for (int row = 3; row < cTable.getRowCount(); row++) {
            for (int column = 11; column < cTable.getColumnCount(); column++) {
              String key = CommonUtil.createKey(row, column);
              CellAttribute cellAtt = (CellAttribute) map.get(key);
              if (column == 17) {
                cellAtt.setViewType("1");
                map.put(key, cellAtt);
              } else {
                if ("1".equals(cellAtt.getViewType())) {
                  cellAtt.setViewType("0");
                  cellAtt.setValue(""); // 清除原有输入内容
                }
                map.put(key, cellAtt);
              }
            }
          }
        } else if ("分国不分项抵扣".equals(type)) {
          for (int row = 3; row < cTable.getRowCount(); row++) {
            for (int column = 11; column < cTable.getColumnCount(); column++) {
              String key = CommonUtil.createKey(row, column);
              CellAttribute cellAtt = (CellAttribute) map.get(key);
              if (column == 17) {
                cellAtt.setViewType("0");
                cellAtt.setValue("");
                map.put(key, cellAtt);
              } else {
                if (!"*".equals(cellAtt.getValue())
                    && !"＊".equals(cellAtt.getValue())) {
                  cellAtt.setViewType("1");
                }
                map.put(key, cellAtt);
              }
            }
          }
        }
        cTable.repaint(map);
      }
    }

  }

  /**
   * <p>
   * Description: 针对不同版本对不同报表的菜单树部分
   * </p>
   * 
   * @param treeMap 报表树MAP
   * @return 返回处理好的treeMap
   */
  public Map getReportTreeMap(Map treeMap) {
    QysdsnbForm qysdsnbForm = (QysdsnbForm) this.form;
    // Only under 2006, the first entry whose value is "14" is located. A break after the match
    // means at most one entry is removed. Values are cast to String, so a non-String value throws
    // ClassCastException.
    Iterator it = treeMap.keySet().iterator();
    String index = new String();
    while (it.hasNext()) {
      String key = (String) it.next();
      String value = (String) treeMap.get(key);
      if (MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(qysdsnbForm.getVersion())) {
        if (value.equals("14")) {
          index = key;
          break;
        }
      }
    }
    // Removal happens after the loop ends, so the map is not changed structurally while its key
    // iterator is in use.
    treeMap.remove(index);
    return treeMap;
  }

  /**
   * <p>
   * Description: 返回总页数List
   * </p>
   * 
   * @return
   */
  public List getAllName() {

    // Returns page numbers 1 to count: 25 for 2006, 16 for 2008 and 17 for 2009. An unknown
    // version gives an empty list; for 2008 the list is 1 to 16.
    int count = 0;
    QysdsnbForm qysdsnbForm = (QysdsnbForm) this.form;
    ClientLog.write("qysdsnbForm.getVersion():" + qysdsnbForm.getVersion());

    if (MainConstant.APPLICATION_QYSDSNB_VERSION_2006.equals(qysdsnbForm.getVersion())) {
      count = 25;
    } else if (MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(qysdsnbForm.getVersion())) {
      count = 16;
    } else if (MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(qysdsnbForm.getVersion())) {
      count = 17;
    }
    List allNameList = new ArrayList();
    for (int i = 0; i < count; i++) {
      allNameList.add(i, new Integer(i + 1));
    }
    return allNameList;
  }

  /**
   * <p>
   * Description: 判定是否为小型微利企业，若不是也可继续进行报表保存等操作
   * </p>
   * 
   * @param allFormMap
   * @return true 继续处理/false不继续处理
   */
  public boolean rdxxwlqy(Map allFormMap) {
    QysdsnbForm form = (QysdsnbForm) this.form;
    // Runs only for 2008 or 2009 while report 10 is open; every other case returns true at once.
    if (((MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(form.getVersion())) || (MainConstant.APPLICATION_QYSDSNB_VERSION_2009
        .equals(form.getVersion())))
        && ("10".equals(form.getTid()))) {
      // allFormMap is keyed by report id. Entries "10" and "1" and the cells read below must
      // exist, or a NullPointerException follows.
      HashMap formData = (HashMap) allFormMap.get("10");
      String selectedCellValue = ((CellAttribute) formData.get(CommonUtil
          .createKey(47, 2))).getValue();
      CTable tab = form.getCTable();
      // An empty industry choice is the only path that returns false, which stops the caller's
      // save.
      if ((null == selectedCellValue) || ("".equals(selectedCellValue))) {
        SwingUtil.showOptionPane(null, "请先选择你对应的“所属行业”类型！");
        return false;
      }
      // The industry is read from the live table model at the same (47,2) position that was
      // checked in formData.
      String industry = (String) tab.getCTableModel().getValueAt(47, 2);
      // The three figures come from report 1 cell (25,3) and report 10 cells (45,2) and (46,2).
      // formatNumStr turns blanks into "0", but parseDouble still throws NumberFormatException on
      // text such as "1,000".
      String persons = formatNumStr(((CellAttribute) ((HashMap) allFormMap
          .get("1")).get(CommonUtil.createKey(25, 3))).getValue());
      String rate = formatNumStr(((CellAttribute) formData
          .get(CommonUtil.createKey(45, 2))).getValue());
      String total = formatNumStr(((CellAttribute) formData
          .get(CommonUtil.createKey(46, 2))).getValue());
      boolean flag = false;
      // The test has two limit sets. Industrial enterprises need rate ≤ 100, total ≤ 30000000 and
      // persons ≤ 300000. Other enterprises need rate ≤ 80, total ≤ 10000000 and persons ≤ 300000.
      // For example, "其他企业" with rate 85 gives 85 − 80 = 5 > 0, so flag stays false.
      if ("工业企业".equals(industry)) {
        if (((Arith.sub(Double.parseDouble(rate), 100) <= 0)
            && (Arith.sub(Double.parseDouble(total), 30000000) <= 0))
            && (Arith.sub(Double.parseDouble(persons), 300000) <= 0)) {
          flag = true;
        }
      } else if ("其他企业".equals(industry)) {
        if (((Arith.sub(Double.parseDouble(rate), 80) <= 0)
            && (Arith.sub(Double.parseDouble(total), 10000000) <= 0))
            && (Arith.sub(Double.parseDouble(persons), 300000) <= 0)) {
          flag = true;
        }
      }
      // A failed test, or an industry matching neither label, only shows a warning; the method
      // still returns true so saving continues.
      if (!flag) {
        SwingUtil.showOptionPane(null, "您尚未符合小型微利企业政策。请确认您所填写的减免税金额。");
      }
    }
    return true;
  }

  /**
   * <p>
   * Description: 对不同版本的报表数据进行校验
   * </p>
   * 
   * @param allFormMap 所有行业报表的报表map
   *  
   */
  public boolean checkReportsValue(Map allFormMap) {
    // The result is true regardless of version or map contents. For 2008 and 2009, allFormMap must
    // be non-null because its key set is read.
    QysdsnbForm qysdsnbForm = (QysdsnbForm) this.form;
    if ((MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(qysdsnbForm.getVersion()))
        || (MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(qysdsnbForm.getVersion()))) {
      Iterator it = allFormMap.keySet().iterator();
      while (it.hasNext()) {
        String reportId = (String) it.next();
      }
    }
    return true;

  }

  /**
   * <p>
   * Description: 对不同版本的单张报表数据进行校验
   * </p>
   * 
   * @param map 该行业对应的某张报表的报表map
   *  
   */
  public boolean checkSingleReportValue(Map map) {
    // Returns true for any map and any version.
    QysdsnbForm qysdsnbForm = (QysdsnbForm) this.form;
    if (!(MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(qysdsnbForm.getVersion()))) {

    } else if (MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(qysdsnbForm.getVersion())) {

    }
    return true;
  }

  /**
   * <p>
   * Description: 对某些特定单元格的默认值的初始化
   * </p>
   *  
   */
  public void initNdCellsValue() {
    QysdsnbForm qysdsnbForm = (QysdsnbForm) this.form;

    // Runs for 2008 and 2009, and only on reports 9 and 16. getYear must parse as an integer, or
    // Integer.parseInt throws NumberFormatException.
    if ((MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(qysdsnbForm.getVersion()))
        || (MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(qysdsnbForm.getVersion()))) {
      if (qysdsnbForm.getTid().equals("9")) {
        CTable cTable = qysdsnbForm.getCTable();
        HashMap map = cTable.getCTableModel().getDataMap();
        int year = Integer.parseInt(qysdsnbForm.getYear());
        Set set = map.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {// 遍历所有当前单元格Map
          Object obj = iterator.next();
          CellAttribute cell = (CellAttribute) map.get(obj);
          System.out.println(obj + ":" + cell.getValue());
          // Cells are matched by view iid, not by coordinates. With a year Y, iid "93" gets Y, and
          // "80", "67", "54", "41" and "28" get Y−1 down to Y−5.
          if ("93".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year));// 当前年度
            // Replacing the value of an existing key is not a structural change to a HashMap, so
            // the key-set iteration continues without ConcurrentModificationException.
            map.put(obj, cell);
          }
          if ("80".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year - 1));// 经营亏损第1列【添】
            map.put(obj, cell);
          }
          if ("67".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year - 2));// 经营亏损第2列【添】
            map.put(obj, cell);
          }
          if ("54".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year - 3));// 经营亏损第3列【添】
            map.put(obj, cell);
          }
          if ("41".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year - 4));// 经营亏损第4列【添】
            map.put(obj, cell);
          }
          if ("28".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year - 5));// 经营亏损第5列【添】
            map.put(obj, cell);
          }
        }
        cTable.repaint(map);
      }
      // Report 16 fills only the five earlier years: iids "112", "105", "98", "91" and "84" get
      // Y−1 down to Y−5.
      if (qysdsnbForm.getTid().equals("16")) {
        CTable cTable = qysdsnbForm.getCTable();
        HashMap map = cTable.getCTableModel().getDataMap();
        int year = Integer.parseInt(qysdsnbForm.getYear());
        Set set = map.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {// 遍历所有当前单元格Map
          Object obj = iterator.next();
          CellAttribute cell = (CellAttribute) map.get(obj);
          System.out.println(obj + ":" + cell.getValue());

          if ("112".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year - 1));// 经营亏损第1列【添】
            map.put(obj, cell);
          }
          if ("105".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year - 2));// 经营亏损第2列【添】
            map.put(obj, cell);
          }
          if ("98".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year - 3));// 经营亏损第3列【添】
            map.put(obj, cell);
          }
          if ("91".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year - 4));// 经营亏损第4列【添】
            map.put(obj, cell);
          }
          if ("84".equals(cell.getViewIid())) {
            cell.setValue(String.valueOf(year - 5));// 经营亏损第5列【添】
            map.put(obj, cell);
          }
        }
        cTable.repaint(map);
      }
    }
  }

  /**
   * <p>
   * Description: 加行后的相应单元值初始化
   * </p>
   * 
   * @param cellAtt
   *  
   */
  public void setAddCellValue(CellAttribute cellAtt) {
    QysdsnbForm qysdsnbForm = (QysdsnbForm) this.form;
    // A cell holding an asterisk in either width or "--" keeps its value. getValue must be
    // non-null, since equals is called on it.
    if ((cellAtt.getValue().equals("＊"))
        || ("*".equals(cellAtt.getValue()))
        || ("--".equals(cellAtt.getValue())))
           {

    } else {
      // A non-empty input default takes priority over every other rule below.
      if (!"".equals(cellAtt.getInputDefaultValue())) {
        cellAtt.setValue(cellAtt.getInputDefaultValue());
      } else {
        // In 2008 and 2009, KBCHXH cells count up from the copied value, so "3" becomes "4". A
        // blank or non-numeric value throws NumberFormatException, and in other versions these
        // cells keep their value.
        if ("KBCHXH".equals(cellAtt.getViewDescriptor())) {
          if ((MainConstant.APPLICATION_QYSDSNB_VERSION_2008.equals(qysdsnbForm.getVersion()))
              || (MainConstant.APPLICATION_QYSDSNB_VERSION_2009.equals(qysdsnbForm.getVersion()))) {
            int value = Integer.parseInt(cellAtt.getValue());
            value++;
            cellAtt.setValue(String.valueOf(value));
          }
        } else {
          // Any other cell in the added row starts blank.
          cellAtt.setValue("");
        }
      }
    }
  }

  /**
   * Whitespace-only or empty input becomes "0"; anything else is returned trimmed, so " 12.5 "
   * becomes "12.5". numStr must be non-null because trim is called on it.
   */
  private String formatNumStr(String numStr) {
    if (null == numStr.trim() || "".equals(numStr.trim())) {
      numStr = "0";
    }
    return numStr.trim();
  }

}
