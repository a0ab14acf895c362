/*
 * One year's taxpayer basic information: flat string fields plus seven nested code/name objects
 * (tax authority, relief type, wage form, accounting system, industry, economic type, collection
 * method), each null until set.
 */
package com.belmevo.creports.xml.vo.userInfo;

/**
 * 纳税人基本信息（BBMSF 应报报表表号，以逗号分隔）。
 */
public class JBXX {
	/**
	 * PrepareDataTest shows UserInfo's report list ["1","2"] surviving a write and a read, so by
	 * the class comment it travels here as the single string "1,2".
	 */
	private String _BBMSF;
	private String _XTJB;
	private String _JYDZ;
	private String _SQSPPBH;
	private String _NSRJSJDM;
	private String _NSRSBH;
	private String _NSRMC;
	private String _VERSION;
	/**
	 * In PrepareDataTest the year "2009" set on UserInfo is also the map key the record is read
	 * back under.
	 */
	private String _ND;
	/**
	 * Held as a string, not a boolean; this class does not fix its accepted values.
	 */
	private String _T10READONLY;
	/**
	 * The nested objects are held by reference, so changing one after setting it changes what this
	 * record holds.
	 */
	private SWJGZZJGDM _SWJGZZJGDM;
	private JMLX _JMLX;
	private GZGLXS _GZGLXS;
	private CKZD _CKZD;
	private SSHY _SSHY;
	private SSJJLX _SSJJLX;
	private ZSFS _ZSFS;

	public String getBBMSF() {
		return this._BBMSF;
	}

	public void setBBMSF(String BBMSF) {
		this._BBMSF = BBMSF;
	}

	public String getXTJB() {
		return this._XTJB;
	}

	public void setXTJB(String XTJB) {
		this._XTJB = XTJB;
	}

	public String getJYDZ() {
		return this._JYDZ;
	}

	public void setJYDZ(String JYDZ) {
		this._JYDZ = JYDZ;
	}

	public String getSQSPPBH() {
		return this._SQSPPBH;
	}

	public void setSQSPPBH(String SQSPPBH) {
		this._SQSPPBH = SQSPPBH;
	}

	public String getNSRJSJDM() {
		return this._NSRJSJDM;
	}

	public void setNSRJSJDM(String NSRJSJDM) {
		this._NSRJSJDM = NSRJSJDM;
	}

	public String getNSRSBH() {
		return this._NSRSBH;
	}

	public void setNSRSBH(String NSRSBH) {
		this._NSRSBH = NSRSBH;
	}

	public String getNSRMC() {
		return this._NSRMC;
	}

	public void setNSRMC(String NSRMC) {
		this._NSRMC = NSRMC;
	}

	public String getVERSION() {
		return this._VERSION;
	}

	public void setVERSION(String VERSION) {
		this._VERSION = VERSION;
	}

	public String getND() {
		return this._ND;
	}

	public void setND(String ND) {
		this._ND = ND;
	}

	public String getT10READONLY() {
		return this._T10READONLY;
	}

	public void setT10READONLY(String T10READONLY) {
		this._T10READONLY = T10READONLY;
	}

	public SWJGZZJGDM getSWJGZZJGDM() {
		return this._SWJGZZJGDM;
	}

	public void setSWJGZZJGDM(SWJGZZJGDM vSWJGZZJGDM) {
		this._SWJGZZJGDM = vSWJGZZJGDM;
	}

	public JMLX getJMLX() {
		return this._JMLX;
	}

	public void setJMLX(JMLX vJMLX) {
		this._JMLX = vJMLX;
	}

	public GZGLXS getGZGLXS() {
		return this._GZGLXS;
	}

	public void setGZGLXS(GZGLXS vGZGLXS) {
		this._GZGLXS = vGZGLXS;
	}

	public CKZD getCKZD() {
		return this._CKZD;
	}

	public void setCKZD(CKZD vCKZD) {
		this._CKZD = vCKZD;
	}

	public SSHY getSSHY() {
		return this._SSHY;
	}

	public void setSSHY(SSHY vSSHY) {
		this._SSHY = vSSHY;
	}

	public SSJJLX getSSJJLX() {
		return this._SSJJLX;
	}

	public void setSSJJLX(SSJJLX vSSJJLX) {
		this._SSJJLX = vSSJJLX;
	}

	public ZSFS getZSFS() {
		return this._ZSFS;
	}

	public void setZSFS(ZSFS vZSFS) {
		this._ZSFS = vZSFS;
	}
}
