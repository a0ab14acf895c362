/*
 * Holds the proxy settings entered on the panel as strings, port included, so any parsing of the
 * port is left to the code that reads the form. Each field starts as an empty string, so a getter
 * returns null only after a setter was given null.
 */
package com.belmevo.creports.client.proxy.form;

import com.belmevo.bjtax.qysds.framework.base.BaseForm;

/**
 * Form of the proxy settings panel: the proxy type and the values of its fields.
 */
public class ProxyForm extends BaseForm {
  private String proxymode = new String(); // 代理类型
  private String address = new String(); // 代理主机
  private String port = new String(); // 代理端口
  private String username = new String(); // 代理用户名
  private String userpass = new String(); // 代理密码
  private String field = new String(); // 域

  public String getProxymode() {
    return proxymode;
  }

  public void setProxymode(String _proxymode) {
    proxymode = _proxymode;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String _address) {
    address = _address;
  }

  public String getPort() {
    return port;
  }

  public void setPort(String _port) {
    port = _port;
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String _username) {
    username = _username;
  }

  public String getUserpass() {
    return userpass;
  }

  public void setUserpass(String _userpass) {
    userpass = _userpass;
  }

  public String getField() {
    return field;
  }

  public void setField(String _field) {
    field = _field;
  }
}
