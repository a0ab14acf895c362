/*
 * Marshals report objects to an indented XML string declared as UTF-8, and encrypts a string with
 * XMLEncrypt before writing it to a file. Its read methods are handed to ReadReports, which hands
 * writing back here, so each operation is implemented in just one of the two classes.
 */
package com.belmevo.creports.xml.bs;

import com.belmevo.creports.xml.XMLEncrypt;
import com.belmevo.creports.xml.reportsInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.XMLException;

/**
 * 生成报文字符串，并加密保存到本地文件。
 */
public class WriteReports implements reportsInterface {

	public Object getEncryptReports(String type, String password, String path) throws IOException {
		return new ReadReports().getEncryptReports(type, password, path);
	}

	public Object getConfigApps(String path) throws IOException {
		return new ReadReports().getConfigApps(path);
	}

	public Object readReport(String type, String xml) throws IOException {
		return new ReadReports().readReport(type, xml);
	}

	public String getXMLStr(Object object) throws IOException {
		// 报文以 UTF-8 声明：加密、压缩时都按 UTF-8 转为字节
		OutputFormat format = new OutputFormat("xml", "UTF-8", true);
		StringWriter out = new StringWriter();
		XMLSerializer ser = new XMLSerializer(out, format);
		try {
			Marshaller marshaller = new Marshaller(ser.asDocumentHandler());
			// Marshalling as a document makes the serializer write a whole document, declaration
			// included.
			marshaller.setMarshalAsDocument(true);
			marshaller.marshal(object);
		} catch (XMLException e) {
			throw new IOException("报文生成错误", e);
		}
		return out.toString();
	}

	public void writeXmlToLocal(String xml, String path, String password) throws IOException {
		// Encryption runs before the file is opened, so a failure there leaves an existing file
		// untouched; opening the stream truncates it.
		byte[] encryptByte = new XMLEncrypt().Encrypt(password, xml);
		FileOutputStream out = new FileOutputStream(path);
		try {
			out.write(encryptByte);
		} finally {
			out.close();
		}
	}
}
