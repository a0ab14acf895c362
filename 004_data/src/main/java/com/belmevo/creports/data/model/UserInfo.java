/*
 * Mutable holder for one taxpayer's basic information plus the application it is filed under.
 * Every String field starts as a new empty string and bbmsf as an empty ArrayList, so getters
 * return null only if a setter was given null. PrepareApps.getReportNsrJbxx reads these values one
 * by one. It flattens bbmsf into a single string with StringUtil.ListToString and wraps each
 * Code/Name pair in its own nested element under JBXX, while the five app fields go onto the
 * enclosing APP.
 */
package com.belmevo.creports.data.model;

import java.util.ArrayList;

/**
 * 用户基本数据信息对象 
 *
 */
public class UserInfo {
	
	/**
	 * The application fields are copied onto the APP element, so each UserInfo under one app key
	 * overwrites the values set by the previous one.
	 */
	private String appAid = new String();

	private String appName = new String();

	private String appActivity = new String();

	private String appRemark1 = new String();

	private String appRemark2= new String();

	private String nsrjsjdm= new String();

	private String nsrsbh= new String();

	private String nsrmc= new String();

	private String jbxxVersion= new String();

	private String nd= new String();

	private String sqspbh= new String();

	/**
	 * The five zsfs fields are grouped into one ZSFS element that carries the code, name, DL, DE
	 * and CYL parts.
	 */
	private String zsfsCode= new String();

	private String zsfsName= new String();

	private String zsfsDl= new String();

	private String zsfsCyl= new String();

	private String zsfsDe= new String();

	/**
	 * Each Code/Name pair from here down (ssjjlx, sshy, ckzd, gzglxs, jmlx, swjgzzjgdm) becomes
	 * one nested element holding both values.
	 */
	private String ssjjlxCode= new String();

	private String ssjjlxName= new String();

	private String jydz= new String();

	private String sshyCode= new String();

	private String sshyName= new String();

	private String ckzdCode= new String();

	private String ckzdName= new String();

	private String gzglxsCode= new String();

	private String gzglxsName= new String();

	private String jmlxCode= new String();

	private String jmlxName= new String();

	private String xtjb= new String();

	private String swjgzzjgdmCode= new String();

	private String swjgzzjgdmName= new String();

	/**
	 * Raw ArrayList shared by reference: setBbmsf keeps the given list object and getBbmsf hands
	 * it back, so a change made through either side is seen by the other. getReportNsrJbxx turns
	 * it into one string with StringUtil.ListToString.
	 */
	private ArrayList bbmsf = new ArrayList();

	/**
	 * getReportNsrJbxx does not read this field, so its value never reaches the generated JBXX
	 * element.
	 */
	private String T10READONLY= new String();
	
	
	/**
	 * The accessors spell the suffix as AID while the field is appAid, so callers must use
	 * setAppAID and getAppAID.
	 */
	public void setAppAID(String appAid) {
		this.appAid = appAid;
	}

	public String getAppAID() {
		return appAid;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}
	
	/**
	 * getReportNsrJbxx copies this value to the VERSION attribute of JBXX, not to the APP.
	 */
	public String getJbxxVersion() {
		return jbxxVersion;
	}

	public void setJbxxVersion(String jbxxversion) {
		this.jbxxVersion = jbxxversion;
	}

	public void setAppActivity(String appActivity) {
		this.appActivity = appActivity;
	}

	public String getAppActivity() {
		return appActivity;
	}

	public void setAppRemark1(String appRemark1) {
		this.appRemark1 = appRemark1;
	}

	public String getAppRemark1() {
		return appRemark1;
	}

	public void setAppRemark2(String appRemark2) {
		this.appRemark2 = appRemark2;
	}

	public String getAppRemark2() {
		return appRemark2;
	}
	
	public void setNsrjsjdm(String nsrjsjdm) {
		this.nsrjsjdm = nsrjsjdm;
	}

