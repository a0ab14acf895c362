/*
 * Runs the service jobs in certificate mode. Each test starts from a fresh WorkDir, a QysdsServer
 * started on it with the service.p12 key store, and a frame whose local user 张三 is registered and
 * logged in. The device directory is set up once for the class by a shell script. The upload,
 * download and formula tests first initialise with the 海淀 certificate, open the annual report and
 * save a value, so each job has taxpayer info and a saved table to work on. Logging in with the 朝阳
 * certificate is used to trigger the user-mismatch refusal.
 */
package com.belmevo.creports.client.main.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevo.bjtax.qysds.framework.Table.CTable;
import com.belmevo.bjtax.qysds.service.QysdsServer;
import com.belmevo.creports.client.DialogDriver;
import com.belmevo.creports.client.LocalUser;
import com.belmevo.creports.client.WorkDir;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.qysds.form.QysdsnbForm;
import com.belmevo.creports.client.qysds.ui.QysdsnbPanel;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs that talk to the tax bureau's service in certificate mode (initialise, upload, download,
 * update the formulas), through ReportMainListener, with the device stubs/bjcaroot.sh sets up in
 * /usr/BJCAROOT (an existing one is put aside and restored) and the service stand-in on a free
 * local port. The SDK looks for the device once per JVM: this class runs in a JVM of its own (a
 * surefire execution of its own).
 */
public class CertificateJobsTest {
  /**
   * ROOT is the directory the script fills with the device files; SAVED holds an existing ROOT
   * while the class runs.
   */
  private static final File ROOT = new File("/usr/BJCAROOT");
  private static final File SAVED = new File("/usr/BJCAROOT.qysds-test-saved");
  /** The certificates of the device: the taxpayer 10000001, and another taxpayer (10000002) */
  private static final String HD = "北京海淀示范科技有限公司";
  private static final String CY = "北京朝阳示范商贸有限公司";
  /**
   * The PIN the device accepts; the tests use 222222 as a wrong one.
   */
  private static final String PIN = "111111";
  /**
   * Every 初始化 shows this confirmation first, and the tests accept it with press(null).
   */
  private static final String CONFIRM = "初始化将清空当前用户保存到本地的报表数据，请确认是否初始化?";

  private File dir;
  private QysdsServer server;
  private ReportMainFrame frame;

  @BeforeClass
  public static void setUpDevice() throws Exception {
    if (ROOT.exists()) {
      // If the rename fails, the class stops before the script can overwrite a device directory
      // that could not be put back.
      assertTrue(ROOT.renameTo(SAVED));
    }
    // The script path is relative to the module's working directory. The script gets the running
    // JVM's home as JAVA_HOME, and any nonzero exit fails the whole class.
    ProcessBuilder script = new ProcessBuilder("sh", "../stubs/bjcaroot.sh").inheritIO();
    script.environment().put("JAVA_HOME", System.getProperty("java.home"));
    assertEquals(0, script.start().waitFor());
  }

  @AfterClass
  public static void removeDevice() throws Exception {
    if (ROOT.exists()) {
      // The installed directory is removed first, so ROOT is free again before SAVED is renamed
      // back to it.
      WorkDir.remove(ROOT);
    }
    if (SAVED.exists()) {
      assertTrue(SAVED.renameTo(ROOT));
    }
  }

  @Before
  public void setUp() throws Exception {
    dir = WorkDir.create();
    WorkDir.freeProviderUrl(dir);
    server = QysdsServer.start(dir, new File("../stubs/service/service.p12"));

    frame = new ReportMainFrame();
    // The local user made here owns the data/张三 directory where the jobs write their files.
    LocalUser.registerAndLogin(frame, null);
  }

  @After
  public void tearDown() throws Exception {
    server.stop();
    frame.dispose();
    WorkDir.remove(dir);
  }

  /** Chooses a certificate in the service login dialog, types the PIN and presses the certificate 登陆 */
  private DialogDriver.Handler caLogin(String certificate, String pin) {
    return d -> {
      // The certificate is chosen in the first combo box of the dialog, and the PIN goes into the
      // frame's certificate password field. Of the buttons labelled 登陆, the second is pressed: the
      // certificate login, not the user-name one.
      DialogDriver.find(d, JComboBox.class).setSelectedItem(certificate);
      frame.getCertificatePwd().setText(pin);
      List<AbstractButton> buttons = DialogDriver.findAll(d, AbstractButton.class);
      buttons.removeIf(b -> !"登陆".equals(b.getText()));
      buttons.get(1).doClick();
    };
  }

  /** Runs the menu item with the given text */
  private List<String> menu(String text, DialogDriver.Handler... handlers) throws Exception {
    return DialogDriver.menu(frame, text, handlers);
  }

  /** 初始化 with the taxpayer's certificate, 企业所得税年报, and a saved table */
  private void initOpenAndSave(String value) throws Exception {
    // press(null) accepts the initialise confirmation before the certificate login is answered.
    menu("初始化", DialogDriver.press(null), caLogin(HD, PIN));
    menu("企业所得税年报");
    save(value);
  }

  private void save(String value) throws Exception {
    // Row 1, column 3 is the cell that the download test later compares.
    table().setValueAt(value, 1, 3);
    // Saving must show only 保存成功！ and no other dialog.
    assertEquals(Arrays.asList("保存成功！"), DialogDriver.run(panel().getBcBtn()::doClick));
  }

