package com.belmevo.bjtax.qysds.client;

/**
 * Answer of the report service's operations: errorNo is null on success, errorXX is the message
 * otherwise; userInfo, dataApps and dzyjQmhz travel zipped and Base64-encoded.
 */
public class GetQysdsResponse implements java.io.Serializable {
  /**
   * As in the request, each get/set pair maps to one element of the reply, so renaming a pair
   * changes what is read.
   */
  private String errorNo;
  private String errorXX;
  private String userInfo;
  private String dataApps;
  private String dzyjQmhz;

  /**
   * Needed by the bean deserializer, which creates the reply before filling it.
   */
  public GetQysdsResponse() {
  }

  public String getErrorNo() {
    return errorNo;
  }

  public void setErrorNo(String errorNo) {
    this.errorNo = errorNo;
  }

  public String getErrorXX() {
    return errorXX;
  }

  public void setErrorXX(String errorXX) {
    this.errorXX = errorXX;
  }

  public String getUserInfo() {
    return userInfo;
  }

  public void setUserInfo(String userInfo) {
    this.userInfo = userInfo;
  }

  public String getDataApps() {
    return dataApps;
  }

  public void setDataApps(String dataApps) {
    this.dataApps = dataApps;
  }

  public String getDzyjQmhz() {
    return dzyjQmhz;
  }

  public void setDzyjQmhz(String dzyjQmhz) {
    this.dzyjQmhz = dzyjQmhz;
  }
}
