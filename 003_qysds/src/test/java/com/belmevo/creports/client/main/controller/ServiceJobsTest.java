/*
 * Runs the service jobs in user-name mode. Each test gets a fresh WorkDir whose provider address
 * is a free local port, a QysdsServer started on that directory, and a frame with a logged-in
 * local user. serverLogin fills the taxpayer code and password into the frame's fields and presses
 * 登陆. The tests check the messages DialogDriver collects and the files under data/张三 and config/.
 * The upload test also asks the service directly, through the generated client, for what it
 * stored. The proxy test stops the server partway through to see both results of 测试.
 */
package com.belmevo.creports.client.main.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevo.bjtax.qysds.client.GetQysdsRequest;
import com.belmevo.bjtax.qysds.client.Qysds_WebServiceLocator;
import com.belmevo.bjtax.qysds.client.Qysds_WebServicePortStub;
import com.belmevo.bjtax.qysds.framework.Table.CTable;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.service.QysdsServer;
import com.belmevo.creports.client.DialogDriver;
import com.belmevo.creports.client.LocalUser;
import com.belmevo.creports.client.WorkDir;
import com.belmevo.creports.client.main.MainConstant;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.main.util.ZipUtil;
import com.belmevo.creports.client.proxy.ui.ProxyPanel;
import com.belmevo.creports.client.qysds.form.QysdsnbForm;
import com.belmevo.creports.client.qysds.ui.QysdsnbPanel;

import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs that talk to the tax bureau's service in user-name mode (initialise, upload, download,
 * update the formulas, test the proxy settings), through ReportMainListener, against the service
 * stand-in on a free local port, by a new local user.
 */
public class ServiceJobsTest {
  /**
   * YEAR comes from the client's own helper, so the data paths and the direct service request use
   * the same year the client does.
   */
  private static final String YEAR = CommonUtil.getCurSKYear();
  private static final String JSJDM = "10000001";
  private static final String PASSWORD = "hd123456";

  private File dir;
  private QysdsServer server;
  private String url;
  private ReportMainFrame frame;

  @Before
  public void setUp() throws Exception {
    dir = WorkDir.create();
    url = WorkDir.freeProviderUrl(dir);
    server = QysdsServer.start(dir, new File("../stubs/service/service.p12"));

    frame = new ReportMainFrame();
    LocalUser.registerAndLogin(frame, null);
  }

  @After
  public void tearDown() throws Exception {
    server.stop();
    frame.dispose();
    WorkDir.remove(dir);
  }

  /** Fills in the service login dialog and presses its user-name 登陆 */
  private DialogDriver.Handler serverLogin(String password) {
    return d -> {
      // The fields belong to the frame, not to d; only the button press goes through the dialog.
      frame.getJsjdmField().setText(JSJDM);
      frame.getJsjdmPwd().setText(password);
      DialogDriver.press("登陆").handle(d);
    };
  }

  /** Runs the menu item with the given text */
  private List<String> menu(String text, DialogDriver.Handler... handlers) throws Exception {
    return DialogDriver.menu(frame, text, handlers);
  }

  /** 初始化 with the right password, then 企业所得税年报 */
  private void initAndOpen() throws Exception {
    menu("初始化", DialogDriver.press(null), serverLogin(PASSWORD));
    menu("企业所得税年报");
  }

  private QysdsnbPanel panel() {
    return (QysdsnbPanel) frame.getCurPanel();
  }

  private CTable table() {
    return ((QysdsnbForm) panel().getForm()).getCTable();
  }

  private List<String> press(AbstractButton button) throws Exception {
    return DialogDriver.run(button::doClick);
  }

  @Test
  public void initialiseLogsInToTheServiceAndSavesTheTaxpayersInfo() throws Exception {
    // A wrong password brings a refusal message and then the login dialog again, which 退出 closes.
    assertEquals(Arrays.asList("初始化将清空当前用户保存到本地的报表数据，请确认是否初始化?", "初始化", "计算机代码或密码错误！", "初始化"),
        menu("初始化", DialogDriver.press(null), serverLogin("wrong"), DialogDriver.press(null), DialogDriver.press("退出")));
    assertFalse(new File(dir, "data/张三/creportsjbxx_qysds.xml").exists());

    assertEquals(Arrays.asList("初始化将清空当前用户保存到本地的报表数据，请确认是否初始化?", "初始化", "本地信息载入成功！"),
        menu("初始化", DialogDriver.press(null), serverLogin(PASSWORD)));
    assertTrue(new File(dir, "data/张三/creportsjbxx_qysds.xml").isFile());
    // After a successful login, the form's service URL uses https.
    assertTrue(frame.getMainForm().getServiceURL().startsWith("https://"));
    assertEquals(Arrays.asList(), menu("企业所得税年报"));
    assertEquals("申请审批表编号：HD2009000001", panel().getSpbhLabel().getText());
  }

