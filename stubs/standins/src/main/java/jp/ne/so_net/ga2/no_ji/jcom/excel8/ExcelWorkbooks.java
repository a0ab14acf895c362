/*
 * Stand-in for Excel's Workbooks collection (see ExcelApplication): Open fails on a file that is
 * missing or cannot be read, as Excel does, and otherwise gives the stand-in workbook of that file.
 */
package jp.ne.so_net.ga2.no_ji.jcom.excel8;

import java.io.File;
import java.io.IOException;

import jp.ne.so_net.ga2.no_ji.jcom.ReleaseManager;

public class ExcelWorkbooks {
  private final ReleaseManager rm;

  ExcelWorkbooks(ReleaseManager rm) {
    this.rm = rm;
    rm.add(this);
  }

  /**
   * Checks only that the file exists and is readable; Excel also fails on files it cannot parse.
   */
  public ExcelWorkbook Open(String filename) throws IOException {
    File file = new File(filename);
    if (!file.isFile() || !file.canRead()) {
      throw new IOException("Excel cannot open " + filename);
    }
    ExcelWorkbook workbook = new ExcelWorkbook(file);
    rm.add(workbook);
    return workbook;
  }
}
