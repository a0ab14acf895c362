/*
 * Abstract JPanel that records where it sits, either under a parent panel with a string key or
 * under a main frame, depending on which constructor ran. It also carries a listener, a form and a
 * flag that callers set when the panel's content data changes and read back later.
 */
package com.belmevo.bjtax.qysds.framework.base;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public abstract class BasePanel extends JPanel {

  protected BaseListener listener = null;
  protected BaseForm form = null;
  /**
   * Starts false and only setContentDataChange changes it, so clearing it again is up to the
   * callers.
   */
  private boolean contentDataChange = false;
  protected BaseFrame mainFrame = null;
  BasePanel parentPanel = null;
  String strParentKey = null;

  /**
   * Each constructor fills only its own fields and leaves the rest null; getMainFrame returns null
   * for a panel built with a parent, and getParentPanel returns null for one built with a frame.
   */
  public BasePanel(BasePanel _parentPanel,String _strParentKey) {
    parentPanel = _parentPanel;
    strParentKey = _strParentKey;

    this.setBorder(BorderFactory.createLoweredBevelBorder());

    // This replaces the bevel border set just before, so the panel ends up with no border.
    this.setBorder(null);
  }

  public BasePanel(BaseFrame _mainFrame) {
    mainFrame = _mainFrame;
    this.setBorder(BorderFactory.createLoweredBevelBorder());

    this.setBorder(null);
  }

  public BasePanel() {
    this.setBorder(BorderFactory.createLoweredBevelBorder());

    this.setBorder(null);
  }

  public BasePanel getParentPanel(){
    return parentPanel;
  }

  public String getParentKey(){
    return strParentKey;
  }

  public BaseFrame getMainFrame() {
    return mainFrame;
  }

  public BaseForm getForm() {
    return form;
  }

  /**
   * Empty here; subclasses can override it to place the initial focus.
   */
  public void setDefaultFocuse(){};

  public void setContentDataChange(boolean _contentDataChange) {
    contentDataChange = _contentDataChange;
  }

  public boolean isContentDataChange() {
    return contentDataChange;
  }
}