  @Test
  public void initialiseClearsTheSavedTablesOnlyWhenItLogsIn() throws Exception {
    initAndOpen();
    table().setValueAt("1000", 1, 3);
    press(panel().getBcBtn());
    File data = new File(dir, "data/张三/qysds/" + YEAR + "/creportsdata_qysds.xml");
    // Closing the login window with WINDOW_CLOSING, and leaving it with 退出, both cancel the
    // initialise, so the saved table must survive. Only the successful login that follows deletes
    // it.
    menu("初始化", DialogDriver.press(null), d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
    menu("初始化", DialogDriver.press(null), DialogDriver.press("退出"));
    assertTrue(data.isFile());
    menu("初始化", DialogDriver.press(null), serverLogin(PASSWORD));
    assertFalse(data.exists());
  }

  @Test
  public void uploadSendsTheSavedTablesToTheService() throws Exception {
    initAndOpen();
    table().setValueAt("1000", 1, 3);
    assertEquals(Arrays.asList("保存成功！"), press(panel().getBcBtn()));
    assertEquals(Arrays.asList("上传数据", "数据上传成功！"), menu("上传数据 (U)", serverLogin(PASSWORD)));

    GetQysdsRequest request = new GetQysdsRequest();
    // The request is filled the way the client's form login fills it: login type, code, password
    // and year. The data in the answer is base64 of compressed content, so it is decoded and
    // decompressed before the check.
    request.setLoginType(MainConstant.LOGIN_TYPE_FORM);
    request.setJsjdm(JSJDM);
    request.setPassword(PASSWORD);
    request.setNd(YEAR);
    Qysds_WebServicePortStub stub = (Qysds_WebServicePortStub) new Qysds_WebServiceLocator()
        .getQysds_WebServicePort(new URL("http://" + url));
    String kept = ZipUtil.decompress(ZipUtil.base64Tocompress(stub.download(request).getDataApps()));
    assertTrue(kept, kept.contains("<VALUE>1000</VALUE>") && kept.contains("营业收入"));
  }

  @Test
  public void downloadBringsBackWhatWasUploaded() throws Exception {
    initAndOpen();
    // Before any upload, the service has no data for the year, and the download job reports
    // exactly that.
    assertEquals(Arrays.asList("下载数据", "服务器上没有您" + YEAR + "年度的报表数据！"),
        menu("下载数据 (D)", serverLogin(PASSWORD)));

    table().setValueAt("1000", 1, 3);
    press(panel().getBcBtn());
    // 1000 is uploaded, then 2000 is saved locally, so only a real download can bring 1000 back
    // into the cell.
    menu("上传数据 (U)", serverLogin(PASSWORD));
    table().setValueAt("2000", 1, 3);
    press(panel().getBcBtn());
    assertEquals(Arrays.asList("下载数据", "下载完成！"), menu("下载数据 (D)", serverLogin(PASSWORD)));
    assertEquals("1000", table().getValueAt(1, 3));
  }

  @Test
  public void updateFormulaReplacesTheFormulasOfTheNextAudit() throws Exception {
    initAndOpen();
    // 应纳税所得额为负：本地公式通过，服务的公式要求应纳所得税额不小于0
    String[][] values = {{"1", "100"}, {"2", "200"}, {"3", "-100"}, {"6", "-100"}, {"8", "-25"}};
    for (String[] v : values) {
      table().setValueAt(v[1], Integer.parseInt(v[0]), 3);
    }
    press(panel().getBcBtn());
    // Before the update, the local formulas accept this data.
    assertEquals(Arrays.asList("数据审核已经通过！"), press(panel().getBnshBtn()));

    assertEquals(Arrays.asList("更新审核公式", "更新完成！"), menu("更新审核公式", serverLogin(PASSWORD)));
    String formula = new String(Files.readAllBytes(new File(dir, "config/qysds/20090101/creportsconfig_formula.xml").toPath()),
        StandardCharsets.UTF_8);
    assertTrue(formula.contains("<FID>6</FID>"));
    // After the update, the same saved data fails the audit, and the check area names row 8.
    assertEquals(Arrays.asList("数据审核没有通过！"), press(panel().getBnshBtn()));
    assertTrue(panel().getCheckArea().getText().contains("第8行“应纳所得税额”不应小于0"));
    // tearDown disposes only the frame, so the check result window is closed here.
    panel().getCheckPane().dispose();
  }

  @Test
  public void proxyTestReportsWhetherTheServiceAnswers() throws Exception {
    // The handler selects 不使用代理 and presses 测试. With the server up the test reports 代理服务器工作正常！;
    // after stopAndTest stops it, the result is 连接服务失败！. press(null) closes each result message,
    // and 关闭 closes the dialog at the end.
    DialogDriver.Handler test = d -> {
      ProxyPanel p = (ProxyPanel) frame.getProxyPane().getContentPane().getComponent(0);
      p.getProxyTypeBox().setSelectedItem("不使用代理");
      DialogDriver.press("测试").handle(d);
    };
    DialogDriver.Handler stopAndTest = d -> {
      server.stop();
      test.handle(d);
    };
    assertEquals(Arrays.asList("代理设置", "代理服务器工作正常！", "代理设置", "连接服务失败！", "代理设置"),
        menu("代理设置", test, DialogDriver.press(null), stopAndTest, DialogDriver.press(null), DialogDriver.press("关闭")));
  }
}
