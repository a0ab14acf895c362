package com.belmevo.bjtax.qysds.framework.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;

import java.util.HashMap;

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
    combo = cell(0, 2, "1", "8");
    HashMap codes = new HashMap();
    codes.put("查账征收", "1");
    codes.put("核定征收", "2");
    combo.setInputComboCodeMap(codes);
    for (int col = 0; col < 3; col++) {
      cell(1, col, "1", "2");
    }
    table = new CTable(new CTableModel(2, 3, map));
  }

  @Test
  public void mergedCellIsFoundFromEveryPositionItCovers() {
    assertSame(label, table.getCellAt(0, 0));
    assertSame(label, table.getCellAt(0, 1));
    table.changeSelection(0, 1, false, false);
    assertSame(label, table.getSelectedCell());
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
}
