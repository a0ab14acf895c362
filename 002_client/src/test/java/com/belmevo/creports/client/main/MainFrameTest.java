/*
 * Exercises the main window: startup through Entry.main with its menus and version hint, logout
 * and exit from the system menu, the help item that launches cmd.exe, and two utility classes.
 * click finds menu items by their visible text, and hint reads the first JLabel of the message
 * panel. frame stays null until a test sets it, so tearDown disposes a frame only when one was
 * made, then removes the work directory.
 */
package com.belmevo.creports.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belmevo.creports.client.DialogDriver;
import com.belmevo.creports.client.WorkDir;
import com.belmevo.creports.client.main.ui.ReportMainFrame;
import com.belmevo.creports.client.main.util.PropertiesUtil;
import com.belmevo.creports.client.main.util.StringUtil;

import java.awt.Component;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainFrameTest {
  private File dir;
  private ReportMainFrame frame;

  @Before
  public void setUp() throws Exception {
    dir = WorkDir.create();
  }

  @After
  public void tearDown() throws Exception {
    if (frame != null) {
      frame.dispose();
    }
    WorkDir.remove(dir);
  }

  /** Clicks the menu item with the given text, as the user does. */
  private void click(String text) {
    JMenuBar bar = frame.getJMenuBar();
    // Walks the menus in menu bar order and clicks the first JMenuItem whose text matches exactly.
    // Labels such as "注  销(Q)" must therefore be given with their inner spaces. An item that is
    // not found fails the test.
    for (int m = 0; m < bar.getMenuCount(); m++) {
      for (Component c : bar.getMenu(m).getMenuComponents()) {
        if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
          ((JMenuItem) c).doClick();
          return;
        }
      }
    }
    fail("no menu item " + text);
  }

  private String hint() {
    return DialogDriver.find(frame.getmegPanel(), JLabel.class).getText();
  }

  @Test
  public void startShowsTheMenusAndTheVersion() throws Exception {
    // Entry.main builds its own frame, so the showing ReportMainFrame is picked from all open
    // frames. If more than one is showing, the last one listed is kept.
    Entry.main(new String[0]);
    for (Frame f : Frame.getFrames()) {
      if (f instanceof ReportMainFrame && f.isShowing()) {
        frame = (ReportMainFrame) f;
      }
    }
    List<String> menus = new ArrayList<String>();
    for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
      menus.add(frame.getJMenuBar().getMenu(m).getText());
    }
    assertEquals(Arrays.asList("系  统(S)", "应 用(A)", "工 具(T)", "帮  助(H)"), menus);
    assertEquals("版本号：V1.2.5", hint());
  }

  @Test
  public void logoutEndsTheSessionAndExitEndsTheProgram() throws Exception {
    frame = new ReportMainFrame();
    // With no login, 注销 only shows this one message, so no handler is passed.
    assertEquals(Arrays.asList("本地用户未登陆，请登陆后再执行此操作！"), DialogDriver.run(() -> click("注  销(Q)")));

    // A report panel and a hint panel are put in place and the login flag is set, so the test can
    // check that logout swaps the panel out and restores the version hint.
    JPanel report = new JPanel();
    frame.replaceCurPanel(report);
    frame.replaceHintPanel(new JPanel());
    frame.getMainForm().setIsLoginSuccess(true);
    // press(null) accepts the confirmation. After that the login flag must be false, the current
    // panel must be another one, and the hint must read the version again.
    assertEquals(Arrays.asList("注销当前用户信息，是否继续？"),
        DialogDriver.run(() -> click("注  销(Q)"), DialogDriver.press(null)));
    assertFalse(frame.getMainForm().getIsLoginSuccess());
    assertNotSame(report, frame.getCurPanel());
    assertEquals("版本号：V1.2.5", hint());

    // This manager allows every permission but turns System.exit into a SecurityException that
    // carries the status, so 退出 can be tested without ending the JVM. finally removes it again.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {
      }

      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
    });
    try {
      click("退  出(E)");
      fail("the program did not exit");
    } catch (SecurityException e) {
      // Exit must be requested with status 0.
      assertEquals("exit 0", e.getMessage());
    } finally {
      System.setSecurityManager(null);
    }
  }

  @Test
  public void helpRunsTheWindowsBrowserOnTheShippedPage() throws Exception {
    frame = new ReportMainFrame();
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // System.err is captured in UTF-8 and restored in finally, so the launch error the help action
    // prints can be read back.
    System.setErr(new PrintStream(out, true, "UTF-8"));
    try {
      click("常见问题解答");
    } finally {
      System.setErr(err);
    }
    // no Windows here: the command cannot start, and the error is printed
    assertTrue(out.toString("UTF-8").contains("Cannot run program \"cmd.exe\""));
    // The help action points at help/index.htm in the work directory, and that page must be
    // present there.
    assertTrue(new File(dir, "help/index.htm").isFile());
  }

  @Test
  public void utilsReadANamedPropertiesFileAndARangeWithItsSplitChar() throws Exception {
    // PropertiesUtil reads config/ of the process's working directory
    File config = new File("config");
    // config is deleted afterwards only when this test created it, so a config directory that was
    // already there is left alone.
    boolean made = config.mkdir();
    File file = new File(config, "named-test.properties");
    Files.write(file.toPath(), "version=1.2.5\n".getBytes("ISO-8859-1"));
    try {
      // PropertiesUtil is built for the file name, and getProperty takes the key and that same
      // file name.
      assertEquals("1.2.5", new PropertiesUtil("named-test.properties").getProperty("version", "named-test.properties"));
    } finally {
      file.delete();
      if (made) {
        config.delete();
      }
    }
    // With '-' as the split char, "a-c" expands to the range of characters a, b and c.
    assertEquals("abc", new String(StringUtil.strToChars("a-c", '-')));
  }
}
