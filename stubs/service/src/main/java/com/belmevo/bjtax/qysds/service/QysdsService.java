package com.belmevo.bjtax.qysds.service;

import com.belmevo.bjtax.qysds.client.GetQysdsRequest;
import com.belmevo.bjtax.qysds.client.GetQysdsResponse;
import com.belmevo.creports.client.main.util.ZipUtil;
import com.belmevo.creports.xml.bs.WriteReports;
import com.belmevo.creports.xml.reportsInterface;
import com.belmevo.creports.xml.vo.userInfo.APP;
import com.belmevo.creports.xml.vo.userInfo.APPS;
import com.belmevo.creports.xml.vo.userInfo.JBXX;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the tax bureau's report web service, a server that cannot be had here. It answers
 * the operations the client's Qysds_WebServicePortStub calls from its own records: the taxpayers
 * (nsrxx.xml: basic information without year; nsrmm.properties: computer code = password) and
 * the formula config of each report version (formula/VERSION.xml). It answers for the current
 * tax year (last year) and the year before, and keeps what is uploaded, per taxpayer and year,
 * while it runs. It serves the user-name login (loginType 1) and the certificate login (loginType
 * 0): a certificate issued by its certificate authority (ca) whose extension 1.2.156.1.8888.176.4
 * holds the computer code of one of its taxpayers; an upload in that mode must carry the
 * certificate's signature of the report data.
 */
public class QysdsService {
  /** Report version of the years the service answers for */
  static final String VERSION = "20090101";
  /** Uploaded data APPS by "computer code,year" */
  static final Map<String, String> uploads = new ConcurrentHashMap<String, String>();
  /** Key store (PKCS#12, password 111111, alias ca) of the authority issuing the taxpayers' certificates */
  static File ca;

  private reportsInterface reports = new WriteReports();

  public GetQysdsResponse login(GetQysdsRequest request) throws IOException {
    GetQysdsResponse response = new GetQysdsResponse();
    String jsjdm = check(request, response);
    if (jsjdm != null) {
      APPS apps = records();
      APP app = apps.getAPP(0);
      int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
      app.setJBXX(new JBXX[] {jbxx(jsjdm, String.valueOf(year)), jbxx(jsjdm, String.valueOf(year - 1))});
      response.setUserInfo(pack(reports.getXMLStr(apps)));
    }
    return response;
  }

