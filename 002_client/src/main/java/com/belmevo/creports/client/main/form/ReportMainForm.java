/*
 * A plain holder for the state of the main client window: the taxpayer's identity and
 * basic-information map, the filing year, the login type and credentials, the update and service
 * URLs, the certificate store path, the proxy settings and flags for login, download and upload
 * results. ReportMainFrame creates one instance and hands it to ReportMainListener, so the frame
 * and the listener read and write the same object. No setter validates or converts its argument.
 */
package com.belmevo.creports.client.main.form;

import com.belmevo.bjtax.qysds.framework.base.BaseForm;

import java.util.HashMap;

public class ReportMainForm extends BaseForm {

    /**
     * Holds no value of its own until setOperationType is called; before that getOperationType
     * returns 0, and no range is enforced.
     */
    private int operationType;
    /**
     * Most String fields start as an empty string, so their getters never return null before a
     * setter runs; loginType, propertiesUrl, serviceUrl and ca_jks_path have no initializer and
     * return null until set.
     */
    private String jsjdm = new String(); // 纳税人识别号、身份证号
    private String nsrmc = new String(); // 纳税人名称
    private String nsrsbh = new String(); // 纳税人识别号、身份证号
    /**
     * A raw HashMap, so keys and values of any type are accepted and callers must cast what they
     * read back.
     */
    private HashMap jbxxMap = new HashMap(); // 纳税人基本信息
    private String nd = new String(); //申报年度
    private String version = new String();
    private String loginType; //登录类型
    private String loginPath = new String(); //外网登录请求路径
    private String password = new String();
    /**
     * Read and written only through setIsDownload and getIsDownload; like the other boolean flags
     * it starts as false.
     */
    private boolean isDowlond; //是否下载
    private boolean isLoginSuccess; //是否登录成功(区分首次登录还是第二次登录)
    private String propertiesUrl; // 在线更新配置文件路径
    private String serviceUrl;
    private String ca_jks_path; // 认证证书路径
    /**
     * downloadcheck and uploadcheck both start as false and change only through their setters.
     */
    private boolean downloadcheck; //从服务器端是否所有报表都下载成功
    private boolean uploadcheck;
    private String clientVersion = new String(); // 客户端版本号

    /**
     * Proxy settings, including the port, are kept as text; nothing here parses or checks them.
     */
    private String proxyHost = new String();
    private String proxyPort = new String();
    private String proxyUsername = new String();
    private String proxyPwd = new String();
    private String proxyField = new String();
    private String localLoginType = new String();

    /** 代理类型 */
    private String proxyType = new String();

    public ReportMainForm() {
    }

    public void setOperationType(int _operationType) {
        operationType = _operationType;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to that map show through
     * getJbxxMap; passing null makes getJbxxMap return null.
     */
    public void setJbxxMap(HashMap _jbxxMap) {
        jbxxMap = _jbxxMap;
    }

    public HashMap getJbxxMap() {
        return jbxxMap;
    }

    /**
     * version and clientVersion are separate fields with separate setters; setting one leaves the
     * other unchanged.
     */
    public void setVersion(String ver) {
        version = ver;
    }

    public void setLoginType(String type) {
        loginType = type;
    }

    public void setJsjdm(String _jsjdm) {
        jsjdm = _jsjdm;
    }

    public void setND(String _nd) {
        nd = _nd;
    }

    public void setNsrmc(String _nsrmc) {
        nsrmc = _nsrmc;
    }

    public String getVersion() {
        return version;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getJsjdm() {
        return jsjdm;
    }

    public String getND() {
        return nd;
    }

    public String getNsrmc() {
        return nsrmc;
    }

    public void setLoginPath(String _path) {
        loginPath = _path;
    }

    public String getLoginPath() {
        return loginPath;
    }

    public void setPassword(String _password) {
        password = _password;
    }

    public String getPassword() {
        return password;
    }

    public void setIsDownload(boolean flag) {
        isDowlond = flag;
    }

    public boolean getIsDownload() {
        return isDowlond;
    }

    public void setIsLoginSuccess(boolean flag) {
        isLoginSuccess = flag;
    }

    public boolean getIsLoginSuccess() {
        return isLoginSuccess;
    }

    /**
     * The URL-suffixed accessors map onto the propertiesUrl field.
     */
    public void setPropertiesURL(String url)
    {
        propertiesUrl = url;
    }

    public void setUploadcheck(boolean upload)
    {
        uploadcheck=upload;
    }

    public void setDownloadcheck(boolean download)
    {
        downloadcheck=download;
    }

    public void setCa_jks_path(String val)
    {
        ca_jks_path = val;
    }

    public void setClientVersion(String s) {
        this.clientVersion = s;
    }

    public String getPropertiesURL()
    {
        return propertiesUrl;
    }

    public boolean getUploadcheck()
    {
        return uploadcheck;
    }

    public boolean getDownloadcheck()
    {
        return downloadcheck;
    }

    public String getCa_jks_path()
    {
        return ca_jks_path;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public void setLocalLoginType(String localLoginType)
    {
        this.localLoginType = localLoginType;
    }

    public String getLocalLoginType()
    {
        return localLoginType;
    }

    public void setNsrsbh(String _nsrsbh) {
        nsrsbh = _nsrsbh;
    }

    public String getNsrsbh() {
        return nsrsbh;
    }

    public void setProxyField(String proxyField) {
        this.proxyField = proxyField;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setProxyPwd(String proxyPwd) {
        this.proxyPwd = proxyPwd;
    }

    public void setProxyUsername(String proxyUsername) {
        this.proxyUsername = proxyUsername;
    }

    public String getProxyField() {
        return proxyField;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public String getProxyPwd() {
        return proxyPwd;
    }

    public String getProxyUsername() {
        return proxyUsername;
    }

    public void setProxyType(String proxyType) {
        this.proxyType = proxyType;
    }

    public String getProxyType() {
        return proxyType;
    }
    /**
     * setServiceURL and getServiceURL are the only way to reach serviceUrl, which stays null until
     * set.
     */
    public void setServiceURL(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

    public String getServiceURL() {
		return serviceUrl;
	}
}
