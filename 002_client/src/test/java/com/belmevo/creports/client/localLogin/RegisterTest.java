/*
 * Drives the local user registration of ReportMainFrame through DialogDriver, which opens the
 * first item of the first menu and answers each dialog in turn with the handlers given. It returns
 * the dialog titles and message texts in the order they appeared. Every test gets a fresh WorkDir,
 * which holds the data/<name>/userinfo.xml files that registration writes, and a new frame; both
 * are released in tearDown. One test checks a good registration, whose file must be stored
 * encrypted with the password. The other checks the refusal messages for a blank name, a path-like
 * name, an existing name, a short password and a mismatched password.
 */
package com.belmevo.creports.client.localLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belmevo.creports.client.DialogDriver;
import com.belmevo.creports.client.WorkDir;
import com.belmevo.creports.client.localLogin.ui.LocalLoginPanel;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.xml.XMLDecrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RegisterTest {
  private File dir;
  private ReportMainFrame frame;

  @Before
  public void setUp() throws Exception {
    dir = WorkDir.create();
    frame = new ReportMainFrame();
  }

  @After
  public void tearDown() throws Exception {
    frame.dispose();
    WorkDir.remove(dir);
  }

  /** Fills the registration dialog and presses 确认. */
  private DialogDriver.Handler register(String name, String password, String confirm) {
    // The panel is taken from the frame's local login dialog, not from d. All three fields are
    // filled before 确认, so the registration checks see the new values together.
    return d -> {
      LocalLoginPanel p = (LocalLoginPanel) frame.getLocalLoginDialog().getContentPane().getComponent(0);
      p.getRegNameField().setText(name);
      p.getRegPassInputField().setText(password);
      p.getRegPassConfirmField().setText(confirm);
      DialogDriver.press("确认").handle(d);
    };
  }

  private List<String> run(DialogDriver.Handler... handlers) throws Exception {
    return DialogDriver.run(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick(), handlers);
  }

  @Test
  public void registerANewUser() throws Exception {
    // 注册新用户 opens the registration dialog and the register handler submits it. press(null) then
    // closes 注册成功！, and 取消 closes the login dialog that appears again. These four handlers match
    // the four entries expected in seen.
    List<String> seen = run(DialogDriver.press("注册新用户"), register("张三", "password1", "password1"),
        DialogDriver.press(null), DialogDriver.press("取消"));
    assertEquals(Arrays.asList("本地登陆", "本地用户信息注册", "注册成功！", "本地登陆"), seen);
    File file = new File(dir, "data/张三/userinfo.xml");
    // The raw file must not contain the password as plain text, yet decrypting it with that
    // password must give XML holding the name.
    assertFalse(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("password1"));
    try (InputStream in = new FileInputStream(file)) {
      assertTrue(new XMLDecrypt().Decrypte("password1", in).contains("<name>张三</name>"));
    }
  }

  @Test
  public void registerRefusesBadInput() throws Exception {
    // 李四 is made to exist first, so the third attempt meets the duplicate-user check. mkdirs
    // returns false for a directory that already exists, so the assertion also catches a work
    // directory that is not fresh.
    assertTrue(new File(dir, "data/李四").mkdirs() && new File(dir, "data/李四/userinfo.xml").createNewFile());
    // Each refused attempt is followed by press(null), which closes its error message, and then
    // the registration dialog comes back. The two final 取消 close the registration dialog and then
    // the login dialog.
    List<String> seen = run(DialogDriver.press("注册新用户"),
        register(" ", "password1", "password1"), DialogDriver.press(null),
        register("../张三", "password1", "password1"), DialogDriver.press(null),
        register("李四", "password1", "password1"), DialogDriver.press(null),
        register("张三", "pass1", "pass1"), DialogDriver.press(null),
        register("张三", "password1", "password2"), DialogDriver.press(null),
        DialogDriver.press("取消"), DialogDriver.press("取消"));
    String reg = "本地用户信息注册";
    assertEquals(Arrays.asList("本地登陆", reg, "用户名不能为空", reg, "用户名无效，请重新输入！", reg,
        "用户已存在，请重新注册！", reg, "密码长度不能少于8位！", reg, "输入的密码与确认密码不一致，请重新输入！", reg,
        "本地登陆"), seen);
    // None of the refused attempts may leave a 张三 directory behind, including the ../张三 one and
    // the two with bad passwords.
    assertFalse(new File(dir, "data/张三").exists());
  }
}
