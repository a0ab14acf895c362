package com.belmevo.bjtax.qysds.service;

import com.belmevo.bjtax.qysds.client.GetQysdsRequest;
import com.belmevo.bjtax.qysds.client.GetQysdsResponse;
import com.belmevo.creports.client.main.util.ZipUtil;
import com.belmevo.creports.xml.bs.WriteReports;
import com.belmevo.creports.xml.reportsInterface;
import com.belmevo.creports.xml.vo.userInfo.APP;
import com.belmevo.creports.xml.vo.userInfo.APPS;
import com.belmevo.creports.xml.vo.userInfo.JBXX;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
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
 * while it runs. Only the user-name login (loginType 1) is served.
 */
public class QysdsService {
  /** Report version of the years the service answers for */
  static final String VERSION = "20090101";
  /** Uploaded data APPS by "computer code,year" */
  static final Map<String, String> uploads = new ConcurrentHashMap<String, String>();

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
      uploads.put(jsjdm + "," + request.getNd(), data);
      StringBuilder digest = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(data.getBytes("UTF-8"))) {
        digest.append(String.format("%02x", b));
      }
      response.setDzyjQmhz(pack("电子原件签名回执\r\n纳税人：" + jbxx(jsjdm, request.getNd()).getNSRMC()
          + "（计算机代码 " + jsjdm + "）\r\n税款年度：" + request.getNd()
          + "\r\n接收时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
          + "\r\n数据摘要（SHA-256）：" + digest + "\r\n"));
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
    if (request.getLoginType() != 1) {
      error(response, "9", "证书登陆尚未开通！");
      return null;
    }
    Properties passwords = new Properties();
    passwords.load(new StringReader(resource("nsrmm.properties")));
    String password = request.getJsjdm() == null ? null : passwords.getProperty(request.getJsjdm());
    if (password == null || !password.equals(request.getPassword())) {
      error(response, "1", "计算机代码或密码错误！");
      return null;
    }
    return request.getJsjdm();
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
