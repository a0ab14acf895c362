/*
 * Drives the annual corporate income tax report panel end to end through real Swing components.
 * Each test gets a fresh work directory, a new main frame and a newly registered, logged-in user
 * with taxpayer info for the current and the previous tax year, and then opens the panel through
 * the menu. Actions run inside DialogDriver.run, whose returned list holds the texts of the
 * dialogs raised meanwhile. panel(), form() and table() look their objects up again on every call,
 * so they follow whichever panel was opened last.
 */
package com.belmevo.creports.client.qysds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevo.bjtax.qysds.framework.Table.CTable;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.creports.client.DialogDriver;
import com.belmevo.creports.client.LocalUser;
import com.belmevo.creports.client.WorkDir;
import com.belmevo.creports.client.localLogin.ui.LocalLoginPanel;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.qysds.controller.QysdsnbListener;
import com.belmevo.creports.client.qysds.form.QysdsnbForm;
import com.belmevo.creports.client.qysds.ui.QysdsnbPanel;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * 企业所得税年报的各项操作，经 QysdsnbListener 收到的按钮命令，由一个新用户做起：
 * 注册、登陆（已初始化的基本信息由测试按程序的格式写入），打开 应用 → 企业所得税年报。
 */
public class QysdsnbListenerTest {
  /**
   * LAST_YEAR is one less than the current tax year, so YEAR must be a numeric string for
   * parseInt; setUp gives both years taxpayer info, which is what lets the year-change test switch
   * between them.
   */
  private static final String YEAR = CommonUtil.getCurSKYear();
  private static final String LAST_YEAR = String.valueOf(Integer.parseInt(YEAR) - 1);

  private File dir;
  private ReportMainFrame frame;

  @Before
  public void setUp() throws Exception {
    dir = WorkDir.create();
    frame = new ReportMainFrame();
    // The callback writes taxpayer info for both YEAR and LAST_YEAR; without the LAST_YEAR entry,
    // switching to that year would raise the no-info dialog instead.
    LocalUser.registerAndLogin(frame, d -> LocalUser.writeTaxpayerInfo(dir, LocalUser.NAME, LocalUser.PASSWORD, YEAR, LAST_YEAR));
    open();
  }

  @After
  public void tearDown() throws Exception {
    // The check result pane is disposed on its own besides the frame, and the work directory is
    // removed only after both windows are gone.
    frame.dispose();
    panel().getCheckPane().dispose();
    WorkDir.remove(dir);
  }

  /**
   * Answers the dialog raised by the login menu item: it fills name and password into the login
   * panel and presses the confirm button.
   */
  private void login(javax.swing.JDialog d) throws Exception {
    LocalLoginPanel p = (LocalLoginPanel) frame.getLocalLoginDialog().getContentPane().getComponent(0);
    p.getNameField().setText(LocalUser.NAME);
    p.getPassField().setText(LocalUser.PASSWORD);
    DialogDriver.press("确定").handle(d);
  }

  /** 应用 → 申报资料 → 企业所得税年报 */
  private void open() throws Exception {
    List<String> seen = DialogDriver.run(() -> ((JMenu) frame.getJMenuBar().getMenu(1).getItem(0)).getItem(0).doClick());
    assertEquals(Collections.emptyList(), seen);
  }

  private QysdsnbPanel panel() {
    return (QysdsnbPanel) frame.getCurPanel();
  }

  private QysdsnbForm form() {
    return (QysdsnbForm) panel().getForm();
  }

  private CTable table() {
    return form().getCTable();
  }

  private List<String> press(AbstractButton button, DialogDriver.Handler... handlers) throws Exception {
    return DialogDriver.run(button::doClick, handlers);
  }

  private File dataFile(String year) {
    return new File(dir, "data/张三/qysds/" + year + "/creportsdata_qysds.xml");
  }

  private String hint() {
    StringBuilder text = new StringBuilder();
    for (Component c : frame.getmegPanel().getComponents()) {
      text.append(((JLabel) c).getText());
    }
    return text.toString();
  }

