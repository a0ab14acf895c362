/*
 * Opens the proxy settings dialog from the sixth item of the tools menu after writing a
 * proxyConfig.properties into a fresh WorkDir. The test checks three things: how the panel fills
 * and locks its fields as the proxy type changes, that 保存 writes the edited host to the file and
 * to the main form, and that 测试 reports a failed connection. The frame and the work directory are
 * released in finally, even when an assertion fails.
 */
package com.belmevo.creports.client.proxy;

import static org.junit.Assert.assertEquals;

import com.belmevo.creports.client.DialogDriver;
import com.belmevo.creports.client.WorkDir;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.proxy.ui.ProxyPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

public class ProxyTest {
  /**
   * Joins the type, host:port and whether the host field is editable into one string, so each
   * panel state can be compared in a single assertion.
   */
  private static String state(ProxyPanel p) {
    return p.getProxyTypeBox().getSelectedItem() + " " + p.getHostField().getText() + ":"
        + p.getPortField().getText() + " " + p.getHostField().isEditable();
  }

  @Test
  public void proxyDialogShowsSwitchesAndSavesTheSettings() throws Exception {
    File dir = WorkDir.create();
    // No service is started on the provider address, which is why the 测试 press further down ends
    // in 连接服务失败！.
    WorkDir.freeProviderUrl(dir);
    File config = new File(dir, "config/proxyConfig.properties");
    Properties saved = new Properties();
    saved.setProperty("PROXY_TYPE", "HTTP代理");
    saved.setProperty("PROXY_HOST", "proxy.example");
    saved.setProperty("PROXY_PORT", "3128");
    // The settings are written before the frame is built, so the dialog opens showing them.
    try (OutputStream out = new FileOutputStream(config)) {
      saved.store(out, null);
    }
    ReportMainFrame frame = new ReportMainFrame();
    try {
      List<String> states = new ArrayList<String>();
      List<String> seen = DialogDriver.run(() -> frame.getJMenuBar().getMenu(2).getItem(5).doClick(), d -> {
        ProxyPanel p = (ProxyPanel) frame.getProxyPane().getContentPane().getComponent(0);
        states.add(state(p));
        // Choosing 不使用代理 empties host and port and makes the host field read-only. Choosing HTTP代理
        // again restores the saved values, as the expected states show.
        p.getProxyTypeBox().setSelectedItem("不使用代理");
        states.add(state(p));
        p.getProxyTypeBox().setSelectedItem("HTTP代理");
        states.add(state(p));
        p.getHostField().setText("proxy2.example");
        DialogDriver.press("保存").handle(d);
      }, DialogDriver.press("稍后关闭"), DialogDriver.press("测试"), DialogDriver.press(null), DialogDriver.press("关闭"));
      assertEquals(Arrays.asList("代理设置", "代理配置保存成功，需要重新启动才能生效！", "代理设置", "连接服务失败！", "代理设置"), seen);
      // the test leaves the proxy flag it set (no service answers here)
      assertEquals("true", System.getProperty("http.proxySet"));
      assertEquals(Arrays.asList("HTTP代理 proxy.example:3128 true", "不使用代理 : false",
          "HTTP代理 proxy.example:3128 true"), states);
      Properties props = new Properties();
      try (InputStream in = new FileInputStream(config)) {
        props.load(in);
      }
      assertEquals("HTTP代理 proxy2.example:3128", props.getProperty("PROXY_TYPE") + " "
          + props.getProperty("PROXY_HOST") + ":" + props.getProperty("PROXY_PORT"));
      // Besides the file, the main form already holds the new host right after saving.
      assertEquals("proxy2.example", frame.getMainForm().getProxyHost());
    } finally {
      frame.dispose();
      WorkDir.remove(dir);
    }
  }
}
