/*
 * Looks up CellAttribute objects in the map given to the constructor, keyed by
 * CommonUtil.createKey(row, column), and resolves a position to the cell that covers it.
 */
package com.belmevo.bjtax.qysds.framework.Table;

import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.base.BaseMap;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;

import java.util.HashMap;

public class CTableCellMap implements BaseMap{
    /**
     * Result of the last successful visibleCell call, returned again when a lookup fails; null
     * before the first success.
     */
    private CellAttribute cell = null;
    private HashMap dataMap = new HashMap();
    public CTableCellMap(HashMap cellMap) {
        dataMap = cellMap;
    }

    /**
     * Plain key lookup, with no span check; null when there is no entry.
     */
    public CellAttribute span(int row, int column){

        String key = CommonUtil.createKey(row, column);
        return (CellAttribute)dataMap.get(key);
    }

    /**
     * The entry is used only when the position lies within its span. Example: an entry stored at
     * (3,4) whose first cell is row 2 with rowSpan 2, column 4 with colSpan 1 covers row 3, since
     * 2 <= 3 < 4, and is returned.
     */
    public CellAttribute visibleCell(int row, int column) {

        if (row >= 0 && column >= 0) {
            String key = CommonUtil.createKey(row, column);
            CellAttribute theCell = (CellAttribute) dataMap.get(key);
            // A missing entry is only logged, and the previous cell is returned.
            if(theCell == null )
            {System.out.println("无法转换单元格：");
              System.out.println("    row:"+row+"\n"+"    column:"+column);
              System.out.println("-------------------------------------");

            }
            if (theCell != null && row >= theCell.getRow() && row < theCell.getRow() + theCell.getRowSpan()
                && column >= theCell.getColumn() && column < theCell.getColumn() + theCell.getColSpan()) {
                cell = theCell;
            }

        }
        return cell;
    }
}
