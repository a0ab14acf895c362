package com.belmevo.creports.client;

import com.belmevo.creports.client.localLogin.ui.LocalLoginPanel;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.xml.bs.WriteReports;
import com.belmevo.creports.xml.vo.userInfo.APP;
import com.belmevo.creports.xml.vo.userInfo.APPS;
import com.belmevo.creports.xml.vo.userInfo.CKZD;
import com.belmevo.creports.xml.vo.userInfo.GZGLXS;
import com.belmevo.creports.xml.vo.userInfo.JBXX;
import com.belmevo.creports.xml.vo.userInfo.JMLX;
import com.belmevo.creports.xml.vo.userInfo.SSHY;
import com.belmevo.creports.xml.vo.userInfo.SSJJLX;
import com.belmevo.creports.xml.vo.userInfo.SWJGZZJGDM;
import com.belmevo.creports.xml.vo.userInfo.ZSFS;

import java.io.File;
import java.util.List;

/**
 * A new local user, made the way the user does it: 登陆 → 注册新用户, then 登陆 with it; and the
 * taxpayer info that initialisation would have saved for it.
 */
public class LocalUser {
  public static final String NAME = "张三";
  public static final String PASSWORD = "password1";

  /** Registers and logs in; beforeLogin (or null) runs on the login dialog just before 确定. */
  public static List<String> registerAndLogin(ReportMainFrame frame, DialogDriver.Handler beforeLogin)
      throws Exception {
    // The handlers answer, in order: the login dialog (go to registration), the registration
    // dialog, the dialog that follows it, and the login dialog again.
    return DialogDriver.menu(frame, "登  陆", DialogDriver.press("注册新用户"), d -> {
      LocalLoginPanel p = panel(frame);
      p.getRegNameField().setText(NAME);
      p.getRegPassInputField().setText(PASSWORD);
      p.getRegPassConfirmField().setText(PASSWORD);
      // Handlers run on the event thread, so the fields are filled in there before 确认 is pressed.
      DialogDriver.press("确认").handle(d);
    }, DialogDriver.press(null), d -> {
      if (beforeLogin != null) {
        beforeLogin.handle(d);
      }
      panel(frame).getNameField().setText(NAME);
      panel(frame).getPassField().setText(PASSWORD);
      DialogDriver.press("确定").handle(d);
    });
  }

  private static LocalLoginPanel panel(ReportMainFrame frame) {
    // The first component of the login dialog's content pane is the panel holding both the
    // registration and the login fields.
    return (LocalLoginPanel) frame.getLocalLoginDialog().getContentPane().getComponent(0);
  }

  /**
   * Writes the user's taxpayer info as initialisation saves it (the service's user-info XML,
   * encrypted with the user's password): taxpayer 10000001 with the tables 1 and 17, for the years
   * given.
   */
  public static void writeTaxpayerInfo(File dir, String user, String password, String... years) throws Exception {
    APP app = new APP();
    app.setAID("001");
    app.setNAME("企业所得税年报");
    app.setACTIVITY("1");
    // Each year gets one JBXX under application "001"; the loaded map is read back by application
    // id, then by year.
    for (String nd : years) {
      JBXX j = new JBXX();
      j.setND(nd);
      j.setVERSION("20090101");
      j.setBBMSF("1,17");
      j.setNSRJSJDM("10000001");
      j.setNSRMC("测试公司");
      j.setNSRSBH("110000000000001");
      // One value per year, e.g. "SP2009" for year 2009.
      j.setSQSPPBH("SP" + nd);
      j.setZSFS(new ZSFS());
      j.setSSJJLX(new SSJJLX());
      j.setSSHY(new SSHY());
      j.setCKZD(new CKZD());
      j.setGZGLXS(new GZGLXS());
      j.setJMLX(new JMLX());
      j.setSWJGZZJGDM(new SWJGZZJGDM());
      app.addJBXX(j);
    }
    APPS apps = new APPS();
    apps.addAPP(app);
    WriteReports w = new WriteReports();
    // Written to data/<user>/creportsjbxx_qysds.xml under dir, encrypted with the given password.
    w.writeXmlToLocal(w.getXMLStr(apps), new File(dir, "data/" + user + "/creportsjbxx_qysds.xml").getPath(), password);
  }
}
