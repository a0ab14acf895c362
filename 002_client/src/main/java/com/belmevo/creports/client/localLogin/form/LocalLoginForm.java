package com.belmevo.creports.client.localLogin.form;

import com.belmevo.bjtax.qysds.framework.base.BaseForm;

/**
 * Form of the local login panel: state is true once a login has succeeded.
 */
public class LocalLoginForm extends BaseForm {
  /**
   * False until setState(true); only setState changes it.
   */
  private boolean state;

  public void setState(boolean _state) {
    state = _state;
  }

  public boolean getState() {
    return state;
  }
}
