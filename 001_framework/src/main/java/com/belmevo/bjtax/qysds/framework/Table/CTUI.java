/*
 * Paints a CTable whose cells can be merged: each row is walked column by column, only the anchor
 * of a span is drawn, and the cell rectangle comes from CTable.getCellRect so a span is painted
 * once across its whole size. For each drawn cell a grid-colour border is drawn, the area is
 * shrunk by the row and column margins, and then either the live editor component is moved into
 * that area or the cell renderer is stamped through the inherited rendererPane. It needs
 * CTable.cellMap to return a CellAttribute for each row and column it paints.
 */
package com.belmevo.bjtax.qysds.framework.Table;

import com.belmevo.bjtax.qysds.framework.model.CellAttribute;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableUI;

public class CTUI extends BasicTableUI {

	  /**
	   * Stores the table in the field inherited from BasicTableUI; every method casts it to
	   * CTable, so any other JTable fails with ClassCastException.
	   */
	  public CTUI(JTable table) {
	    this.table = table;
	  }
	  /**
	   * Starts at the anchor row of the cell under the clip's top-left corner, since
	   * CTable.rowAtPoint resolves spans, so a vertical span that begins above the clip is still
	   * drawn; rows below the clip are visited too, and paintRow drops cells that miss the clip.
	   */
	  public void paint(Graphics g, JComponent c) {
	    Rectangle clip = g.getClipBounds();
	    Point upperLeft = new Point(0, clip.y);
	    int rMin = ( (CTable) table).rowAtPoint(upperLeft);
	    int rMax = table.getRowCount() - 1;

	    for (int row = rMin; row <= rMax; row++) {
	      paintRow(row, g);
	    }
	  }
	  private void paintRow(int row, Graphics g) {
	    Rectangle clip = g.getClipBounds();
	    for (int column = 0; column < table.getColumnCount(); column++) {
	    	CellAttribute cell = ((CTable) table).cellMap.visibleCell(row, column);
	        // A position covered by a span anchored in an earlier row is skipped, because that row
	        // already drew it.
	        if (cell.getRow()==row) {    // only paint the anchor cell
	        Rectangle cellRect = ( (CTable) table).getCellRect(row, column, true);
	        if (cellRect.intersects(clip)) {
	        	paintCell(cell.getRow(), cell.getColumn(), g, cellRect);
	          // Jumps past the columns a horizontal span covers, e.g. an anchor at column 2 with
	          // colSpan 3 moves on to column 5; the jump only happens when the cell meets the
	          // clip.
	          column += ((CTable) table).cellMap.span(cell.getRow(),
	              cell.getColumn()).getColSpan() - 1;
	        }
	      }
	    }
	  }

	  private void paintCell(int row, int column, Graphics g,
	                         Rectangle area) {
	    int spacing = ( (CTable) table).getRowMargin();  // local inner margins
	    int columnMargin = ( (CTable) table).getColumnModel().getColumnMargin();  // same

	    Color col = g.getColor();
	    g.setColor( ( (CTable) table).getGridColor());
	    g.drawRect(area.x, area.y, area.width-1, area.height-1);  // draw the cell border
	    g.setColor(col);

	    // Define local cell area (i.e. no spacing)
	    area.setBounds(area.x + columnMargin / 2, area.y + spacing / 2,
	                   area.width - (columnMargin), area.height - spacing);
	    
	    // The editing cell shows its editor component, resized to the inner area, instead of a
	    // renderer stamp.
	    if (((CTable) table).isEditing() && ((CTable) table).getEditingRow() == row &&
	        ( (CTable) table).getEditingColumn() == column) { // intersect editor
	    	Component cc=( (CTable) table).getEditorComponent();
	    	cc.setBounds(area);
	    	cc.validate();
	    } else {
	      // The renderer gets a null value in both branches and only the selected flag differs, so
	      // it must read the cell content from the row and column.
	      if (( (CTable) table).isCellSelected(row, column)) {
	        Component cc = ( (CTable) table).getCellRenderer(row, column).
	            getTableCellRendererComponent( (CTable) table, null, true, false,
	                                           row, column);
	        if (cc.getParent() == null) {
	          rendererPane.add(cc);
	        }
	        rendererPane.paintComponent(g, cc, ( (CTable) table), area.x, area.y,
	                                    area.width, area.height, true);
	        (( (CTable) table)).revalidate();
	      }
	      
	      else {
	          Component cc = table.getCellRenderer(row, column).
	              getTableCellRendererComponent(table, null, false, false,
	                                             row, column);
	          if (cc.getParent() == null) {
	            rendererPane.add(cc);
	          }
	          rendererPane.paintComponent(g, cc, ( (CTable) table), area.x, area.y,
	                                      area.width, area.height, true);
	          (( (CTable) table)).revalidate();
	        }
	      }

	  }

}
