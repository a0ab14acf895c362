/*
 * JTable for merged-cell report grids: a BaseMap (cellMap) resolves each position to the anchor
 * CellAttribute of its span, and getCellRect, rowAtPoint, columnAtPoint and the selection getters
 * are overridden so a span acts as one cell. Cell sizes are kept as viewWidth and viewHeight
 * strings on each CellAttribute; getCellRect fills them from the column model on first use and
 * writes them into the model's data map, and resizeTable later pushes them back into column widths
 * and row heights. getCellEditor builds a NumberInput, JTextArea or JComboBox editor from the
 * cell's view and input types, and the two repaint overloads swap in new data by rebuilding the
 * cell map and, in one of them, the model.
 */
package com.belmevo.bjtax.qysds.framework.Table;

import com.belmevo.bjtax.qysds.framework.Constant;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.Util.NumberInput;
import com.belmevo.bjtax.qysds.framework.base.BaseListener;
import com.belmevo.bjtax.qysds.framework.base.BaseMap;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;

import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class CTable extends JTable {
	/**
	 * Public because CTUI reads it directly; of all methods here, only getCellRect checks it for
	 * null.
	 */
	public BaseMap cellMap;
	private CTableModel tModel;
	/**
	 * Its text is set to the cell's first input remark each time getCellEditor builds an editor
	 * for an input cell.
	 */
	private JTextArea area = new JTextArea();
	/**
	 * Only stored and printed by resizeTable.
	 */
	private String tid = new String();
	/**
	 * Created or removed by setResizable.
	 */
	protected MouseInputAdapter tableResizer = null;

	/**
	 * Takes the given map as the cell map; unlike the other constructor it keeps the default UI.
	 */
	public CTable(BaseMap cellMap, CTableModel ctm) {
		super(ctm);
		this.cellMap = cellMap;
		this.tModel = ctm;
		this.repaint();
	}
	public CTable(CTableModel ctm) {
		super(ctm);
		// The cell map is built from the model's own data map, so spans and cell data come from
		// the same entries.
		this.cellMap = new CTableCellMap(ctm.getDataMap());
		this.tModel = ctm;
		// Installs CTUI so painting draws each span once at its full size.
		setUI(new CTUI(this));
		this.repaint();
	}

	/**
	 * For an anchor the rectangle is built from stored view sizes: x sums the widths of the
	 * visible cells to the left and y the heights of the cells above, so merged cells and resized
	 * columns line up with CTUI's painting.
	 */
	@Override
	public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
		if (cellMap==null){
			return super.getCellRect(row, column, includeSpacing);
		}
		// visibleCell returns the anchor cell of the span covering this position, which may sit in
		// another row or column.
		CellAttribute cellAtt = cellMap.visibleCell(row, column);
		Rectangle result = new Rectangle();
		if (row == cellAtt.getRow() && column == cellAtt.getColumn()) {
			result = super.getCellRect(row, column, includeSpacing);
			int rowSpan = cellMap.span(row, column).getRowSpan();
			int colSpan = cellMap.span(row, column).getColSpan();
			// On first use the anchor keeps one column's width and a clone gets the full span,
			// e.g. column width 75 and colSpan 3 give "75" on the anchor and "225" on the clone;
			// the clone is stored in the data map under the anchor's key.
			if (colSpan > 1) {
				String key = CommonUtil.createKey(cellAtt.getRow(), cellAtt
						.getColumn());
				CellAttribute cellTemp = (CellAttribute)cellAtt.clone();
				if(null==cellTemp.getViewWidth()||"".equals(cellTemp.getViewWidth())) {
					cellAtt.setViewWidth(String.valueOf(result.width));
					result.width *= colSpan;
					cellTemp.setViewWidth(String.valueOf(result.width));
					
				}else{
					result.width=Integer.parseInt(cellTemp.getViewWidth());
				}
				tModel.getDataMap().put(key,
						cellTemp);
				
			} else if (colSpan == 1) {
				if(null==cellAtt.getViewWidth()||"".equals(cellAtt.getViewWidth())) {
					cellAtt.setViewWidth(String.valueOf(result.width));
					String key = CommonUtil.createKey(cellAtt.getRow(), cellAtt
							.getColumn());
					tModel.getDataMap().put(key,
							cellAtt);
				}else{
					result.width=Integer.parseInt(cellAtt.getViewWidth());
				}
				
			}

			// Cells without a stored width use the column model width; a span anchored in this row
			// is stepped over, e.g. columns 0-1 merged with "150" and column 2 at 80 put column 3
			// at x = 230.
			if (column > 0) {
				int x = 0;
				for (int col = 0; col < column; col++) {
					CellAttribute cellAtt2 = cellMap.visibleCell(row, col);
					if(null==cellAtt2.getViewWidth()||"".equals(cellAtt2.getViewWidth())) {
						x += this.getColumnModel().getColumn(col).getWidth();
					}else{
						x+=Integer.parseInt(cellAtt2.getViewWidth());
					}
					if (cellAtt2.getColSpan() > 1
							&& (row == cellAtt2.getRow())) {
						col = col + cellAtt2.getColSpan() - 1;
					}
				}
				result.x = x;
			}

			CellAttribute cellAtt3 = cellMap.visibleCell(row, column);
			// Heights follow the same scheme as widths above, e.g. row height 16 and rowSpan 2
			// give "16" on the anchor and "32" on the stored clone.
			if (rowSpan > 1) {
				String key = CommonUtil.createKey(cellAtt3.getRow(), cellAtt3
						.getColumn());
				CellAttribute cellTemp3 = (CellAttribute) cellAtt3.clone();
				if(null==cellTemp3.getViewHeight()||"".equals(cellTemp3.getViewHeight())) {
					cellAtt3.setViewHeight(String.valueOf(result.height));
					result.height *= rowSpan;
					cellTemp3.setViewHeight(String.valueOf(result.height));
				}else {
					result.height=Integer.parseInt(cellTemp3.getViewHeight());
				}
				tModel.getDataMap().put(key,
						cellTemp3);
			} else if (rowSpan == 1) {
				if(null==cellAtt3.getViewHeight()||"".equals(cellAtt3.getViewHeight())) {
					cellAtt3.setViewHeight(String.valueOf(result.height));
					String key = CommonUtil.createKey(cellAtt3.getRow(),
							cellAtt3.getColumn());
					tModel.getDataMap().put(key,
							cellAtt3);
				}else {
					result.height=Integer.parseInt(cellAtt3.getViewHeight());
				}
			}

			if (row > 0) {
				int y = 0;
				for (int r = 0; r < row; r++) {
					CellAttribute cellAtt4 = cellMap.visibleCell(r, column);
					
					if(null==cellAtt4.getViewHeight()||"".equals(cellAtt4.getViewHeight())) {
						y += this.getRowHeight(r);
					}else {
						y+=Integer.parseInt(cellAtt4.getViewHeight());
					}
						
					// A vertical span anchored in this column counts once, its stored height
					// covering all its rows.
					if (cellAtt4.getRowSpan() > 1
							&& (column == cellAtt4.getColumn())) {
						r = r + cellAtt4.getRowSpan() - 1;
					}
				}
				result.y = y;
			}
		} else {
			// A covered, non-anchor position returns its own single-cell size and writes that size
			// onto the anchor returned by visibleCell; a negative row or column yields an empty
			// rectangle at 0,0.
			if (row >= 0 && column >= 0) {
				result = super.getCellRect(row, column, includeSpacing);
				result.height = this.getRowHeight(row);
				result.width = getColumnModel().getColumn(column).getWidth();
				cellAtt.setViewWidth(String.valueOf(result.width));
				cellAtt.setViewHeight(String.valueOf(result.height));
			}
		}
		return result;
	}

	@Override
	public int columnAtPoint(Point point) {
		// Maps a point inside a span to the anchor's column, e.g. a point over column 4 of a span
		// anchored at column 3 returns 3.
		int col = super.columnAtPoint(point);
		if (col < 0) {
			return -1;
		} else {
			int row = super.rowAtPoint(point);
			CellAttribute cellAtt = cellMap.visibleCell(row, col);
			return cellAtt.getColumn();

		}

	}

	@Override
	public int rowAtPoint(Point point) {
		// Maps a point inside a span to the anchor's row, as columnAtPoint does for columns.
		int row = super.rowAtPoint(point);
		if (row < 0) {
			return -1;
		} else {
			int col = super.columnAtPoint(point);
			CellAttribute cellAtt = cellMap.visibleCell(row, col);
			return cellAtt.getRow();

		}

	}

	/**
	 * Raw grid index, without resolving spans to their anchor.
	 */
	public int getSuperColAtPoint(Point point) {
		return super.columnAtPoint(point);
	}

	public int getSuperRowAtPoint(Point point) {
		return super.rowAtPoint(point);
	}

	/**
	 * Keeps tModel in step with the model JTable itself uses.
	 */
	public void setCTableModel(CTableModel ctm) {
		this.tModel = ctm;
		super.setModel(ctm);
	}

	public CTableModel getCTableModel() {
		return this.tModel;
	}

	/**
	 * Builds a new editor on each call: an input-view cell whose isEditEnable is false gets one
	 * chosen by its input type, and any other cell gets a JTextArea editor that starts on double
	 * click. An input-view cell with an input type outside codes "0" to "11" gets no editor
	 * (null).
	 */
	public TableCellEditor getCellEditor(int row, int column) {
	
		System.out.println("getCellEditor  row = "+row+"   col = "+column);
		CTableCellEditor clr = null;
		CellAttribute cellAtt = cellMap.visibleCell(row, column);   
		System.out.println("editorCell.getViewType() = "+cellAtt.getViewType());
		String viewType = cellAtt.getViewType();
		if (null != viewType && Constant.viewType_input.equals(viewType) && !cellAtt.isEditEnable()) {
			System.out.println("cell value = "+cellAtt.getValue());
			String inputItemType = cellAtt.getInputType();
			if (Constant.INPUT_ITEM_TYPE_SZWZBBKBC.equals(inputItemType)
					|| Constant.INPUT_ITEM_TYPE_SZWZBKBC.equals(inputItemType)
					|| Constant.INPUT_ITEM_TYPE_SZYZBBKBC.equals(inputItemType)
					|| Constant.INPUT_ITEM_TYPE_SZYZBKBC.equals(inputItemType)) {
				NumberInput numberTextField = null;
				// The IntegerOnly descriptor gives scale 0 as noted in Constant; all other
				// descriptors use NumberInput(2, true).
				if (Constant.NUMBER_INPUT_INTEGER_ONLY.equals(cellAtt.getInputDescriptor())) {
					numberTextField = new NumberInput(0,false);
				} else {
					numberTextField = new NumberInput(2,true);
				}
				// An uneditable descriptor still yields an editor, only with a read-only field.
				if (Constant.NUMBER_INPUT_UNEDITABLE.equals(cellAtt.getInputDescriptor())) {
					numberTextField.setEditable(false);
				}
				clr = new CTableCellEditor(numberTextField);
			
			} else if (Constant.INPUT_ITEM_TYPE_ZFCWZBBKBC.equals(inputItemType)
					|| Constant.INPUT_ITEM_TYPE_ZFCWZBKBC.equals(inputItemType)
					|| Constant.INPUT_ITEM_TYPE_ZFCYZBBKBC.equals(inputItemType)
					|| Constant.INPUT_ITEM_TYPE_ZFCYZBKBC.equals(inputItemType)) {
				clr = new CTableCellEditor(new JTextArea());
			} else if (Constant.INPUT_ITEM_TYPE_XLLBWZBBKBC.equals(inputItemType)
					|| Constant.INPUT_ITEM_TYPE_XLLBWZBKBC.equals(inputItemType)
					|| Constant.INPUT_ITEM_TYPE_XLLBYZBBKBC.equals(inputItemType) 
					|| Constant.INPUT_ITEM_TYPE_XLLBYZBKBC.equals(inputItemType)) {
				
				// The stored value is a code mapped through the code map to the display item; a
				// null or unknown code selects index 0, so the value list must not be empty or
				// setSelectedIndex throws.
				String selected = cellAtt.getValue()==null?"":cellAtt.getValue();
				JComboBox jb = new JComboBox();
				jb.setFont(new Font("宋体", Font.PLAIN, 12));
				List inputList = cellAtt.getInputComboValueList();
				for(int i = 0; i<inputList.size();i++){
					jb.addItem((String)inputList.get(i));
				}
				Map inputCodeMap = cellAtt.getInputComboCodeMap();
				if(inputCodeMap.get(selected)!=null){
					jb.setSelectedItem((String) inputCodeMap.get(selected));
				} else {
					jb.setSelectedIndex(0);
				}
				clr = new CTableCellEditor(jb);
			} 

			getArea().setText(cellAtt.getInputRemark1());

		} else {
			clr = new CTableCellEditor(new JTextArea());
			clr.setClickCountToStart(2);// 双击开始编辑
		}
    
		return clr;
	}

	public CellAttribute getCellAt(int row, int column) {
		return cellMap.visibleCell(row, column);
	}

	/**
	 * getSelectedRow and getSelectedColumn give the lowest selected indexes, so with several cells
	 * selected this is the top-left one.
	 */
	public CellAttribute getSelectedCell() {
		return getCellAt(getSelectedRow(), getSelectedColumn());
	}

	/** The span methods below read the last selected row and column, so both must be selected. */
	private boolean hasSelectedCell() {
		return super.getSelectedRowCount() > 0 && super.getSelectedColumnCount() > 0;
	}

	/**
	 * Counts the extra columns of a span only when the last selected cell anchors it; with no row
	 * or no column selected the plain count is returned.
	 */
	public int getSelectedColumnCount() {

		int count = super.getSelectedColumnCount();
		if (!hasSelectedCell()) {
			return count;
		}

		CellAttribute cellAtt = getCellAt(super.getSelectedRows()[super
				.getSelectedRows().length - 1], super.getSelectedColumns()[super
				.getSelectedColumns().length - 1]);
		// E.g. one selected column whose anchor has colSpan 3 gives a count of 3.
		if (cellAtt.getColSpan() > 1) {
			count += cellAtt.getColSpan() - 1;
		}
		return count;
	}

	public int[] getSelectedColumns() {

		if (!hasSelectedCell()) {
			return super.getSelectedColumns();
		}
		int row = super.getSelectedRows()[super.getSelectedRows().length - 1];
		int[] columns = super.getSelectedColumns();
		CellAttribute cellAtt = getCellAt(row,
				columns[columns.length - 1]);
		// Appends the columns the span covers after the last selected one, e.g. selected {2} with
		// colSpan 3 gives {2, 3, 4}.
		if (cellAtt.getColSpan() > 1) {
			int[] ncolumns = new int[columns.length + cellAtt.getColSpan() - 1];
			System.arraycopy(columns, 0, ncolumns, 0, columns.length);
			for (int i = 0; i < cellAtt.getColSpan() - 1; i++) {
				ncolumns[columns.length + i] = (columns[columns.length - 1] + 1)
						+ i;
			}
			return ncolumns;
		}
		return columns;
	}

	public int getSelectedRowCount() {
		int count = super.getSelectedRowCount();
		if (!hasSelectedCell()) {
			return count;
		}
		CellAttribute cellAtt = getCellAt(super.getSelectedRows()[super
				.getSelectedRows().length - 1], super.getSelectedColumns()[super
				.getSelectedColumns().length - 1]);
		if (cellAtt.getRowSpan() > 1) {
			count += cellAtt.getRowSpan() - 1;
		}
		return count;
	}

	public int[] getSelectedRows() {

		int[] rows = super.getSelectedRows();
		if (!hasSelectedCell()) {
			return rows;
		}
		int row = rows[rows.length - 1];
		int column = super.getSelectedColumns()[super.getSelectedColumns().length - 1];
		CellAttribute cellAtt = getCellAt(row, column);
		// Appends the rows the span covers below the last selected row, e.g. selected {5} with
		// rowSpan 2 gives {5, 6}.
		if (cellAtt.getRowSpan() > 1) {
			int[] nrows = new int[rows.length + cellAtt.getRowSpan() - 1];
			System.arraycopy(rows, 0, nrows, 0, rows.length);
			for (int i = 0; i < cellAtt.getRowSpan() - 1; i++) {
				nrows[rows.length + i] = (row + 1) + i;
			}
			return nrows;
		}
		return rows;

	}
	
	/**
	 * 用新的数据表替换表格数据并重绘
	 * @param con
	 */
	public void repaint(Map con) {
		
		// The map must be a HashMap or the cast throws ClassCastException; the model and the new
		// cell map are both built from it.
		getCTableModel().setDataMap((HashMap)con);
		
		setCellMap(new CTableCellMap((HashMap)con));
		super.repaint();

	}
	
	/**
	 * 按指定行列数和数据重建表格模型并重绘，保留原有的BaseListener监听器
	 * @param rowCount
	 * @param colCount
	 * @param con
	 */
	public void repaint(int rowCount, int colCount, Map con) {
		
		// The cell map is replaced first, then the model; of the old model's listeners only
		// BaseListener instances move to the new one, and resizeTable then applies the stored
		// sizes.
		setCellMap(new CTableCellMap((HashMap)con));

		TableModelListener[] oldListener = getCTableModel().getTableModelListeners();
		
		setCTableModel(new CTableModel(rowCount, colCount,(HashMap)con));
		for (int i = 0; i < oldListener.length; i++) {
			if (oldListener[i] instanceof BaseListener) {
				getCTableModel().addTableModelListener(oldListener[i]);
			}
		}
		
		super.repaint();
		resizeTable();

	}

	public void changeSelection(int rowIndex,int columnIndex,boolean toggle,boolean extend){
		
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
		if (this.getCursor()==CTableAction.rowResizeCursor){
            return;
       
        }
        else if (this.getCursor()==CTableAction.colResizeCursor){
        	return;
        }
	}
	
	
	
	/**
	 * Goes straight to JTable's selection change.
	 */
	public void changeCellSelection(int rowIndex,int columnIndex,boolean toggle,boolean extend){
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
	}
	
	/**
	 * Turning both off removes the resizer; otherwise a resizer is made only when none exists, so
	 * later flags are ignored while one is present.
	 */
	public void setResizable(boolean rows,boolean columns){
        if (!rows && !columns){
            if (tableResizer!=null){
                this.removeMouseListener(tableResizer);
                this.removeMouseMotionListener(tableResizer);
                tableResizer=null;
            }
        }
        else if (tableResizer==null){
            this.tableResizer=new CTableAction(this,rows, columns) ;
        }
        
    }
	
	public void setRowHeight(int row, int rowHeight) {
		super.setRowHeight(row, rowHeight);
		for (int col = 0, colTotal = super.getColumnCount(); col < colTotal; col++) {
			CellAttribute cell = getCellAt(row, col);
			// The skip applies only in the anchor's own row of a vertical span, whose stored
			// height covers the whole span; a covered row still writes onto the anchor returned by
			// getCellAt.
			if (!(cell.getRowSpan() > 1 && row == cell.getRow())) {
				cell.setViewHeight(String.valueOf(rowHeight));
			}
		}
	}

	/**
	 * Applies stored viewWidth and viewHeight to the column model and row heights; spans are
	 * skipped for widths and for heights, since their stored size covers several columns or rows.
	 */
	public void resizeTable() {
		System.out.println("resizeTable");
System.out.println("tid = "+getTID());
		JTableHeader th = this.getTableHeader();
		TableColumn column = null;


		int rowCount = this.getRowCount();
		int columnCount = this.getColumnCount();

		// 调整表格列宽
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				CellAttribute cellAtt = cellMap.visibleCell(i, j);

				if (cellAtt.getColSpan() > 1) {
					j = j + cellAtt.getColSpan() - 1;
				} else {
					column = getColumnModel().getColumn(j);
					// Marks the column as the header's resizing column before setting its width,
					// as JTable's layout consults that column.
					th.setResizingColumn(column);

					if (null != cellAtt.getViewWidth() && !"".equals(cellAtt.getViewWidth())) {
						column.setWidth(Integer.parseInt(cellAtt.getViewWidth()));
					}
				}

				if (cellAtt.getRowSpan() == 1 && null != cellAtt.getViewHeight() && !"".equals(cellAtt.getViewHeight())) {
					// Calls JTable's setRowHeight directly so the override does not rewrite the
					// viewHeight values just read.
					super.setRowHeight(i, Integer.parseInt(cellAtt.getViewHeight()));
				}

			}

		}

	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	// 属性： ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	public void setCellMap(BaseMap cellMap) {
		this.cellMap = cellMap;
	}

	public void requestEditCellFocusAt(int row, int col) {
		// Selects the cell without extending a span, then starts editing; getCellEditor returns
		// null if editCellAt did not start an edit.
		super.changeSelection(row, col, false, false);
		editCellAt(row, col);
		TableCellEditor editor = getCellEditor();
		editor.getTableCellEditorComponent(this, getValueAt(row, col), true, row, col);

	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	// 操作： ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
	/**
	 * 编辑单元格时显示其说明内容的文本区域。
	 */

	public JTextArea getArea() {
		return area;
	}

	public void setArea(JTextArea area) {
		this.area = area;
	}

	public void setTID(String tid) {
		this.tid = tid;
	}
	public String getTID() {
		return tid;
	}
   
}
