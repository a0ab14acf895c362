/*
 * Holds the attributes of one grid cell: its position and span, its item type and text value, many
 * string properties grouped under app, report, table, input and view prefixes, combo-box choices
 * and two enable flags. Instances are filled and read only through plain getters and setters,
 * which do no checks and derive no values. clone builds a new instance field by field and shares
 * the combo list and map with the source.
 */
package com.belmevo.bjtax.qysds.framework.model;

import java.util.ArrayList;
import java.util.HashMap;

public class CellAttribute implements Cloneable {
  /**
   * Defaults to 1, so a new cell covers only itself; setRowSpan stores any int without checks,
   * including 0 or a negative value.
   */
  private int rowSpan = 1;

  private int colSpan = 1;

  /**
   * Row and column default to 0 and are set separately from the span values.
   */
  private int row;

  private int column;

  /**
   * itemType and value have no initializer, so they stay null until set, unlike the string fields
   * below that start empty.
   */
  private String itemType;

  private String value;

  /**
   * This and each later prefixed string field starts as an empty string, so its getter returns ""
   * rather than null on a fresh instance; a setter can still store null.
   */
  private String appAid = new String();

  private String appName = new String();

  private String appVersion = new String();

  private String appActivity = new String();

  private String appRemark1 = new String();

  private String appRemark2 = new String();

  private String reportName = new String();

  private String reportBbqlx = new String();

  private String tableTid = new String();

  private String tableName = new String();

  private String tableRepottype = new String();

  private String tableActivity = new String();

  private String tableRemark1 = new String();

  private String tableRemark2 = new String();

  private String inputIid = new String();

  private String inputName = new String();

  private String inputType = new String();

  private String inputLength = new String();

  private String inputDescriptor = new String();

  private String inputActivity = new String();

  private String inputDefaultrow = new String();

  private String inputRemark1 = new String();

  private String inputRemark2 = new String();

  private String inputDefaultValue = new String();

  /**
   * Choices for a combo cell, starting as an empty list; the setter keeps the caller's list
   * itself, so later changes made through either reference are seen by both.
   */
  private ArrayList inputComboValueList = new ArrayList();

  /**
   * Starts as an empty map; like the list, the setter keeps the given reference and clone passes
   * that reference on.
   */
  private HashMap inputComboCodeMap = new HashMap();
  
  private String viewIid = new String();

  private String viewName = new String();

  private String viewType = new String();

  private String viewLength = new String();

  private String viewRiicode = new String();

  private String viewDescriptor = new String();

  private String viewXsc = new String();

  private String viewYsc = new String();

  /**
   * String spans kept separate from the int colSpan and rowSpan; no method here converts between
   * the two forms.
   */
  private String viewColspan = new String();

  private String viewRowspan = new String();

  private String viewActivity = new String();

  private String viewRemark1 = new String();

  private String viewRemark2 = new String();
  
  /**
   * viewHeight and viewWidth have no initializer and so read null until set.
   */
  private String viewHeight;
  
  private String viewWidth;

  /**
   * Both flags start false; addEnable is read through getAddEnable and editEnable through
   * isEditEnable.
   */
  private boolean addEnable = false;
  private boolean editEnable = false;

  /**
   * Leaves every field at its declared default: spans 1, position 0, flags false, prefixed strings
   * empty and itemType, value, viewHeight and viewWidth null.
   */
  public CellAttribute() {

  }

  /**
   * Stores the value unchecked; 0 or less is kept as given.
   */
  public void setRowSpan(int _rowSpan) {
    rowSpan = _rowSpan;
  }

  public int getRowSpan() {
    return rowSpan;
  }

  public void setColSpan(int _colSpan) {
    colSpan = _colSpan;
  }

  public int getColSpan() {
    return colSpan;
  }

  public void setRow(int _row) {
    row = _row;
  }

  public int getRow() {
    return row;
  }

  public void setColumn(int _column) {
    column = _column;
  }

  public int getColumn() {
    return column;
  }

  public void setItemType(String _itemType) {
    itemType = _itemType;
  }

  public String getItemType() {
    return itemType;
  }

  /**
   * Stores the cell text as a String without parsing or trimming; null is allowed and is what a
   * fresh cell holds.
   */
  public void setValue(String _value) {
    value = _value;
  }

  public String getValue() {
    return value;
  }

  /**
   * The app, report, table, input and view accessors from here on only read or assign their field
   * and have no other effect.
   */
  public String getAppActivity() {
    return appActivity;
  }

  public void setAppActivity(String appActivity) {
    this.appActivity = appActivity;
  }

  public String getAppAid() {
    return appAid;
  }

  public void setAppAid(String appAid) {
    this.appAid = appAid;
  }

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppRemark1() {
    return appRemark1;
  }

  public void setAppRemark1(String appRemark1) {
    this.appRemark1 = appRemark1;
  }

