/*
 * Gives the application's listeners one base that can be registered for action, key, focus,
 * tree-selection and table-model events, with every handler empty, so a subclass overrides only
 * the events it reacts to and must supply savePanelData. The two-argument constructor stores the
 * panel and form, and the no-argument one leaves both null. No constructor sets frame, so it stays
 * null unless a subclass assigns it.
 */
package com.belmevo.bjtax.qysds.framework.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Common abstract superclass for the application's listeners; the events do nothing here and
 * subclasses override the ones they handle.
 */
public abstract class BaseListener implements ActionListener, KeyListener, FocusListener,
    TreeSelectionListener, TableModelListener {
  protected BaseFrame frame = null;
  protected BasePanel panel = null;
  protected BaseForm form = null;

  public BaseListener() {
  }

  public BaseListener(BasePanel panel, BaseForm form) {
    this.panel = panel;
    this.form = form;
  }

  protected abstract void savePanelData();

  public void actionPerformed(ActionEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
  }

  public void valueChanged(TreeSelectionEvent e) {
  }

  public void tableChanged(TableModelEvent e) {
  }
}
