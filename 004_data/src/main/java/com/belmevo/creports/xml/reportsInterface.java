package com.belmevo.creports.xml;

import java.io.IOException;

/**
 * 报文读写接口。报文类型："0" 配置报文（含公式），"1" 纳税人基本信息，"2" 报表数据。
 */
public interface reportsInterface {

	/** 读取加密的本地报文（基本信息或数据）；密码不对或不是本程序的文件时返回 null */
	public Object getEncryptReports(String type, String password, String path) throws IOException;

	/** 读取明文的配置报文 */
	public Object getConfigApps(String path) throws IOException;

	/** 将报文字符串转换为报文对象 */
	public Object readReport(String type, String xml) throws IOException;

	/** 将报文对象转换为报文字符串 */
	public String getXMLStr(Object object) throws IOException;

	/** 将报文字符串加密后写入本地文件 */
	public void writeXmlToLocal(String xml, String path, String password) throws IOException;
}