  @Test
  public void openShowsTheTaxpayersTablesAndTheFirstOne() {
    JTree tree = panel().getTree();
    // The tree root has two tables, the second being the income detail table; the first, with 10
    // rows, is the one shown after opening.
    assertEquals(2, tree.getModel().getChildCount(tree.getModel().getRoot()));
    assertEquals("收入明细表", tree.getModel().getChild(tree.getModel().getRoot(), 1).toString());
    assertEquals("企业所得税年度纳税申报表", panel().getReportNameLabel().getText());
    assertEquals(10, table().getRowCount());
    assertTrue(hint(), hint().contains("纳税人名称：测试公司"));
    JMenu tools = frame.getJMenuBar().getMenu(2);
    assertEquals("导入excel", tools.getItem(tools.getItemCount() - 1).getText());
  }

  @Test
  public void savedNumbersTextAndComboReadBackAfterLogoutAndLogin() throws Exception {
    table().setValueAt("1000.5", 1, 3);
    table().setValueAt("工业企业", 9, 3);
    // Tree row 2 switches the form to another table, so the text item lands in a different table
    // from the number and the combo.
    panel().getTree().setSelectionRow(2);
    table().setValueAt("利息收入", 6, 1);
    assertEquals(Arrays.asList("保存成功！"), press(panel().getBcBtn()));
    // The saved file must not hold the entered text in readable form.
    assertFalse(new String(Files.readAllBytes(dataFile(YEAR).toPath()), StandardCharsets.UTF_8).contains("利息收入"));

    // Leaves through item 3 of the first menu, then logs in again through item 0, with login
    // answering the login dialog, before reopening the panel.
    DialogDriver.run(() -> frame.getJMenuBar().getMenu(0).getItem(3).doClick(), DialogDriver.press(null));
    DialogDriver.run(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick(), this::login, DialogDriver.press(null));
    open();
    assertEquals("1000.5", table().getValueAt(1, 3));
    assertEquals("工业企业", table().getValueAt(9, 3));
    panel().getTree().setSelectionRow(2);
    assertEquals("利息收入", table().getValueAt(6, 1));
  }

  @Test
  public void clearEmptiesInputsButKeepsDefaultsAndCombos() throws Exception {
    table().setValueAt("1000", 1, 3);
    table().setValueAt("工业企业", 9, 3);
    press(panel().getQcBtn());
    assertEquals("", table().getValueAt(1, 3));
    // Row 7 keeps its default 25 and the combo at row 9 keeps its choice, while the typed input at
    // row 1 is emptied.
    assertEquals("25", table().getValueAt(7, 3));
    assertEquals("工业企业", table().getValueAt(9, 3));
  }

  @Test
  public void deleteResetsTheDataAndRemovesTheYearsFile() throws Exception {
    table().setValueAt("1000", 1, 3);
    press(panel().getBcBtn());
    assertTrue(dataFile(YEAR).isFile());
    // Delete asks for confirmation first; confirming removes the year's data file and empties both
    // the form's data map and the table.
    assertEquals(Arrays.asList("您当前进行的操作会删除所有本地填报信息！您是否要继续进行？"),
        press(panel().getScBtn(), DialogDriver.press("确定")));
    assertFalse(dataFile(YEAR).exists());
    assertTrue(form().getDataMap().isEmpty());
    assertEquals("", table().getValueAt(1, 3));
  }

  @Test
  public void addAndDeleteRowsInTheRowGroupOnly() throws Exception {
    // The table at tree row 2 holds a row group: adding with row 7 selected inserts row 8 with
    // input id 5.3 and sequence number 3, taking the table from 9 to 10 rows, and deleting that
    // row brings it back to 9.
    panel().getTree().setSelectionRow(2);
    CTable table = table();
    table.changeSelection(7, 2, false, false);
    assertEquals(Collections.emptyList(), press(panel().getTjhBtn()));
    assertEquals(10, table.getRowCount());
    assertEquals("5.3", table.getCellAt(8, 2).getInputIid());
    assertEquals("3", table.getValueAt(8, 0));
    table.changeSelection(8, 2, false, false);
    assertEquals(Collections.emptyList(), press(panel().getSchBtn()));
    assertEquals(9, table.getRowCount());

    // The five messages come in click order: add and delete with nothing selected, add and delete
    // on row 1, then delete on row 6; none of these changes the row count.
    assertEquals(Arrays.asList("请指定添加行的位置", "当前位置不允许删除！", "当前位置不允许添加新行", "当前选中行不可删除！",
        "当前选中行不可删除！"), DialogDriver.run(() -> {
      table.clearSelection();
      panel().getTjhBtn().doClick();
      panel().getSchBtn().doClick();
      table.changeSelection(1, 2, false, false);
      panel().getTjhBtn().doClick();
      panel().getSchBtn().doClick();
      table.changeSelection(6, 2, false, false);
      panel().getSchBtn().doClick();
    }));
    assertEquals(9, table.getRowCount());
  }

