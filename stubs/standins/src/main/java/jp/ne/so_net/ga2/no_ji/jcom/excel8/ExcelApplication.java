/*
 * Stand-in for Microsoft Excel's Application object as the Java-COM bridge exposes it. Excel is a
 * host program that cannot run here; this plain stand-in answers the members the program calls and
 * hands out the stand-in workbooks, whose PrintOut records the print instead of printing.
 */
package jp.ne.so_net.ga2.no_ji.jcom.excel8;

import jp.ne.so_net.ga2.no_ji.jcom.ReleaseManager;

public class ExcelApplication {
  private final ReleaseManager rm;
  private boolean visible = true;

  public ExcelApplication(ReleaseManager rm) {
    this.rm = rm;
    rm.add(this);
  }

  public void Visible(boolean visible) {
    this.visible = visible;
  }

  public String Version() {
    return "stand-in";
  }

  public String UserName() {
    return System.getProperty("user.name");
  }

  public String Caption() {
    return "Excel stand-in";
  }

  public String Value() {
    return "Excel stand-in";
  }

  public ExcelWorkbooks Workbooks() {
    return new ExcelWorkbooks(rm);
  }

  /**
   * Does nothing here; Excel's Quit closes the application.
   */
  public void Quit() {
  }
}
