/*
 * Carries the parameters of every service operation except connTest. The stub passes one instance
 * as its single argument, and Axis's bean serializer writes it through these getter and setter
 * pairs, so renaming a property changes the element sent. Each field is set on its own, and
 * nothing here checks that they agree.
 */
package com.belmevo.bjtax.qysds.client;

/**
 * Request of the report service's operations. loginType is 1 for user-name and password,
 * 0 for certificate login; reportData travels zipped and Base64-encoded.
 */
public class GetQysdsRequest implements java.io.Serializable {
  /**
   * Left unset it is 0, which the type's comment assigns to certificate login, so a password login
   * has to set 1.
   */
  private int loginType;
  private String jsjdm;
  private String password;
  private String clientVersion;
  private String reportType;
  /**
   * getAID keeps the property name AID because the JavaBeans rule leaves a name as it is when its
   * first two letters are capitals; getJsjdm gives jsjdm. The same rule covers CKZD, GZGLXS and
   * JMLX.
   */
  private String AID;
  /**
   * Filled by ZipUtil.compress followed by compressTobase64; base64Tocompress then decompress turn
   * it back into text.
   */
  private String reportData;
  private String nd;
  private String CKZD;
  private String GZGLXS;
  private String JMLX;
  private String bbqlx;
  private String qh;
  private String certificate;
  private String containerName;
  private String zsxlh;
  private String idiographData;

  public GetQysdsRequest() {
  }

  public int getLoginType() {
    return loginType;
  }

  public void setLoginType(int loginType) {
    this.loginType = loginType;
  }

  public String getJsjdm() {
    return jsjdm;
  }

  public void setJsjdm(String jsjdm) {
    this.jsjdm = jsjdm;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getClientVersion() {
    return clientVersion;
  }

  public void setClientVersion(String clientVersion) {
    this.clientVersion = clientVersion;
  }

  public String getReportType() {
    return reportType;
  }

  public void setReportType(String reportType) {
    this.reportType = reportType;
  }

  public String getAID() {
    return AID;
  }

  public void setAID(String AID) {
    this.AID = AID;
  }

  public String getReportData() {
    return reportData;
  }

  public void setReportData(String reportData) {
    this.reportData = reportData;
  }

  public String getNd() {
    return nd;
  }

  public void setNd(String nd) {
    this.nd = nd;
  }

  public String getCKZD() {
    return CKZD;
  }

  public void setCKZD(String CKZD) {
    this.CKZD = CKZD;
  }

  public String getGZGLXS() {
    return GZGLXS;
  }

  public void setGZGLXS(String GZGLXS) {
    this.GZGLXS = GZGLXS;
  }

  public String getJMLX() {
    return JMLX;
  }

  public void setJMLX(String JMLX) {
    this.JMLX = JMLX;
  }

  public String getBbqlx() {
    return bbqlx;
  }

  public void setBbqlx(String bbqlx) {
    this.bbqlx = bbqlx;
  }

  public String getQh() {
    return qh;
  }

  public void setQh(String qh) {
    this.qh = qh;
  }

  public String getCertificate() {
    return certificate;
  }

  public void setCertificate(String certificate) {
    this.certificate = certificate;
  }

  public String getContainerName() {
    return containerName;
  }

  public void setContainerName(String containerName) {
    this.containerName = containerName;
  }

  public String getZsxlh() {
    return zsxlh;
  }

  public void setZsxlh(String zsxlh) {
    this.zsxlh = zsxlh;
  }

  public String getIdiographData() {
    return idiographData;
  }

  public void setIdiographData(String idiographData) {
    this.idiographData = idiographData;
  }
}