	public String getNsrjsjdm() {
		return nsrjsjdm;
	}
	
	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}
	
	public String getNsrsbh() {
		return nsrsbh;
	}
	
	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}
	
	public String getNsrmc() {
		return nsrmc;
	}
	
	public void setNd(String nd) {
		this.nd = nd;
	}
	
	public String getNd() {
		return nd;
	}
	
	/**
	 * getReportNsrJbxx passes this value to JBXX through setSQSPPBH, whose name is spelled
	 * differently from this field.
	 */
	public void setSqspbh(String sqspbh) {
		this.sqspbh = sqspbh;
	}
	
	public String getSqspbh() {
		return sqspbh;
	}
	
	public void setZsfsCode(String zsfsCode) {
		this.zsfsCode = zsfsCode;
	}
	
	public String getZsfsCode() {
		return zsfsCode;
	}
	
	public void setZsfsName(String zsfsName) {
		this.zsfsName = zsfsName;
	}
	
	public String getZsfsName() {
		return zsfsName;
	}
	
	public void setZsfsDl(String zsfsDl) {
		this.zsfsDl = zsfsDl;
	}
	
	public String getZsfsDl() {
		return zsfsDl;
	}
	
	public void setZsfsCyl(String zsfsCyl) {
		this.zsfsCyl = zsfsCyl;
	}
	
	public String getZsfsCyl() {
		return zsfsCyl;
	}
	
	public void setZsfsDe(String zsfsDe) {
		this.zsfsDe = zsfsDe;
	}
	
	public String getZsfsDe() {
		return zsfsDe;
	}
	
	public void setSsjjlxCode(String ssjjlxCode) {
		this.ssjjlxCode = ssjjlxCode;
	}
	
	public String getSsjjlxCode() {
		return ssjjlxCode;
	}
	
	
	public void setSsjjlxName(String ssjjlxName) {
		this.ssjjlxName = ssjjlxName;
	}
	
	public String getSsjjlxName() {
		return ssjjlxName;
	}
	
	public void setJydz(String jydz) {
		this.jydz = jydz;
	}
	
	public String getJydz() {
		return jydz;
	}
	
	public void setSshyCode(String sshyCode) {
		this.sshyCode = sshyCode;
	}
	
	public String getSshyCode() {
		return sshyCode;
	}
	
	public void setSshyName(String sshyName) {
		this.sshyName = sshyName;
	}
	
	public String getSshyName() {
		return sshyName;
	}
	
	public void setCkzdCode(String ckzdCode) {
		this.ckzdCode = ckzdCode;
	}
	
	public String getCkzdCode() {
		return ckzdCode;
	}
	
	public void setCkzdName(String ckzdName) {
		this.ckzdName = ckzdName;
	}
	
	public String getCkzdName() {
		return ckzdName;
	}
	
	public void setGzglxsCode(String gzglxsCode) {
		this.gzglxsCode = gzglxsCode;
	}
	
	public String getGzglxsCode() {
		return gzglxsCode;
	}
	
	public void setGzglxsName(String gzglxsName) {
		this.gzglxsName = gzglxsName;
	}
	
	public String getGzglxsName() {
		return gzglxsName;
	}
	
	public void setJmlxCode(String jmlxCode) {
		this.jmlxCode = jmlxCode;
	}
	
	public String getJmlxCode() {
		return jmlxCode;
	}
	
	public void setJmlxName(String jmlxName) {
		this.jmlxName = jmlxName;
	}
	
	public String getJmlxName() {
		return jmlxName;
	}
	
	public void setXtjb(String xtjb) {
		this.xtjb = xtjb;
	}
	
	public String getXtjb() {
		return xtjb;
	}
	
	public void setSwjgzzjgdmCode(String swjgzzjgdmCode) {
		this.swjgzzjgdmCode = swjgzzjgdmCode;
	}
	
	public String getSwjgzzjgdmCode() {
		return swjgzzjgdmCode;
	}
	
	public void setSwjgzzjgdmName(String swjgzzjgdmName) {
		this.swjgzzjgdmName = swjgzzjgdmName;
	}
	
	public String getSwjgzzjgdmName() {
		return swjgzzjgdmName;
	}
	
	/**
	 * Replaces the whole list object instead of copying its elements.
	 */
	public void setBbmsf(ArrayList bbmsf) {
		this.bbmsf = bbmsf;
	}
	
	public ArrayList getBbmsf() {
		return bbmsf;
	}
	
	public String getT10READONLY() {
		return T10READONLY;
	}

	public void setT10READONLY(String t10readonly) {
		this.T10READONLY = t10readonly;
	}
	

}
