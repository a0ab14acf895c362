/*
 * Mutable holder describing one certificate container: its identifiers, subject and issuer names,
 * department, device, CA and key-usage types, the serial numbers of its signing and encryption
 * keys, a password and an availability flag. Each accessor reads or writes one field directly,
 * with no validation or copying, so any value that is set, null included, comes back unchanged.
 */
package com.fenvavia.certconfig.valuebean;

public class CertContainerObject {

	private String id; //容器ID
	/**
	 * Stored separately from id; nothing in this class ties the two together or keeps them in
	 * step.
	 */
	private String uniqId;
	private String subjectName;//使用者名称
	private String tradeType;//行业类型
	private String deptName;//单位部门名称
	private String issueName;//签发者DN
	private String devType;//设备类型
	private String caType;//CA类型
	private String keyType;//密钥用途
	private String signKeySn;//签名密钥序列号
	private String exchKeySn;//加密密钥序列号

	/**
	 * Only getPassword and setPassword touch this field, and it is returned exactly as it was set.
	 */
	private String password;
	/**
	 * Defaults to false, so a freshly constructed container reads as not available until
	 * setAvailable(true) is called.
	 */
	private boolean available;//是否可用
	/**
	 * Starts null like every String field here and changes only through setUniqIdOid.
	 */
	private String uniqIdOid;
	public boolean isAvailable() {
		return available;
	}
	public String getDeptName() {
		return deptName;
	}
	public String getDevType() {
		return devType;
	}
	public String getExchKeySn() {
		return exchKeySn;
	}
	public String getId() {
		return id;
	}
	public String getIssueName() {
		return issueName;
	}
	public String getKeyType() {
		return keyType;
	}
	public String getSignKeySn() {
		return signKeySn;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public String getTradeType() {
		return tradeType;
	}
	public String getUniqId() {
		return uniqId;
	}
	public String getUniqIdOid() {
		return uniqIdOid;
	}
	public void setAvailable(boolean available) {
		this.available = available;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public void setDevType(String devType) {
		this.devType = devType;
	}
	public void setExchKeySn(String exchKeySn) {
		this.exchKeySn = exchKeySn;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}
	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}
	public void setSignKeySn(String signKeySn) {
		this.signKeySn = signKeySn;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	public void setUniqId(String uniqId) {
		this.uniqId = uniqId;
	}
	public void setUniqIdOid(String uniqIdOid) {
		this.uniqIdOid = uniqIdOid;
	}
	public String getCaType() {
		return caType;
	}
	public String getPassword() {
		return password;
	}
	public void setCaType(String caType) {
		this.caType = caType;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	
	
}
