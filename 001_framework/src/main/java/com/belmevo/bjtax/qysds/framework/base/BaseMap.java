/*
 * Declares two lookups that each return a CellAttribute for a row and column.
 */
package com.belmevo.bjtax.qysds.framework.base;

import com.belmevo.bjtax.qysds.framework.model.CellAttribute;

public interface BaseMap {
  CellAttribute span(int row, int col);

  CellAttribute visibleCell(int row, int col);
}
