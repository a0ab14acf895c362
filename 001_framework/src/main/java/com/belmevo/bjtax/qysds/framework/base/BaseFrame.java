/*
 * Abstract JFrame subtype with no members; BasePanel keeps one as its main frame.
 */
package com.belmevo.bjtax.qysds.framework.base;

import javax.swing.JFrame;

public abstract class BaseFrame extends JFrame {

}
