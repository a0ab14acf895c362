/*
 * Prints the annual report to Excel, saves copies, and imports them back. setUp logs in a new user
 * whose taxpayer info for YEAR is written during login, then opens the report, so each test starts
 * with the report panel current. run answers every dialog of a job with a single handler.
 * importExcel uses the last item of the tools menu. The tests read the saved copies with jxl, and
 * the import tests feed a printed or edited copy back and compare table cells.
 */
package com.belmevo.creports.client.qysds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.belmevo.bjtax.qysds.framework.Table.CTable;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.creports.client.DialogDriver;
import com.belmevo.creports.client.LocalUser;
import com.belmevo.creports.client.WorkDir;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.qysds.form.QysdsnbForm;
import com.belmevo.creports.client.qysds.ui.QysdsnbPanel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTree;

import jp.ne.so_net.ga2.no_ji.jcom.excel8.ExcelWorkbook;
import jxl.Range;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableWorkbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * 打印到 Excel、另存与导入 Excel，经 QysdsnbListener 收到的“打印”按钮和 工具 → 导入excel，
 * 由一个新用户做起（同 QysdsnbListenerTest）。
 */
public class ExcelJobsTest {
  private static final String YEAR = CommonUtil.getCurSKYear();

  private File dir;
  private ReportMainFrame frame;

  @Before
  public void setUp() throws Exception {
    dir = WorkDir.create();
    frame = new ReportMainFrame();
    // While the login flow is running, the handler writes the taxpayer info file for LocalUser's
    // name and password and the current year.
    LocalUser.registerAndLogin(frame, d -> LocalUser.writeTaxpayerInfo(dir, LocalUser.NAME, LocalUser.PASSWORD, YEAR));
    // The first item of the application menu is a submenu, and its first item opens the annual
    // report.
    DialogDriver.run(() -> ((JMenu) frame.getJMenuBar().getMenu(1).getItem(0)).getItem(0).doClick());
  }

  @After
  public void tearDown() throws Exception {
    frame.dispose();
    WorkDir.remove(dir);
  }

  private QysdsnbPanel panel() {
    return (QysdsnbPanel) frame.getCurPanel();
  }

  private CTable table() {
    return ((QysdsnbForm) panel().getForm()).getCTable();
  }

  /**
   * Answers every dialog of a job: the print type question with the button given, other message
   * boxes with their first button, a file chooser with the file; the progress window is left
   * alone. Gives the messages seen.
   */
  private List<String> run(Runnable job, String button, File file) throws Exception {
    List<String> messages = new ArrayList<String>();
    DialogDriver.Handler h = d -> {
      JOptionPane pane = DialogDriver.find(d, JOptionPane.class);
      JFileChooser chooser = DialogDriver.find(d, JFileChooser.class);
      if (pane != null) {
        messages.add(String.valueOf(pane.getMessage()));
        // Only the print-type question, whose message starts with 您将用, gets the button passed in;
        // every other message box is answered by press(null).
        DialogDriver.press(String.valueOf(pane.getMessage()).startsWith("您将用") ? button : null).handle(d);
      } else if (chooser != null) {
        chooser.setSelectedFile(file);
        chooser.approveSelection();
      }
    };
    // The same handler is given fifty times, once for each dialog the job may open.
    DialogDriver.Handler[] handlers = new DialogDriver.Handler[50];
    Arrays.fill(handlers, h);
    DialogDriver.run(job, handlers);
    return messages;
  }

  private List<String> importExcel(File file) throws Exception {
    JMenu tools = frame.getJMenuBar().getMenu(2);
    // Import asks no print type, so no button is passed; the chooser is given the file to import.
    return run(tools.getItem(tools.getItemCount() - 1)::doClick, null, file);
  }