  private QysdsnbPanel panel() {
    return (QysdsnbPanel) frame.getCurPanel();
  }

  private CTable table() {
    return ((QysdsnbForm) panel().getForm()).getCTable();
  }

  @Test
  public void initialiseLogsInWithTheCertificate() throws Exception {
    List<Object> listed = new ArrayList<Object>();
    // This handler also records each certificate offered before trying the wrong PIN. The test can
    // then check that the list holds exactly the two certificates on the device, in order.
    DialogDriver.Handler wrongPin = d -> {
      JComboBox<?> box = DialogDriver.find(d, JComboBox.class);
      for (int i = 0; i < box.getItemCount(); i++) {
        listed.add(box.getItemAt(i));
      }
      caLogin(HD, "222222").handle(d);
    };
    // press(null) closes 证书密码错误！, after which the login dialog appears again and 退出 leaves it.
    assertEquals(Arrays.asList(CONFIRM, "初始化", "证书密码错误！", "初始化"),
        menu("初始化", DialogDriver.press(null), wrongPin, DialogDriver.press(null), DialogDriver.press("退出")));
    assertEquals(Arrays.asList(HD, CY), listed);
    // the dialog opened again: Enter in the PIN field tries the PIN once
    DialogDriver.Handler wrongPinEnter = d -> {
      frame.getCertificatePwd().setText("222222");
      frame.getCertificatePwd().dispatchEvent(
          new KeyEvent(frame.getCertificatePwd(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    };
    assertEquals(Arrays.asList(CONFIRM, "初始化", "证书密码错误！", "初始化"),
        menu("初始化", DialogDriver.press(null), wrongPinEnter, DialogDriver.press(null), DialogDriver.press("退出")));
    // Neither failed attempt may write the taxpayer info file.
    assertFalse(new File(dir, "data/张三/creportsjbxx_qysds.xml").exists());

    assertEquals(Arrays.asList(CONFIRM, "初始化", "本地信息载入成功！"), menu("初始化", DialogDriver.press(null), caLogin(HD, PIN)));
    // Once initialised, opening the report shows no dialog, and the panel carries the approval
    // number loaded from the service.
    assertEquals(Arrays.asList(), menu("企业所得税年报"));
    assertEquals("申请审批表编号：HD2009000001", panel().getSpbhLabel().getText());
  }

  @Test
  public void uploadSendsTheSignedTablesAndSavesTheReceipt() throws Exception {
    initOpenAndSave("1000");
    // The other taxpayer's certificate is refused as a user mismatch. The login dialog returns and
    // 退出 ends the job.
    assertEquals(Arrays.asList("上传数据", "登陆用户与当前操作用户不匹配！", "上传数据"),
        menu("上传数据 (U)", caLogin(CY, PIN), DialogDriver.press(null), DialogDriver.press("退出")));

    // The receipt is named from the taxpayer code and today's date as yyMMdd, as in
    // 10000001-<yyMMdd>.txt. The file chooser is approved with the selection it offers, which the
    // test expects to be this path.
    File receipt = new File(dir, "data/张三/qysds/10000001-" + new SimpleDateFormat("yyMMdd").format(new Date()) + ".txt");
    List<String> seen = menu("上传数据 (U)", caLogin(HD, PIN), DialogDriver.press(null), DialogDriver.press("保存回执"),
        d -> DialogDriver.find(d, JFileChooser.class).approveSelection());
    // Only the first three messages are compared; whatever the chooser step shows after them is
    // not checked.
    assertEquals(Arrays.asList("上传数据", "数据上传成功！", "请确认是否保存您的电子原件签名回执。"), seen.subList(0, 3));
    String text = new String(Files.readAllBytes(receipt.toPath()));
    assertTrue(text, text.contains("计算机代码 10000001") && text.contains("签名证书序列号"));
  }

  @Test
  public void downloadBringsBackWhatWasUploaded() throws Exception {
    initOpenAndSave("1000");
    // The receipt is declined with 取消, then 2000 is saved locally. The download must therefore
    // replace it with the uploaded 1000.
    menu("上传数据 (U)", caLogin(HD, PIN), DialogDriver.press(null), DialogDriver.press("取消"));
    save("2000");
    assertEquals(Arrays.asList("下载数据", "登陆用户与当前操作用户不匹配！", "下载数据"),
        menu("下载数据 (D)", caLogin(CY, PIN), DialogDriver.press(null), DialogDriver.press("退出")));
    assertEquals(Arrays.asList("下载数据", "下载完成！"), menu("下载数据 (D)", caLogin(HD, PIN)));
    assertEquals("1000", table().getValueAt(1, 3));
  }

  @Test
  public void updateFormulaReplacesTheFormulas() throws Exception {
    initOpenAndSave("1000");
    assertEquals(Arrays.asList("更新审核公式", "更新完成！"), menu("更新审核公式", caLogin(HD, PIN)));
    String formula = new String(Files.readAllBytes(new File(dir, "config/qysds/20090101/creportsconfig_formula.xml").toPath()),
        StandardCharsets.UTF_8);
    // After the update, the formula file of the 20090101 configuration must contain a formula with
    // FID 6.
    assertTrue(formula.contains("<FID>6</FID>"));
  }
}
