/*
 * Prints plain text on the default printer through the Java Print Service. printStr stores the
 * text, wraps it to fit a default page and counts 54-line pages, then submits this object as a
 * Printable document. The print service then calls print with each page index until it gets
 * NO_SUCH_PAGE. Each call splits the wrapped text into pages again and draws the requested page in
 * an 11-point font.
 */
package com.belmevo.creports.client.qysds.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.math.BigDecimal;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

public class ClientPrinter implements Printable {

  /**
   * 共有页数
   */
  private int PAGES;
  /**
   * 在构造文档时将传入文本全部放入PrinterStr来打印
   */
  private String printStr = new String();
  /**
   * 打印字体
   */
  private Font font = new Font("宋体", Font.PLAIN,11);

  /**
   * An index at or past PAGES returns NO_SUCH_PAGE, which ends the job. Translating to the
   * imageable origin keeps text drawn at x 0 inside the margins.
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
      throws PrinterException {
    System.out.println( "cur page = " + pageIndex);
    Graphics2D g2 = (Graphics2D) graphics;
    g2.setPaint(Color.black);
    g2.setFont(font);
    if (pageIndex >= PAGES) {
      return NO_SUCH_PAGE;
    }
    g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
    drawCurrentPageText(g2, pageIndex);
    return PAGE_EXISTS;
  }

  /**
   * Draws at most 54 lines. The first baseline is at y 16 and each later line sits one font size
   * lower, so the 54th baseline is at 16 + 53 × 11 = 599. Newlines are cut off before drawing.
   */
  private void drawCurrentPageText(Graphics2D g2, int pageIndex) {
    String s = getDrawText(printStr)[pageIndex];
    float XPosition = 0, YPosition = 16;
    int cursorPosition = -1, count = 0;
    while (s.length() > 0 && count < 54) {
      cursorPosition = s.indexOf('\n');
      if (cursorPosition != -1) {
        count++;
        g2.drawString(s.substring(0, cursorPosition), XPosition, YPosition);
        if (s.substring(cursorPosition + 1).length() > 0) {
          s = s.substring(cursorPosition + 1);
        } else {
          s = "";
        }
        YPosition += font.getSize();
      }
      else {
        count++;
        g2.drawString(s, XPosition, YPosition);
        s = "";
      }
    }
  }

  private String[] getDrawText(String s) {
    //得到当前页面显示数值
    String[] currentPageText = new String[PAGES];
    for (int i = 0; i < PAGES; i++) {
      currentPageText[i] = "";
    }
    int count = 0, cursorPosition = -1, currentPage = 0;
    while (s.length() > 0) {
      if (count < 54) {
        cursorPosition = s.indexOf('\n');
        if (cursorPosition != -1) {
          count++;
          currentPageText[currentPage] += s.substring(0, cursorPosition + 1);
          if (s.substring(cursorPosition + 1).length() > 0) {
            s = s.substring(cursorPosition + 1);
          } else {
            s = "";
          }
        } else {
          count++;
          currentPageText[currentPage] += s;
          s = "";
        }
      } else {
        count = 0;
        currentPage++;
      }
    }
    return currentPageText;
  }

  /**
   * Returns 2 for null or empty text, 1 if there is no default printer or the print job throws
   * PrintException, and 0 otherwise.
   */
  public int printStr(String printStr) {
    int ret = 0;
    DocFlavor docFlavor=null;
    DocAttributeSet docAttributeSet=null;
    SimpleDoc docPrinter=null;
    PrintService printService=null;
    DocPrintJob job=null;
    PrintRequestAttributeSet prAttrSet=null;

    this.printStr = printStr;
    if (this.printStr == null || this.printStr.equals("")) {
      ret = 2;
    } else {

      // This must run before the job is created, because it sets PAGES and replaces printStr with
      // the wrapped text that print draws. Wrapping follows the default PageFormat, not the
      // printer's own page.
      this.PAGES = getPagesCount(this.printStr, new PageFormat());
      System.out.println( "PAGES = " + this.PAGES);
      docFlavor=DocFlavor.SERVICE_FORMATTED.PRINTABLE;
      docAttributeSet=new HashDocAttributeSet();

      // This object is the document's data, so the print service calls back into print for each
      // page.
      docPrinter = new SimpleDoc(this,docFlavor,docAttributeSet);

      // If no default printer is set, this returns null and there is nothing to print on.
      printService=PrintServiceLookup.lookupDefaultPrintService();
      if (printService == null) return 1;
      System.out.println("service name = " +printService.getName());
      job = printService.createPrintJob();
      // prAttrSet不一定单纯是HashPrintRequestAttributeSet
      prAttrSet=new HashPrintRequestAttributeSet();
      try{
        job.print(docPrinter,prAttrSet);
        ret=0;
      }catch  (PrintException pe){
        ret=1;
        System.out.println( "打印审核结果失败！");
      }
    }
    return ret;
  }

  /**
   * Cuts any line longer than the per-line character count at that count, adds a newline, and
   * counts each piece as a line. Example: for a width of 468 points, 468 / 11 floors to 42, so a
   * 100-character line becomes pieces of 42, 42 and 16 characters, counted as three lines.
   */
  private int getPagesCount(String s, PageFormat pageFormat) {
    int pageCount = 0;
    String str_temp = s;
    StringBuffer sb = new StringBuffer();
    int cursorPosition = -1;
    int lineNumber = 0;      /**总行数*/
    BigDecimal imageableWidth = new BigDecimal(pageFormat.getImageableWidth());
    BigDecimal fontSize = new BigDecimal((double) font.getSize());
    // 每行可容纳的字符数，超出部分折行
    int zt_d = imageableWidth.divide(fontSize,0,BigDecimal.ROUND_FLOOR).intValue();
    String tmp = "";
    while (str_temp.length()>0){
      cursorPosition=str_temp.indexOf('\n');
      lineNumber++;
      if (cursorPosition != -1) tmp = str_temp.substring(0,cursorPosition+1);
      else tmp=str_temp;
      if (zt_d<tmp.length()) {
        sb.append(tmp.substring(0,zt_d));
        sb.append("\n");
        str_temp=str_temp.substring(zt_d);
      }
      else {
        sb.append(tmp);
        if (cursorPosition != -1) {
          if (str_temp.substring(cursorPosition+1).length()>0)
            str_temp=str_temp.substring(cursorPosition+1);
          else str_temp = "";
        }
        else str_temp = "";
      }
    }
    printStr = sb.toString();
    // 每页54行
    if (lineNumber > 0) {
      // Rounded up: 54 lines give 1 page, 55 give 2, and 108 give 2.
      pageCount = (lineNumber + 53) / 54;
    }
    return pageCount;
  }

  public static void main(String[] args){
  }
}
