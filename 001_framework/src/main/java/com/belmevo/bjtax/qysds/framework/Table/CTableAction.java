/*
 * Lets the user resize table rows by dragging row borders in the body and columns by dragging
 * column borders in the header, and keeps the view width and height strings of the CellAttribute
 * objects, merged cells included, in step with those drags. mousePressed records which row or
 * column border was hit and the pointer offset. mouseDragged turns later pointer positions into a
 * new size and a per-event delta, and mouseReleased clears the header's resizing column.
 * mouseMoved swaps the table cursor with two cached cursors. enterAction wraps an existing action
 * so that Enter moves editing on to the next editable cell.
 */
package com.belmevo.bjtax.qysds.framework.Table;

import com.belmevo.bjtax.qysds.framework.model.CellAttribute;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class CTableAction extends MouseInputAdapter{

	/**
	 * Shared cursors that mouseMoved compares to the table's current cursor by identity, to tell
	 * which resize cursor is showing.
	 */
	public static Cursor rowResizeCursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
	public static Cursor colResizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);


	/**
	 * Pointer y at press minus the row's height, so a drag gives height = y - offset. Example: a
	 * press at y=95 on a 20-pixel row gives 75, and a drag to y=105 gives a height of 30.
	 */
	private int mouseYOffset;
	/**
	 * Index of the row above the border that was pressed, or -1 when the press was inside a cell;
	 * drags do nothing while it is negative.
	 */
	private int resizingRow;
	/**
	 * Set the same way as mouseYOffset, but for the column width; in right-to-left headers it
	 * holds x plus the width, so the width is the offset minus x.
	 */
	private int mouseXOffset;
	/**
	 * Last pointer position seen; each drag adds the distance moved since then to the view size of
	 * a merge's first cell, then stores the new position.
	 */
	private int mousePointX, mousePointY;


	//光标缓存，与表格当前光标交换使用
	private Cursor row_cursor_cache = rowResizeCursor;
	private Cursor col_cursor_cache = colResizeCursor;


	/**
	 * Set only by the three-argument constructor; the mouse handlers all read it.
	 */
	private CTable table;

	public CTableAction() {

	}

	/**
	 * resizeTable hooks this listener to the table body and resizeHeader to the header; without
	 * resizeHeader the header's own column resizing is switched off.
	 */
	public CTableAction(CTable table, boolean resizeTable, boolean resizeHeader) {
		this.table = table;
		if (resizeTable) {
			table.addMouseListener(this);
			table.addMouseMotionListener(this);
		}
		if (resizeHeader) {
			table.getTableHeader().addMouseListener(this);
			table.getTableHeader().addMouseMotionListener(this);
		}
		else{
			table.getTableHeader().setResizingAllowed(false);
		}
	}

	public void mousePressed(MouseEvent e) {

		Point pt = e.getPoint();
		if (e.getSource() instanceof JTableHeader) {
			// Header drag and resize state is cleared first, so a press that is not on a border
			// leaves no column resizing.
			table.getTableHeader().setDraggedColumn(null);
			table.getTableHeader().setResizingColumn(null);
			table.getTableHeader().setDraggedDistance(0);
			// The table gives the column under the press; -1 ends handling with nothing resizing.
			int resizing_column_index = table.getSuperColAtPoint(pt);
			System.out.println("resizing_column_index = " + resizing_column_index);
			if (resizing_column_index == -1) return;
			TableColumn resizingColumn = getResizingColumn(pt, resizing_column_index);
			if (resizingColumn != null) {
				table.getTableHeader().setResizingColumn(resizingColumn);
				if (table.getTableHeader().getComponentOrientation().isLeftToRight()) {
					System.out.println("left to right");
					mouseXOffset = pt.x - resizingColumn.getWidth();
					mousePointX = pt.x;
				}
				else {
					System.out.println("right to left");
					mouseXOffset = pt.x + resizingColumn.getWidth();
					mousePointX = pt.x;
				}
			}else{
				System.out.println("resizingColumn is null");
			}
		}
		else{
			resizingRow = getResizingRow(pt);
			System.out.println("resizingRow = "+ resizingRow);
			// The row above the border is taken from getResizingRow, which may be -1 for a press
			// inside a cell.
			mouseYOffset = pt.y - table.getRowHeight(resizingRow);
			mousePointY = pt.y;
		}
	}

	/**
	 * Only the header's state is cleared; resizingRow keeps its value until the next press in the
	 * body.
	 */
	public void mouseReleased(MouseEvent e) {

		if (e.getSource() instanceof JTableHeader) {
			table.getTableHeader().setResizingColumn(null);
			table.getTableHeader().setDraggedColumn(null);
		}
	}

	public void mouseMoved(MouseEvent e) {
		if (e.getSource() instanceof JTableHeader) {
			// In the header, whenever the table does not show the column cursor, the cached one is
			// swapped in.
			if (table.getCursor() != colResizeCursor) {
				swapColumnCursor();
			}
		}else{

			// The row cursor shows only over a row border; otherwise a column cursor left from the
			// header is swapped back into its cache.
			boolean on_border = getResizingRow(e.getPoint()) >= 0;
			boolean show_row_cursor = (table.getCursor() == rowResizeCursor);
			if (on_border != show_row_cursor){
				swapRowCursor();
			}else if (table.getCursor() == colResizeCursor){
				swapColumnCursor();
			}
		}
	}

	/**
	 * The header branch sets the column width and then each row's view width; the body branch sets
	 * the row height and then each column's view height.
	 */
	public void mouseDragged(MouseEvent e) {

		if (e.getSource() instanceof JTableHeader) {
			int mouseX = e.getX();
			TableColumn resizingColumn = table.getTableHeader().getResizingColumn();
			if (resizingColumn != null) {
				boolean headerLeftToRight = table.getTableHeader().getComponentOrientation().isLeftToRight();

				int width;
				if (headerLeftToRight) {
					width = mouseX - mouseXOffset;
				}
				else {
					width = mouseXOffset - mouseX;
				}

				// Non-positive widths are ignored, but mousePointX still moves on, so the next
				// delta is measured from here.
				if (width > 0) {
					resizingColumn.setWidth(width);
					// Three cases per row. A cell that starts a horizontal merge at this column
					// gets the drag delta added to its own width. Any other cell inside a merge
					// adds the delta to the merge's first cell and takes the new width itself. A
					// plain cell just takes the new width. Example: a drag from x=200 to x=210
					// turns a first cell's "120" into "130".
					for (int i = 0; i < table.getRowCount(); i++) {
						CellAttribute cell = table.getCellAt(i,resizingColumn.getModelIndex());

						if ( cell.getColSpan() > 1 && cell.getColumn() == resizingColumn.getModelIndex()){
							cell.setViewWidth(String.valueOf(Integer.parseInt(cell.getViewWidth()) + (mouseX - mousePointX)));

						}else if (cell.getColSpan() > 1) {

							CellAttribute mCell = table.getCellAt(cell.getRow(),cell.getColumn());
							mCell.setViewWidth(String.valueOf(Integer.parseInt(mCell.getViewWidth()) + (mouseX - mousePointX)));
							cell.setViewWidth(String.valueOf(width));
							if (cell.getRowSpan() > 1){
								// Skips the rest of a vertical merge so its first cell is enlarged
								// only once for this drag.
								i += cell.getRowSpan() - 1;
							}
						}else{
							cell.setViewWidth(String.valueOf(width));
						}
					}
				}
				mousePointX = mouseX;
			}

		}
		else{
			int mouseY = e.getY();
			if (resizingRow >= 0) {
				int newHeight = mouseY - mouseYOffset;
				if (newHeight > 0){
					table.setRowHeight(resizingRow, newHeight);
					// Same scheme by columns. If the resized row is the merge's first row, the
					// delta is added to that cell. Otherwise it is added to the merge's first
					// cell, and this cell takes the new height.
					for (int i = 0; i < table.getColumnCount(); i++) {
						CellAttribute cell = table.getCellAt(resizingRow,i);

						if (cell.getRowSpan() > 1) {

							if (cell.getRow() == resizingRow){
							cell.setViewHeight(String.valueOf(Integer.parseInt(cell.getViewHeight())+ (mouseY - mousePointY)));
							}
							else{
							CellAttribute mCell = table.getCellAt(cell.getRow(),cell.getColumn());
							mCell.setViewHeight(String.valueOf(Integer.parseInt(mCell.getViewHeight())+ (mouseY - mousePointY)));
							cell.setViewHeight(String.valueOf(newHeight));
							}

							if (cell.getColSpan() > 1){
								// The other columns of a horizontal merge in this row take the new
								// height and are skipped by the outer loop.
								for (int j = i + 1; j < i + cell.getColSpan(); j++) {
									table.getCellAt(resizingRow, j).setViewHeight(String.valueOf(newHeight));

								}
								i = i + cell.getColSpan()-1;

							}

						}else{
							cell.setViewHeight(String.valueOf(newHeight));
						}
					}
				}
				mousePointY = mouseY;
			}
		}
	}

	/**
	 * Uses the row under the point as the start for the border search.
	 */
	private int getResizingRow(Point p) {
		return getResizingRow(p, table.rowAtPoint(p));
	}

	/**
	 * Works on header row 0 of the given column. A point more than 3 px inside the cell's edges is
	 * only accepted when that cell starts a horizontal merge, and then only when it lies outside
	 * the column's own width shrunk by 5 px. In every other case a new TableColumn stays as a
	 * non-null marker. The left half then picks the previous column, and the right half picks this
	 * one. Example: a column spanning x 100..180 shrinks to 103..177 with midpoint 140; at p.x=101
	 * the result is column-1.
	 */
	private TableColumn getResizingColumn(Point p, int column) {
		int columnIndex = -1;
		TableColumn resizingColumn = new TableColumn();
		// first find the column header the point is in
		Rectangle r = table.getCellRect(0, column, true);
		r.grow(-3, 0);
		if (r.contains(p)){
			resizingColumn = null;
		}
		if (resizingColumn == null){
			CellAttribute cell = table.getCellAt(0,column);
			if (cell.getColSpan() > 1 && cell.getColumn() == column){
				r.width = table.getColumnModel().getColumn(column).getWidth();
				r.grow(-5,0);
				if (r.contains(p)) return null;
			}else{
				return null;
			}
		}
		int midPoint = r.x + r.width/2;

		if (table.getTableHeader().getComponentOrientation().isLeftToRight()) {
			columnIndex = (p.x < midPoint) ? column - 1 : column;

		}
		else {
			columnIndex = (p.x < midPoint) ? column : column - 1;
		}

		// At the left edge of column 0, the border before it gives -1, so nothing is resized.
		if (columnIndex < 0)
			return null;
		System.out.println("columnIndex = "+columnIndex);

		return table.getTableHeader().getColumnModel().getColumn(columnIndex);
	}




	/**
	 * A point more than 3 px inside the cell's top and bottom edges is not on a border (-1). Near
	 * the top it returns row-1, which is -1 on the first row, and near the bottom it returns row.
	 */
	private int getResizingRow(Point p, int row) {
		if (row == -1) {
			return -1;
		}
		int rowIndex = row;
		int column = table.columnAtPoint(p);
		if (column == -1)
			return -1;

		// First find which cell we are in.
		Rectangle r = table.getCellRect(row, column, true);
		r.grow(0, -3);
		if (r.contains(p))
			return -1;

		int midPoint = r.y + r.height/2;

		rowIndex = (p.y < midPoint) ? row - 1 : row;

		return rowIndex;
	}

	/**
	 * Puts the cached cursor on the table and caches the old one, so two swaps restore the start
	 * state.
	 */
	private void swapRowCursor() {
		Cursor tmp = table.getCursor();
		table.setCursor(row_cursor_cache);
		row_cursor_cache = tmp;
	}

	private void swapColumnCursor() {
		Cursor tmp = table.getCursor();
		table.setCursor(col_cursor_cache);
		col_cursor_cache = tmp;
	}

	protected void savePanelData() {

	}

	//跳跃编辑通过按“Enter”键来实现
	public Action enterAction(final Action action,final JTextArea inputRemarkText1){

		// The wrapped action runs first. The selected position is then searched row by row for an
		// editable cell, stepping by each cell's column span and wrapping to the next row and to
		// row 0. The search stops when it comes back to the start. The chosen cell's first input
		// remark goes to the text area, and edit focus is requested there.
		return new AbstractAction() {
			public void actionPerformed(ActionEvent event) {
				action.actionPerformed(event);
				if (event.getSource() instanceof CTable) {
					CTable table = (CTable) event.getSource();
					int rowCount = table.getRowCount();
					int colCount = table.getColumnCount();
					int row = table.getSelectedRow();
					int col = table.getSelectedColumn();
					// If the selected position is not the merge's first cell, it lies inside a
					// merged cell.
					CellAttribute cell = table.getCellAt(row, col);
					//当前位置处于合并单元格的后几列
					if(cell.getRow() != row || cell.getColumn() != col) {
						// From a later column of a horizontal merge go on to the column after the merge;
						// in a merge's first column (below its first row) the search starts where it is.
						if (col > cell.getColumn()) {
							col = cell.getColumn() + cell.getColSpan();
						}
						if (col == colCount) {
							col = 0;
							row++;
						}
						if (row == rowCount) {
							row = 0;
						}
						// Each step lands on a merge's first column, so the loop ends when it
						// reaches the selected row at the merged cell's first column.
						while(!table.isCellEditable(row,col)) {
							col += table.getCellAt(row,col).getColSpan();
							if(col == colCount) {
								col = 0;
								row ++;
							}
							if (row == rowCount) {
								row = 0;
							}
							// Steps land on the merge's first column only, so that column stands for the selection.
							if (row == table.getSelectedRow() && col == cell.getColumn()) {
								break;
							}
						}
					} else {
						// The selected cell itself is checked first, so an editable selection
						// stays where it is.
						for (;;) {
							if (table.isCellEditable(row,col)){
								break;
							}

							col += table.getCellAt(row,col).getColSpan();
							if (col == colCount) {
								col = 0;
								row++;
							}
							if (row == rowCount){
								row = 0;
							}
							// Ends the scan when it returns to the starting cell.
							if (row == table.getSelectedRow() && col == table.getSelectedColumn()) {
								break;
							}
						}
					}
					CellAttribute newCell = table.getCellAt(row,col);
					inputRemarkText1.setText(newCell.getInputRemark1());
					table.requestEditCellFocusAt(row, col);
				}
			}
		};
	};

}
