/*
 * Builds a two-row, three-column CTable over a map of CellAttribute objects keyed by
 * CommonUtil.createKey, rebuilt before every test, and checks lookup, selection, editing and Enter
 * navigation against that grid. A merged cell is one CellAttribute stored under each key it
 * covers, which is why setUp puts the label twice. The last tests check WaitPane's dialog and that
 * XMLParser releases its file when the type is unknown.
 */
package com.belmevo.bjtax.qysds.framework.Table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.Util.WaitPane;
import com.belmevo.bjtax.qysds.framework.Util.xml.XMLParser;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The merged-cell and value rules of the report tables: a 2 x 3 grid whose first row is one label
 * spanning two columns and a combo input, and whose second row holds three number inputs.
 */
public class CTableTest {
  private HashMap map;
  private CTable table;
  private CellAttribute label;
  private CellAttribute combo;

  /**
   * Registers the attribute only under its own position; a cell spanning several columns must be
   * put again under every other key it covers.
   */
  private CellAttribute cell(int row, int col, String viewType, String inputType) {
    CellAttribute c = new CellAttribute();
    c.setRow(row);
    c.setColumn(col);
    c.setViewType(viewType);
    c.setInputType(inputType);
    map.put(CommonUtil.createKey(row, col), c);
    return c;
  }

  @Before
  public void setUp() {
    map = new HashMap();
    label = cell(0, 0, "0", "");
    label.setColSpan(2);
    map.put(CommonUtil.createKey(0, 1), label);
    // The code map goes from shown name to stored code, and the model translates through it in
    // both directions.
    combo = cell(0, 2, "1", "8");
    HashMap codes = new HashMap();
    codes.put("查账征收", "1");
    codes.put("核定征收", "2");
    combo.setInputComboCodeMap(codes);
    for (int col = 0; col < 3; col++) {
      cell(1, col, "1", "2");
    }
    // Later tests change the map and its attributes in place and expect the table to see it.
    table = new CTable(new CTableModel(2, 3, map));
  }

  @Test
  public void mergedCellIsFoundFromEveryPositionItCovers() {
    assertSame(label, table.getCellAt(0, 0));
    assertSame(label, table.getCellAt(0, 1));
    table.changeSelection(0, 1, false, false);
    assertSame(label, table.getSelectedCell());
    // The selection widens to the merge, so a click on either half counts as two columns.
    assertEquals(2, table.getSelectedColumnCount());
    table.changeSelection(1, 2, false, false);
    assertEquals(map.get(CommonUtil.createKey(1, 2)), table.getSelectedCell());
  }

  @Test
  public void comboStoresTheCodeAndShowsTheName() {
    CTableModel model = table.getCTableModel();
    assertEquals("===请选择===", model.getValueAt(0, 2));
    model.setValueAt("核定征收", 0, 2);
    assertEquals("2", combo.getValue());
    assertEquals("核定征收", model.getValueAt(0, 2));
    // A name missing from the code map stores an empty code, not the typed text.
    model.setValueAt("不在列表", 0, 2);
    assertEquals("", combo.getValue());
  }

  @Test
  public void labelsAreNotEditableAndInputsAre() {
    CTableModel model = table.getCTableModel();
    assertFalse(model.isCellEditable(0, 0));
    assertTrue(model.isCellEditable(1, 0));
    ((CellAttribute) map.get(CommonUtil.createKey(1, 1))).setInputDescriptor("uneditable");
    assertFalse(model.isCellEditable(1, 1));
  }

  @Test
  public void emptyOrRowOnlySelectionGivesPlainCounts() {
    assertEquals(0, table.getSelectedRowCount());
    assertEquals(0, table.getSelectedColumnCount());
    assertEquals(0, table.getSelectedColumns().length);
    table.setRowSelectionInterval(1, 1);
    assertArrayEquals(new int[] {1}, table.getSelectedRows());
  }

  @Test
  public void cellMapLookupsFromAPointAndBeyondTheGrid() {
    // The point must resolve to column 0, where the label's span starts.
    CTable given = new CTable(new CTableCellMap(map), new CTableModel(2, 3, map));
    assertEquals(0, given.columnAtPoint(new Point(100, 5)));
    assertSame(label, table.getCellAt(0, 1));
    assertSame(label, table.getCellAt(2, 0));
  }

  @Test
  public void comboEditorOpensOnTheCellsItemUnderAPlainRenderer() {
    combo.setInputComboValueList(new ArrayList(Arrays.asList("===请选择===", "查账征收", "核定征收")));
    combo.setValue("2");
    assertTrue(table.editCellAt(0, 2));
    assertEquals("核定征收", ((JComboBox) table.getEditorComponent()).getSelectedItem());
  }

  /** Enter as the report panel wires it, after its Tab step has left the selection where it is. */
  private void enter() {
    // The Enter action built from the empty action and the text area is fired at once, with the
    // table as the event source.
    new CTableAction().enterAction(new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
      }
    }, new JTextArea()).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, ""));
  }

  @Test
  public void enterInTheLastColumnOfAMergeGoesToTheNextRow() {
    // Widening the label to three columns replaces the combo's entry, so (0,2) becomes the merge's
    // last column and Enter has to wrap to the next row.
    label.setColSpan(3);
    map.put(CommonUtil.createKey(0, 2), label);
    table.changeSelection(0, 2, false, false);
    enter();
    assertEquals(1, table.getSelectedRow());
    assertEquals(0, table.getSelectedColumn());
  }

  @Test
  public void enterInsideAMergeWithNothingEditableEnds() throws Exception {
    combo.setInputDescriptor("uneditable");
    for (int col = 0; col < 3; col++) {
      ((CellAttribute) map.get(CommonUtil.createKey(1, col))).setInputDescriptor("uneditable");
    }
    table.changeSelection(0, 1, false, false);
    // Runs on a daemon thread so an Enter that never returns shows up as a live thread after the
    // join, not as a hung test.
    Thread t = new Thread(this::enter);
    t.setDaemon(true);
    t.setUncaughtExceptionHandler((thread, e) -> { }); // no cell takes the editor afterwards
    t.start();
    t.join(3000);
    assertFalse(t.isAlive());
  }

  @Test(timeout = 10000)
  public void waitDialogClosedByTheUserStaysClosed() throws Exception {
    JDialog dialog = new JDialog();
    Thread t = new Thread(new WaitPane(dialog, "请稍候"));
    t.start();
    while (!dialog.isShowing()) {
      Thread.sleep(50);
    }
    // The close goes through the event thread, as a user's click would; the wait thread must then
    // end without showing the dialog again.
    SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
    t.join(3000);
    boolean shownAgain = dialog.isShowing();
    dialog.dispose();
    assertFalse(shownAgain);
  }

  @Test
  public void failedUnmarshalClosesTheFile() throws Exception {
    File file = File.createTempFile("parser", ".xml");
    // Counts the process's open descriptors through /proc, so the check works only where that
    // directory exists, as on Linux.
    File fds = new File("/proc/self/fd");
    int open = -1;
    for (int i = 0; i < 4; i++) {
      if (i == 1) {
        open = fds.list().length; // counted after a first call has loaded what it needs
      }
      try {
        new XMLParser().unmarshalXML("no.such.Type", file);
      } catch (ClassNotFoundException expected) {
      }
    }
    // The three failing calls made after the count must leave the number of open descriptors
    // unchanged.
    assertEquals(open, fds.list().length);
    file.delete();
  }
}