  public GetQysdsResponse upload(GetQysdsRequest request) throws Exception {
    GetQysdsResponse response = new GetQysdsResponse();
    String jsjdm = check(request, response);
    if (jsjdm != null) {
      String data;
      try {
        data = ZipUtil.decompress(ZipUtil.base64Tocompress(request.getReportData()));
        reports.readReport("2", data);
      } catch (Exception e) {
        return error(response, "2", "上传的数据不是有效的报表数据！");
      }
      if (request.getLoginType() == 0 && !signed(request, data)) {
        return error(response, "4", "报表数据的数字签名验证未通过，数据未接收！");
      }
      uploads.put(jsjdm + "," + request.getNd(), data);
      StringBuilder digest = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"))) {
        digest.append(String.format("%02x", b));
      }
      response.setDzyjQmhz(pack("电子原件签名回执\r\n纳税人：" + jbxx(jsjdm, request.getNd()).getNSRMC()
          + "（计算机代码 " + jsjdm + "）\r\n税款年度：" + request.getNd()
          + "\r\n接收时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
          + "\r\n数据摘要（SHA-256）：" + digest
          + (request.getLoginType() == 0 ? "\r\n签名证书序列号：" + request.getZsxlh() : "") + "\r\n"));
    }
    return response;
  }

  public GetQysdsResponse download(GetQysdsRequest request) throws IOException {
    GetQysdsResponse response = new GetQysdsResponse();
    String jsjdm = check(request, response);
    if (jsjdm != null) {
      String data = uploads.get(jsjdm + "," + request.getNd());
      if (data == null) {
        return error(response, "3", "服务器上没有您" + request.getNd() + "年度的报表数据！");
      }
      response.setDataApps(pack(data));
    }
    return response;
  }

  public GetQysdsResponse updateFormula(GetQysdsRequest request) throws IOException {
    GetQysdsResponse response = new GetQysdsResponse();
    if (check(request, response) != null) {
      response.setDataApps(pack(resource("formula/" + VERSION + ".xml")));
    }
    return response;
  }

  public GetQysdsResponse connTest() {
    return new GetQysdsResponse();
  }

  /**
   * The computer code of the taxpayer the request logs in as, or null when the login is wrong
   * (the response then carries the error).
   */
  private String check(GetQysdsRequest request, GetQysdsResponse response) throws IOException {
    Properties passwords = new Properties();
    passwords.load(new StringReader(resource("nsrmm.properties")));
    if (request.getLoginType() == 0) {
      X509Certificate cert = certificate(request.getCertificate());
      if (cert == null) {
        error(response, "1", "证书不是本局认可的证书！");
        return null;
      }
      String jsjdm = jsjdm(cert);
      if (jsjdm == null || passwords.getProperty(jsjdm) == null) {
        error(response, "1", "证书中的计算机代码不是本局登记的纳税人！");
        return null;
      }
      return jsjdm;
    }
    String password = request.getJsjdm() == null ? null : passwords.getProperty(request.getJsjdm());
    if (password == null || !password.equals(request.getPassword())) {
      error(response, "1", "计算机代码或密码错误！");
      return null;
    }
    return request.getJsjdm();
  }

  /**
   * The certificate (Base64 DER) when it is issued by the service's authority and within its
   * validity period, else null.
   */
  private X509Certificate certificate(String certificate) {
    try {
      X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
          .generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(certificate)));
      KeyStore store = KeyStore.getInstance("PKCS12");
      InputStream in = new FileInputStream(ca);
      try {
        store.load(in, "111111".toCharArray());
      } finally {
        in.close();
      }
      cert.verify(store.getCertificate("ca").getPublicKey());
      cert.checkValidity();
      return cert;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * The computer code in the extension 1.2.156.1.8888.176.4: an OCTET STRING holding a DER
   * UTF8String, PrintableString or IA5String (of a short, one-byte length), else null.
   */
  private String jsjdm(X509Certificate cert) throws IOException {
    byte[] ext = cert.getExtensionValue("1.2.156.1.8888.176.4");
    if (ext == null || ext.length < 4 || ext[3] != ext.length - 4 || ext[2] != 0x0C && ext[2] != 0x13 && ext[2] != 0x16) {
      return null;
    }
    return new String(ext, 4, ext[3], "UTF-8");
  }

  /**
   * Whether the upload carries the serial of its certificate and the certificate's RSA signature
   * (SHA-1) of the report data, signed as the client's device signs it: the text in the
   * platform's charset.
   */
  private boolean signed(GetQysdsRequest request, String data) {
    try {
      X509Certificate cert = certificate(request.getCertificate());
      Signature signature = Signature.getInstance("SHA1withRSA");
      signature.initVerify(cert);
      signature.update(data.getBytes());
      return cert.getSerialNumber().toString(16).equalsIgnoreCase(request.getZsxlh())
          && signature.verify(Base64.getMimeDecoder().decode(request.getIdiographData()));
    } catch (Exception e) {
      return false;
    }
  }

  private GetQysdsResponse error(GetQysdsResponse response, String errorNo, String errorXX) {
    response.setErrorNo(errorNo);
    response.setErrorXX(errorXX);
    return response;
  }

  /** The taxpayer's basic information for a year */
  private JBXX jbxx(String jsjdm, String nd) throws IOException {
    for (JBXX jbxx : records().getAPP(0).getJBXX()) {
      if (jsjdm.equals(jbxx.getNSRJSJDM())) {
        jbxx.setND(nd);
        jbxx.setVERSION(VERSION);
        return jbxx;
      }
    }
    throw new IOException("没有计算机代码 " + jsjdm + " 的纳税人记录");
  }

  private APPS records() throws IOException {
    return (APPS) reports.readReport("1", resource("nsrxx.xml"));
  }

  private String resource(String name) throws IOException {
    InputStream in = QysdsService.class.getResourceAsStream(name);
    if (in == null) {
      throw new IOException("没有 " + name);
    }
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0;) {
        out.write(buffer, 0, n);
      }
      return new String(out.toByteArray(), "UTF-8");
    } finally {
      in.close();
    }
  }

  private static String pack(String text) throws IOException {
    return ZipUtil.compressTobase64(ZipUtil.compress(text));
  }
}