  @Test
  public void checksPassOrListTheFailedFormulas() throws Exception {
    // Empty inputs pass the single-table check. After the entries below it still passes, but the
    // full check fails on the formula tying row 1 to row 4 of the income detail table, with left
    // side 100 and right side 0.
    assertEquals(Arrays.asList("数据审核已经通过！"), press(panel().getBnshBtn()));
    table().setValueAt("100", 1, 3);
    table().setValueAt("100", 3, 3);
    table().setValueAt("100", 6, 3);
    table().setValueAt("25", 8, 3);
    assertEquals(Arrays.asList("数据审核已经通过！"), press(panel().getBnshBtn()));
    assertEquals(Arrays.asList("数据审核没有通过！"), press(panel().getQbshBtn()));
    assertTrue(panel().getCheckPane().isShowing());
    assertTrue(panel().getCheckArea().getText(), panel().getCheckArea().getText().startsWith(
        "1)  企业所得税年度纳税申报表第1行“营业收入”应等于收入明细表第4行“收入合计”（左边：100，右边：0）"));
    for (AbstractButton b : DialogDriver.findAll(panel().getCheckPane(), AbstractButton.class)) {
      if (b.getText().equals("关 闭")) {
        b.doClick();
      }
    }
    assertFalse(panel().getCheckPane().isShowing());
  }

  @Test
  public void printingTheCheckResultWithNoPrinterSaysItCannotPrint() throws Exception {
    // Runs only where no default print service exists, since only then is the cannot-print message
    // expected.
    Assume.assumeTrue(PrintServiceLookup.lookupDefaultPrintService() == null);
    table().setValueAt("100", 1, 3);
    press(panel().getQbshBtn());
    AbstractButton print = null;
    for (AbstractButton b : DialogDriver.findAll(panel().getCheckPane(), AbstractButton.class)) {
      print = b.getText().equals("打印审核结果") ? b : print;
    }
    assertEquals(Arrays.asList("无法打印，请检查您的打印设备是否正常工作！"), press(print));
  }

  @Test
  public void changingTheYearReloadsOnlyAYearWithTaxpayerInfo() throws Exception {
    table().setValueAt("1000", 1, 3);
    press(panel().getBcBtn());
    // Switching to LAST_YEAR raises no dialog, updates the form year and the approval number
    // label, and shows that year's data, which is empty.
    assertEquals(Collections.emptyList(), changeYear(LAST_YEAR));
    assertEquals(LAST_YEAR, form().getYear());
    assertEquals("申请审批表编号：SP" + LAST_YEAR, panel().getSpbhLabel().getText());
    assertEquals("", table().getValueAt(1, 3));
    // A year without taxpayer info and a three-digit year are both rejected with a dialog, and the
    // year field goes back to LAST_YEAR.
    assertEquals(Arrays.asList("本地数据中没有您2000税款年度核定信息，请重新选择年度！"), changeYear("2000"));
    assertEquals(Arrays.asList("您输入的年度不正确，请重新输入！"), changeYear("209"));
    assertEquals(LAST_YEAR, panel().getNDField().getText());
    changeYear(YEAR);
    assertEquals("1000", table().getValueAt(1, 3));
  }

  /** 在年度框输入年度后离开 */
  private List<String> changeYear(String year) throws Exception {
    // Calls focusLost directly, and only on the QysdsnbListener listeners, inside
    // DialogDriver.run, so the handler runs at once and its dialogs are captured without moving
    // real focus.
    return DialogDriver.run(() -> {
      panel().getNDField().setText(year);
      for (FocusListener l : panel().getNDField().getFocusListeners()) {
        if (l instanceof QysdsnbListener) {
          l.focusLost(new FocusEvent(panel().getNDField(), FocusEvent.FOCUS_LOST));
        }
      }
    });
  }
}