  @Test
  public void printWritesAllTablesFromTheTemplateAndSavesACopy() throws Exception {
    table().setValueAt("1000.5", 1, 3);
    // Selecting tree row 2 switches the current table before its cells are set, so rows 6 of the
    // two sets belong to different tables.
    panel().getTree().setSelectionRow(2);
    table().setValueAt("利息收入", 6, 1);
    table().setValueAt("30", 6, 2);
    // The chooser gets dir/copy, and the saved file comes out as copy.xls, as the read below
    // shows.
    assertEquals(Arrays.asList("您将用默认打印机进行打印操作！\n请选择打印类型？", "是否将生成Excel进行另存！"),
        run(panel().getDbdyBtn()::doClick, "全表打印", new File(dir, "copy")));
    File printed = new File(dir, "data/张三/qysds/" + YEAR + "/ReportExcel.xls");
    // The workbook sent to the printer is ReportExcel.xls in the user's folder for the year.
    assertEquals(printed.getCanonicalFile(), ExcelWorkbook.getLastPrinted());

    Workbook wb = Workbook.getWorkbook(new File(dir, "copy.xls"));
    assertEquals(Arrays.asList("T1", "T17"), Arrays.asList(wb.getSheetNames()));
    Sheet t1 = wb.getSheet("T1");
    assertEquals("测试公司", t1.getCell(2, 2).getContents());
    // jxl takes the column before the row, so table row 1, column 3 lands in sheet column 6, row
    // 5, and the company name sits at column 2, row 2.
    assertEquals("1000.5", t1.getCell(6, 5).getContents());
    boolean merged = false;
    for (Range r : t1.getMergedCells()) {
      // T1 must have a merged range whose top left is column 0, row 5, and which ends at row 7.
      merged |= r.getTopLeft().getColumn() == 0 && r.getTopLeft().getRow() == 5 && r.getBottomRight().getRow() == 7;
    }
    assertTrue(merged);
    Sheet t17 = wb.getSheet("T17");
    assertTrue(t17.getCell(0, 2).getContents().startsWith("填报时间：" + new SimpleDateFormat("yyyy年").format(new Date())));
    // Row 6 of the second table is printed on sheet row 9 of T17.
    assertEquals("利息收入", t17.getCell(1, 9).getContents());
    assertEquals("30", t17.getCell(2, 9).getContents());
  }

  @Test
  public void importReadsBackAPrintedTableWithAChangedValue() throws Exception {
    table().setValueAt("1000.5", 1, 3);
    table().setValueAt("工业企业", 9, 3);
    File copy = new File(dir, "t1.xls");
    // 单表打印 gives a workbook with T1 only.
    run(panel().getDbdyBtn()::doClick, "单表打印", copy);
    Workbook wb = Workbook.getWorkbook(copy);
    assertEquals(Arrays.asList("T1"), Arrays.asList(wb.getSheetNames()));
    File changed = new File(dir, "changed.xls");
    WritableWorkbook w = Workbook.createWorkbook(changed, wb);
    // Overwrites the sheet cell that holds table row 1, column 3 with 2000.
    w.getSheet("T1").addCell(new Label(6, 5, "2000"));
    w.write();
    w.close();
    JTree tree = panel().getTree();
    assertEquals(Arrays.asList(), importExcel(changed));
    // Import rebuilds the panel, so the tree afterwards is a different object.
    assertNotSame(tree, panel().getTree());
    assertEquals("2000", table().getValueAt(1, 3));
    // The cell left unedited in the copy survives the round trip unchanged.
    assertEquals("工业企业", table().getValueAt(9, 3));
  }

  @Test
  public void importReadsBackAWholeReportPrintWithAnAddedGroupRow() throws Exception {
    table().setValueAt("1000.5", 1, 3);
    panel().getTree().setSelectionRow(2);
    // With row 7, column 2 selected, the click adds the row that the third group entry at row 8
    // then uses.
    table().changeSelection(7, 2, false, false);
    DialogDriver.run(panel().getTjhBtn()::doClick);
    // row, column, value: the fixed rows, the three group rows and the group's 合计
    Object[][] income = { { 1, 2, "700" }, { 6, 1, "利息" }, { 6, 2, "40" }, { 7, 1, "租金" }, { 7, 2, "60" },
        { 8, 1, "捐赠" }, { 8, 2, "5" }, { 9, 2, "105" } };
    for (Object[] v : income) {
      table().setValueAt(v[2], (Integer) v[0], (Integer) v[1]);
    }
    DialogDriver.run(panel().getBcBtn()::doClick);
    File copy = new File(dir, "all.xls");
    run(panel().getDbdyBtn()::doClick, "全表打印", copy);
    DialogDriver.run(panel().getScBtn()::doClick, DialogDriver.press("确定"));
    // After the delete with 确定, the table has 9 rows. The import must bring the tenth row back
    // from the whole-report copy.
    assertEquals(9, table().getRowCount());

    assertEquals(Arrays.asList(), importExcel(copy));
    assertEquals("1000.5", table().getValueAt(1, 3));
    panel().getTree().setSelectionRow(2);
    // The second table has to be selected again before its row count and cells are checked.
    assertEquals(10, table().getRowCount());
    for (Object[] v : income) {
      assertEquals(v[2], table().getValueAt((Integer) v[0], (Integer) v[1]));
    }
  }

  @Test
  public void importRefusesAWorkbookThatIsNotOurs() throws Exception {
    File other = new File(dir, "other.xls");
    WritableWorkbook w = Workbook.createWorkbook(other);
    // Only 序号 is written, at column 0, row 4. The refusal message counts from 1, which gives
    // 第5行1列.
    w.createSheet("T1", 0).addCell(new Label(0, 4, "序号"));
    w.write();
    w.close();
    assertEquals(Arrays.asList("非法的模板数据，请检查T1第5行1列！"), importExcel(other));
  }
}
