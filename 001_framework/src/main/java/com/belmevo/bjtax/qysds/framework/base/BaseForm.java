/*
 * Default data accessors: getData returns null here and setData discards its argument.
 */
package com.belmevo.bjtax.qysds.framework.base;

public class BaseForm {
  public Object getData() {
    return null;
  }

  public void setData(Object data) {
  }
}
