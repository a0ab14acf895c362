/*
 * Stand-in for an Excel workbook opened over COM (see ExcelApplication). There is no printer
 * behind it: PrintOut records the workbook's file as the last one printed and says so on the
 * standard output.
 */
package jp.ne.so_net.ga2.no_ji.jcom.excel8;

import java.io.File;

public class ExcelWorkbook {
  private static File lastPrinted;
  private final File file;

  ExcelWorkbook(File file) {
    this.file = file;
  }

  public void PrintOut() {
    lastPrinted = file;
    System.out.println("Excel stand-in: printed " + file.getPath());
  }

  /**
   * Ignores its arguments here; Excel closes the workbook, saving it when asked.
   */
  public void Close(boolean saveChanges, String filename, boolean routeWorkbook) {
  }

  public static File getLastPrinted() {
    return lastPrinted;
  }
}
