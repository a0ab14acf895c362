/*
 * Reads the three message kinds with Castor. Encrypted local files are decrypted with XMLDecrypt
 * and then unmarshalled into the root class chosen by type, while the configuration file is
 * unmarshalled straight from its bytes. Building strings and saving files are handed to
 * WriteReports.
 */
package com.belmevo.creports.xml.bs;

import com.belmevo.creports.xml.XMLDecrypt;
import com.belmevo.creports.xml.reportsInterface;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLException;
import org.xml.sax.InputSource;

/**
 * 读取报文：本地加密文件、明文配置文件和报文字符串。
 */
public class ReadReports implements reportsInterface {

	public Object getEncryptReports(String type, String password, String path) throws IOException {
		InputStream in = new FileInputStream(path);
		String xml;
		try {
			xml = new XMLDecrypt().Decrypte(password, in);
		} finally {
			in.close();
		}
		// Null from decryption covers a wrong password, a foreign file and a read error alike, and
		// is passed on as null rather than thrown.
		if (xml == null) {
			return null;
		}
		return readReport(type, xml);
	}

	public Object getConfigApps(String path) throws IOException {
		// 按字节流读取，由报文头声明的编码解码
		InputStream in = new FileInputStream(path);
		try {
			return Unmarshaller.unmarshal(com.belmevo.creports.xml.vo.config.APPS.class, new InputSource(in));
		} catch (XMLException e) {
			throw new IOException("配置报文解析错误：" + path, e);
		} finally {
			in.close();
		}
	}

	public Object readReport(String type, String xml) throws IOException {
		try {
			// Types 0, 1 and 2 select the config, user-info and data root classes; any other type
			// throws IllegalArgumentException, which is not turned into an IOException.
			return Unmarshaller.unmarshal(getAppsClass(type), new StringReader(xml));
		} catch (XMLException e) {
			throw new IOException("报文解析错误", e);
		}
	}

	public String getXMLStr(Object object) throws IOException {
		return new WriteReports().getXMLStr(object);
	}

	public void writeXmlToLocal(String xml, String path, String password) throws IOException {
		new WriteReports().writeXmlToLocal(xml, path, password);
	}

	/**
	 * 报文类型对应的根元素类
	 */
	private Class getAppsClass(String type) {
		if ("0".equals(type)) {
			return com.belmevo.creports.xml.vo.config.APPS.class;
		} else if ("1".equals(type)) {
			return com.belmevo.creports.xml.vo.userInfo.APPS.class;
		} else if ("2".equals(type)) {
			return com.belmevo.creports.xml.vo.data.APPS.class;
		}
		throw new IllegalArgumentException("未知的报文类型：" + type);
	}
}
