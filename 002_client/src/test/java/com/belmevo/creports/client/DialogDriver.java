package com.belmevo.creports.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives a job the way its user does: the job runs on the calling thread, and each modal dialog
 * it shows is handed, in order, to the next handler (on the event thread), which fills it in and
 * presses a button; a dialog still showing when its handler is done goes to the next one. The texts of the dialogs seen (the message of a JOptionPane, else the title)
 * are returned. Dialogs beyond the handlers given are closed with their first button.
 */
public class DialogDriver {
  public interface Handler {
    void handle(JDialog dialog) throws Exception;
  }

  public static List<String> run(Runnable job, Handler... handlers) throws Exception {
    // seen and handled are used from both this thread and the event thread, so both are
    // synchronized.
    final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
    final Map<Window, Boolean> handled = Collections.synchronizedMap(new IdentityHashMap<Window, Boolean>());
    // Windows already open before the job starts are marked handled, so they are never answered.
    for (Window w : Window.getWindows()) {
      handled.put(w, Boolean.TRUE);
    }
    // Only this polling thread uses showing, so it needs no lock.
    final Map<Window, Long> showing = new IdentityHashMap<Window, Long>();
    // Holds the last failure from the job or from a handler; run rethrows it once the job ends.
    final Throwable[] failure = new Throwable[1];
    Thread worker = new Thread(() -> {
      try {
        job.run();
      } catch (Throwable t) {
        failure[0] = t;
      }
    });
    worker.start();
    int next = 0;
    // The job gets 30 seconds in all. After that, every dialog is disposed and run fails.
    long deadline = System.currentTimeMillis() + 30000;
    while (worker.isAlive() && System.currentTimeMillis() < deadline) {
      JDialog waiting = null;
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing() && !handled.containsKey(w)) {
          waiting = (JDialog) w; // the newest one is the one on top
        }
      }
      // a dialog is answered once it has been showing a while: one closed before its modal loop
      // has started leaves that loop waiting for ever
      Long since = waiting == null ? null : showing.putIfAbsent(waiting, System.currentTimeMillis());
      if (since != null && System.currentTimeMillis() - since >= 300) {
        final JDialog dialog = waiting;
        // Marked before the handler runs, so the next poll does not hand the same dialog out
        // again.
        handled.put(dialog, Boolean.TRUE);
        // Removed so that, if the dialog is handed on again, its 300 ms wait starts afresh.
        showing.remove(dialog);
        JOptionPane pane = find(dialog, JOptionPane.class);
        seen.add(pane != null ? String.valueOf(pane.getMessage()) : dialog.getTitle());
        // Once the given handlers are used up, the first showing button is pressed.
        Handler handler = next < handlers.length ? handlers[next++] : press(null);
        SwingUtilities.invokeLater(() -> {
          try {
            handler.handle(dialog);
            // A dialog still showing after its handler becomes available to the next handler.
            if (dialog.isShowing()) {
              handled.remove(dialog);
            }
          } catch (Exception e) {
            failure[0] = e;
            // Disposing the dialog ends its modal loop, so the worker can finish and the failure
            // gets reported.
            dialog.dispose();
          }
        });
      }
      Thread.sleep(50);
    }
    if (worker.isAlive()) {
      // Disposing every dialog ends the modal loops that hold the worker, giving the join a chance
      // to return.
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog) {
          w.dispose();
        }
      }
      worker.join(5000);
      throw new AssertionError("job did not end; dialogs seen: " + seen);
    }
    if (failure[0] instanceof Exception) {
      throw (Exception) failure[0];
    } else if (failure[0] != null) {
      throw (Error) failure[0];
    }
    return new ArrayList<String>(seen);
  }

  /** Runs the job of the frame's menu item with the given text, as run does. */
  public static List<String> menu(JFrame frame, String text, Handler... handlers) throws Exception {
    for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
      JMenuItem item = item(frame.getJMenuBar().getMenu(m), text);
      if (item != null) {
        return run(item::doClick, handlers);
      }
    }
    throw new AssertionError("no menu item " + text);
  }

  private static JMenuItem item(JMenu menu, String text) {
    for (Component c : menu.getMenuComponents()) {
      // Submenus are searched depth first, and the first item whose text matches exactly wins.
      JMenuItem item = c instanceof JMenu ? item((JMenu) c, text)
          : c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()) ? (JMenuItem) c : null;
      if (item != null) {
        return item;
      }
    }
    return null;
  }

  /** Presses the button with the given text, or the first button when text is null. */
  public static Handler press(final String text) {
    return dialog -> {
      for (AbstractButton b : findAll(dialog, AbstractButton.class)) {
        // Only a showing button counts, so a hidden button with the same text is skipped.
        if (b.isShowing() && (text == null || text.equals(b.getText()))) {
          b.doClick();
          return;
        }
      }
      // With no matching button, the dialog is disposed so the job is not left blocked, and then
      // the handler fails.
      dialog.dispose();
      throw new AssertionError("no button " + text + " in dialog " + dialog.getTitle());
    };
  }

  public static <T> T find(Container root, Class<T> type) {
    List<T> all = findAll(root, type);
    return all.isEmpty() ? null : all.get(0);
  }

  public static <T> List<T> findAll(Container root, Class<T> type) {
    List<T> result = new ArrayList<T>();
    collect(root, type, result);
    return result;
  }

  /**
   * Searches depth first, checking the root itself first, so find returns the first match in
   * component order.
   */
  private static <T> void collect(Component c, Class<T> type, List<T> result) {
    if (type.isInstance(c)) {
      result.add(type.cast(c));
    }
    if (c instanceof Container) {
      for (Component child : ((Container) c).getComponents()) {
        collect(child, type, result);
      }
    }
  }
}