  public String getAppRemark2() {
    return appRemark2;
  }

  public void setAppRemark2(String appRemark2) {
    this.appRemark2 = appRemark2;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public String getInputActivity() {
    return inputActivity;
  }

  public void setInputActivity(String inputActivity) {
    this.inputActivity = inputActivity;
  }

  public String getInputDefaultrow() {
    return inputDefaultrow;
  }

  public void setInputDefaultrow(String inputDefaultrow) {
    this.inputDefaultrow = inputDefaultrow;
  }

  public String getInputDescriptor() {
    return inputDescriptor;
  }

  public void setInputDescriptor(String inputDescriptor) {
    this.inputDescriptor = inputDescriptor;
  }

  public String getInputIid() {
    return inputIid;
  }

  public void setInputIid(String inputIid) {
    this.inputIid = inputIid;
  }

  public String getInputLength() {
    return inputLength;
  }

  public void setInputLength(String inputLength) {
    this.inputLength = inputLength;
  }

  public String getInputName() {
    return inputName;
  }

  public void setInputName(String inputName) {
    this.inputName = inputName;
  }

  public String getInputRemark1() {
    return inputRemark1;
  }

  public void setInputRemark1(String inputRemark1) {
    this.inputRemark1 = inputRemark1;
  }

  public String getInputRemark2() {
    return inputRemark2;
  }

  public void setInputRemark2(String inputRemark2) {
    this.inputRemark2 = inputRemark2;
  }

  public String getInputType() {
    return inputType;
  }

  public void setInputType(String inputType) {
    this.inputType = inputType;
  }

  public String getReportBbqlx() {
    return reportBbqlx;
  }

  public void setReportBbqlx(String reportBbqlx) {
    this.reportBbqlx = reportBbqlx;
  }

  public String getReportName() {
    return reportName;
  }

  public void setReportName(String reportName) {
    this.reportName = reportName;
  }

  public String getTableActivity() {
    return tableActivity;
  }

  public void setTableActivity(String tableActivity) {
    this.tableActivity = tableActivity;
  }

  public String getTableName() {
    return tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getTableRemark1() {
    return tableRemark1;
  }

  public void setTableRemark1(String tableRemark1) {
    this.tableRemark1 = tableRemark1;
  }

  public String getTableRemark2() {
    return tableRemark2;
  }

  public void setTableRemark2(String tableRemark2) {
    this.tableRemark2 = tableRemark2;
  }

  public String getTableRepottype() {
    return tableRepottype;
  }

  public void setTableRepottype(String tableRepottype) {
    this.tableRepottype = tableRepottype;
  }

  public String getTableTid() {
    return tableTid;
  }

  public void setTableTid(String tableTid) {
    this.tableTid = tableTid;
  }

  public String getViewActivity() {
    return viewActivity;
  }

  public void setViewActivity(String viewActivity) {
    this.viewActivity = viewActivity;
  }

  public String getViewColspan() {
    return viewColspan;
  }

  /**
   * Changing this string leaves colSpan as it is, and setColSpan leaves this string unchanged.
   */
  public void setViewColspan(String viewColspan) {
    this.viewColspan = viewColspan;
  }

  public String getViewDescriptor() {
    return viewDescriptor;
  }

  public void setViewDescriptor(String viewDescriptor) {
    this.viewDescriptor = viewDescriptor;
  }

  public String getViewIid() {
    return viewIid;
  }

  public void setViewIid(String viewIid) {
    this.viewIid = viewIid;
  }

  public String getViewLength() {
    return viewLength;
  }

  public void setViewLength(String viewLength) {
    this.viewLength = viewLength;
  }

  public String getViewName() {
    return viewName;
  }

  public void setViewName(String viewName) {
    this.viewName = viewName;
  }

  public String getViewRemark1() {
    return viewRemark1;
  }

  public void setViewRemark1(String viewRemark1) {
    this.viewRemark1 = viewRemark1;
  }

  public String getViewRemark2() {
    return viewRemark2;
  }

  public void setViewRemark2(String viewRemark2) {
    this.viewRemark2 = viewRemark2;
  }

  public String getViewRiicode() {
    return viewRiicode;
  }

  public void setViewRiicode(String viewRiicode) {
    this.viewRiicode = viewRiicode;
  }

  public String getViewRowspan() {
    return viewRowspan;
  }

  public void setViewRowspan(String viewRowspan) {
    this.viewRowspan = viewRowspan;
  }

  public String getViewType() {
    return viewType;
  }

  public void setViewType(String viewType) {
    this.viewType = viewType;
  }

  public String getViewXsc() {
    return viewXsc;
  }

  public void setViewXsc(String viewXsc) {
    this.viewXsc = viewXsc;
  }

  public String getViewYsc() {
    return viewYsc;
  }

  public void setViewYsc(String viewYsc) {
    this.viewYsc = viewYsc;
  }

  public String getInputDefaultValue() {
    return inputDefaultValue;
  }

  /**
   * Only stores the default; nothing here copies it into value, so value keeps whatever it held.
   */
  public void setInputDefaultValue(String _v) {
    inputDefaultValue = _v;
  }

  public void setAddEnable(boolean addEnable) {
    this.addEnable = addEnable;
  }

  public boolean getAddEnable() {
    return addEnable;
  }

  /**
   * Keeps the given list reference; passing null makes getInputComboValueList return null instead
   * of an empty list.
   */
  public void setInputComboValueList(ArrayList inputComboValueList) {
    this.inputComboValueList = inputComboValueList;
  }

  public ArrayList getInputComboValueList() {
    return inputComboValueList;
  }

  /**
   * Keeps the given map reference; passing null makes getInputComboCodeMap return null.
   */
  public void setInputComboCodeMap(HashMap inputComboCodeMap) {
    this.inputComboCodeMap = inputComboCodeMap;
  }

  public void setEditEnable(boolean editEnable) {
    this.editEnable = editEnable;
  }

  /**
   * Stored as a string with no number or unit check.
   */
  public void setViewHeight(String viewHeight) {
    this.viewHeight = viewHeight;
  }

  public void setViewWidth(String viewWidth) {
    this.viewWidth = viewWidth;
  }

  /**
   * Returns the stored map itself, so changes made by the caller alter this cell's map.
   */
  public HashMap getInputComboCodeMap() {
    return inputComboCodeMap;
  }

  public boolean isEditEnable() {
    return editEnable;
  }

  public String getViewHeight() {
    return viewHeight;
  }

  public String getViewWidth() {
    return viewWidth;
  }

  /**
   * Builds a new instance with the no-argument constructor and copies every field through its
   * setter, so Object.clone is never called and CloneNotSupportedException cannot arise. Strings
   * and primitives end up independent, but the combo list and map are the same objects in both
   * cells.
   */
  public Object clone(){
    // A field added to the class must also be copied below, or the clone keeps that field's
    // default.
    CellAttribute obj = new CellAttribute();
    obj.setAppAid(getAppAid());
    obj.setAppName(getAppName());
    obj.setAppVersion(getAppVersion());
    obj.setAppActivity(getAppActivity());
    obj.setAppRemark1(getAppRemark1());
    obj.setAppRemark2(getAppRemark2());
    obj.setReportName(getReportName());
    obj.setReportBbqlx(getReportBbqlx());
    obj.setTableTid(getTableTid());
    obj.setTableName(getTableName());
    obj.setTableActivity(getTableActivity());
    obj.setTableRepottype(getTableRepottype());
    obj.setTableRemark1(getTableRemark1());
    obj.setTableRemark2(getTableRemark2());
    obj.setViewIid(getViewIid());
    obj.setViewName(getViewName());
    obj.setViewType(getViewType());
    obj.setViewRiicode(getViewRiicode());
    obj.setViewLength(getViewLength());
    obj.setViewActivity(getViewActivity());
    obj.setViewDescriptor(getViewDescriptor());
    obj.setViewXsc(getViewXsc());
    obj.setViewYsc(getViewYsc());
    obj.setViewRowspan(getViewRowspan());
    obj.setViewColspan(getViewColspan());
    obj.setViewRemark1(getViewRemark1());
    obj.setViewRemark2(getViewRemark2());
    obj.setViewHeight(getViewHeight());
    obj.setViewWidth(getViewWidth());
    obj.setInputIid(getInputIid());
    obj.setInputName(getInputName());
    obj.setInputType(getInputType());
    obj.setInputLength(getInputLength());
    obj.setInputDescriptor(getInputDescriptor());
    obj.setInputActivity(getInputActivity());
    obj.setInputDefaultrow(getInputDefaultrow());
    obj.setInputDefaultValue(getInputDefaultValue());
    obj.setInputRemark1(getInputRemark1());
    obj.setInputRemark2(getInputRemark2());
    // Copies the map reference, not its entries: putting a code into the clone's map also changes
    // the original's map, and the list on the next line behaves the same way.
    obj.setInputComboCodeMap(getInputComboCodeMap());
    obj.setInputComboValueList(getInputComboValueList());
    // The clone gets the same row, column and spans, so it sits at the source's position until the
    // caller moves it with setRow and setColumn.
    obj.setRow(getRow());
    obj.setRowSpan(getRowSpan());
    obj.setColumn(getColumn());
    obj.setColSpan(getColSpan());
    // addEnable is read with getAddEnable and editEnable below with isEditEnable, to match their
    // different getter names.
    obj.setAddEnable(getAddEnable());
    obj.setValue(getValue());
    obj.setItemType(getItemType());
    obj.setEditEnable(isEditEnable());
    // Declared as Object, so callers cast the result to CellAttribute.
    return obj;
  }
}
