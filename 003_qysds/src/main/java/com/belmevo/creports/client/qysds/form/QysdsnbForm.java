/*
 * Holds the state of the annual income-tax report screen, which user actions change: the report
 * tree and selected node, the report, data and check-result maps, user details, and flags for
 * download, upload and a running task. Most members are plain getters and setters. getJmlxdm and
 * getT10ReadonlyHC read the UserInfo stored in jbxxMap under the app id and the current year, so
 * setJbxxMap and setYear must be called before either of them.
 */
package com.belmevo.creports.client.qysds.form;

import com.belmevo.bjtax.qysds.framework.Table.CTable;
import com.belmevo.bjtax.qysds.framework.base.BaseForm;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.qysds.QysdsnbConstant;
import com.belmevo.creports.data.model.UserInfo;

import java.util.HashMap;

/**
 * 存放用户通过查询条件Form提交的查询信息；
 * 存放查询做出的树
 * 以及点击树节点后选择的节点值；
 * 存放查询做出的表；
 * 对于用户的任何操作，均对本类中的信息进行修改；
 *
 *
 * <p>Title: QysdsnbForm </p>
 *
 * <p>Description: QysdsnbForm</p>
 */
public class QysdsnbForm extends BaseForm{

  /**
   * The string fields start as empty strings, not null, so their getters return "" until set.
   * year, tid, version and backmap start as null.
   */
  private String ywts = new String();//错误信息提示
  /**
   * Keyed by app id. Each value is itself a HashMap from year to UserInfo, which is how getJmlxdm
   * and getT10ReadonlyHC read it.
   */
  private HashMap jbxxMap = new HashMap();//基本信息
  private HashMap reportMap = new HashMap();//log,报表框架数据
  private HashMap dataMap = new HashMap(); //报表配置文件
  private HashMap checkMap = new HashMap();//审核结果
  private CTable ctable;//报表树
  private String jsjdm = new String();//计算机代码
  private String nsrmc = new String();//登录用户名称
  private String jmlxdm = new String();// 根据jbxx中的SSJMLX求得，用以描述纳税人减免类型
  private String TName = new String();//选择的树节点名称
  private String skssksrq = new String();//所得税实际开始日期
  private String selectedType = new String();//纳税人选择类型
  private String year;//当前用户的年度
  private String tid;//选择的树节点id
  private String version;//版本
  private HashMap backmap;//back容器中的数据
  private int xzbm;//客户选择的性质编码
  private boolean downloadcheck;
  private boolean uploadcheck;
  public boolean isExecuting; //判断是否正在执行月报返回数据
  
  public QysdsnbForm(){
  }

  public String getYwts() {
    return ywts;
  }

  public void setYwts(String ywts) {
    this.ywts = ywts;
  }

  public int getXzbm(){
    return xzbm;
  }

  public void setXzbm(int xzbm){
    this.xzbm = xzbm;
  }

  public HashMap getBackmap(){
    return backmap;
  }

  public void setBackmap(HashMap backmap){
    this.backmap = backmap;
  }

  public void setJbxxMap(HashMap jbxxMap){
    this.jbxxMap = jbxxMap;
  }

  public HashMap getJbxxMap(){
    return jbxxMap;
  }

  public void setReportMap(HashMap reportMap){
    this.reportMap = reportMap;
  }

  public HashMap getReportMap(){
    return reportMap;
  }

  public String getYear(){
    return year;
  }

  public void setYear(String year){
    this.year = year;
  }

  public String getTid(){
    return tid;
  }

  public void setTid(String tid){
    this.tid = tid;
  }

  public String getVersion(){
    return version;
  }

  public void setVersion(String version){
    this.version = version;
  }

  public HashMap getDataMap(){
    return dataMap;
  }

  public void setDataMap(HashMap dataMap){
    this.dataMap = dataMap;
  }

  public void setCheckMap(HashMap checkMap){
    this.checkMap = checkMap;
  }

  public HashMap getCheckMap(){
    return checkMap;
  }

  public void setCTable(CTable ctable){
    this.ctable = ctable;
  }

  public CTable getCTable(){
    return ctable;
  }

  public void setJsjdm(String jsjdm){
    this.jsjdm = jsjdm;
  }

  public String getJsjdm(){
    return jsjdm;
  }

  public void setNsrmc(String nsrmc){
    this.nsrmc = nsrmc;
  }

  public String getNsrmc(){
    return nsrmc;
  }

  public void setTName(String TName){
    this.TName = TName;
  }

  public String getTName(){
    return TName;
  }

  public void setSkssksrq(String skssksrq){
    this.skssksrq = skssksrq;
  }

  public String getSkssksrq(){
    return skssksrq;
  }

  public void setSelectedType(String selectedType){
    this.selectedType = selectedType;
  }

  public void setUploadcheck(boolean uploadcheck){
    this.uploadcheck = uploadcheck;
  }

  public void setDownloadcheck(boolean downloadcheck){
    this.downloadcheck = downloadcheck;
  }

  public String getSelectedType(){
    return selectedType;
  }

  public boolean getUploadcheck(){
    return uploadcheck;
  }

  public boolean getDownloadcheck(){
    return downloadcheck;
  }
  
  
  
  /**
   * Returns the user's jmlx code. It returns an empty string when no UserInfo is stored for the
   * current year, or when that user's app activity is not ACTIVITY. The entry for
   * OPERATION_AID_QYSDSNB must be present, because its inner map is cast and used without a null
   * check.
   */
  public String getJmlxdm(){
  	String str="";
  	MainConstant mainconstant=new MainConstant();
    
  	//用户信息
  	UserInfo userinfo = null;
  	String currentAppType=QysdsnbConstant.OPERATION_AID_QYSDSNB; //默认企业所得税
    // For example, with the year set to Y, this looks up jbxxMap.get("001").get(Y).
    userinfo = (UserInfo)
        ( (HashMap)getJbxxMap().get(currentAppType)).get(getYear());
    if(userinfo!=null&&userinfo.getAppActivity().equals(QysdsnbConstant.ACTIVITY)){
    	str=userinfo.getJmlxCode();
    }
    return str;
  }
  
  /**
   * Uses the same lookup and activity check as getJmlxdm but returns the user's T10READONLY value,
   * or an empty string.
   */
  public String getT10ReadonlyHC(){
  	String str="";
  	MainConstant mainconstant=new MainConstant();
    
  	//用户信息
  	UserInfo userinfo = null;
  	String currentAppType=QysdsnbConstant.OPERATION_AID_QYSDSNB; //默认企业所得税
    userinfo = (UserInfo)
        ( (HashMap)getJbxxMap().get(currentAppType)).get(getYear());
    if(userinfo!=null&&userinfo.getAppActivity().equals(QysdsnbConstant.ACTIVITY)){
    	str=userinfo.getT10READONLY();
    }
    return str;
  }

  /**
   * Sets the public isExecuting field, which getIsExecute reads back.
   */
  public void setIsExecute(boolean b){
    this.isExecuting = b;
  }

  public boolean getIsExecute(){
    return this.isExecuting;
  }
  
}
