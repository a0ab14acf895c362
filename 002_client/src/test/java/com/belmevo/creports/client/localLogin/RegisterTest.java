package com.belmevo.creports.client.localLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belmevo.creports.client.DialogDriver;
import com.belmevo.creports.client.WorkDir;
import com.belmevo.creports.client.localLogin.ui.LocalLoginPanel;
import com.belmevo.creports.client.main.ui.ReportMainFrame;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RegisterTest {
  private File dir;

  @Before
  public void setUp() throws Exception {
    dir = WorkDir.create();
  }

  @After
  public void tearDown() throws Exception {
    WorkDir.remove(dir);
  }

  @Test
  public void registerANewUser() throws Exception {
    ReportMainFrame frame = new ReportMainFrame();
    List<String> seen = DialogDriver.run(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick(),
        DialogDriver.press("注册新用户"),
        d -> {
          LocalLoginPanel p = (LocalLoginPanel) frame.getLocalLoginDialog().getContentPane().getComponent(0);
          p.getRegNameField().setText("张三");
          p.getRegPassInputField().setText("password1");
          p.getRegPassConfirmField().setText("password1");
          DialogDriver.press("确认").handle(d);
        },
        DialogDriver.press(null),
        DialogDriver.press("取消"));
    assertEquals(Arrays.asList("本地登陆", "本地用户信息注册", "注册成功！", "本地登陆"), seen);
    assertTrue(new File(dir, "data/张三/userinfo.xml").isFile());
  }
}
