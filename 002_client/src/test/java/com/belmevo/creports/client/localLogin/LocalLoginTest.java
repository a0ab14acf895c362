/*
 * Drives the login dialog of a fresh ReportMainFrame through DialogDriver, in a temporary working
 * directory holding one registered user. The tests check both the messages shown and what the main
 * form keeps afterwards. Each test starts from its own copy of the config and ends by disposing of
 * the frame and deleting the directory.
 */
package com.belmevo.creports.client.localLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.creports.client.DialogDriver;
import com.belmevo.creports.client.LocalUser;
import com.belmevo.creports.client.WorkDir;
import com.belmevo.creports.client.localLogin.ui.LocalLoginPanel;
import com.belmevo.creports.client.main.form.ReportMainForm;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.data.model.UserInfo;
import com.belmevo.creports.xml.XMLEncrypt;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LocalLoginTest {
  private File dir;
  private ReportMainFrame frame;

  @Before
  public void setUp() throws Exception {
    dir = WorkDir.create();
    // the user file as registration writes it
    new File(dir, "data/lisi").mkdirs();
    // The user file is written encrypted with the same password the tests log in with.
    Files.write(new File(dir, "data/lisi/userinfo.xml").toPath(),
        new XMLEncrypt().Encrypt("password1", "<user><name>lisi</name><password>password1</password></user>"));
    frame = new ReportMainFrame();
  }

  @After
  public void tearDown() throws Exception {
    frame.dispose();
    WorkDir.remove(dir);
  }

  /** Fills the login dialog and presses 确定. */
  private DialogDriver.Handler login(String name, String password) {
    return d -> {
      LocalLoginPanel p = (LocalLoginPanel) frame.getLocalLoginDialog().getContentPane().getComponent(0);
      p.getNameField().setText(name);
      p.getPassField().setText(password);
      DialogDriver.press("确定").handle(d);
    };
  }

  private List<String> run(DialogDriver.Handler... handlers) throws Exception {
    // The first item of the first menu opens the login dialog, and each handler answers the next
    // dialog that appears.
    return DialogDriver.run(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick(), handlers);
  }

  @Test
  public void loginRefusesBadInput() throws Exception {
    DialogDriver.Handler ok = DialogDriver.press(null);
    // Each bad login is answered by pressing the message box's first button, which brings the
    // login dialog back; 取消 finally closes it, so the titles alternate with the messages.
    List<String> seen = run(login("", ""), ok, login("lisi", " "), ok, login("wangwu", "password1"), ok,
        login("lisi", "password2"), ok, DialogDriver.press("取消"));
    assertEquals(Arrays.asList("本地登陆", "请输入用户名！", "本地登陆", "请输入密码！", "本地登陆", "用户不存在！",
        "本地登陆", "用户名或密码有误！", "本地登陆"), seen);
    assertFalse(frame.getMainForm().getIsLoginSuccess());
  }

  @Test
  public void loginLoadsTheTaxpayerInfoOnceThereIsSome() throws Exception {
    ReportMainForm form = frame.getMainForm();
    // A login for a user with no taxpayer info yet succeeds but warns, and leaves the info map
    // empty.
    assertEquals(Arrays.asList("本地登陆", "当前本地登陆用户没有对应的初始化信息，请执行初始化操作！"),
        run(login("lisi", "password1"), DialogDriver.press(null)));
    assertTrue(form.getIsLoginSuccess());
    assertEquals(dir + "/data/lisi", form.getLoginPath());
    assertTrue(form.getJbxxMap().isEmpty());

    // the taxpayer info as initialisation saves it: the service's user-info XML, encrypted
    String nd = CommonUtil.getCurSKYear();
    LocalUser.writeTaxpayerInfo(dir, "lisi", "password1", nd);
    assertEquals(Arrays.asList("本地登陆", "本地信息载入成功！"), run(login("lisi", "password1"), DialogDriver.press(null)));
    // After the info is written, the same login loads it; the map is keyed first by the
    // application id 001 and then by the year.
    UserInfo info = ((Map<String, UserInfo>) form.getJbxxMap().get("001")).get(nd);
    assertEquals("测试公司", info.getNsrmc());
    assertEquals("10000001", info.getNsrjsjdm());
  }
}
