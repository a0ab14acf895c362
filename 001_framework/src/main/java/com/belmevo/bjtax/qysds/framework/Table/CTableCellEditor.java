/*
 * A table cell editor built around one component, a text field, combo box, text area or check box,
 * chosen by the constructor. Each constructor installs an EditorListener subclass that moves the
 * value between the table and that component. getTableCellEditorComponent loads the value and
 * adjusts the component's look, and getCellEditorValue reads the value back. The same listener is
 * added as an action or focus listener, so a combo choice, a check box click or, for text
 * components, a loss of focus ends editing.
 */
package com.belmevo.bjtax.qysds.framework.Table;

import com.belmevo.bjtax.qysds.framework.Util.NumberInput;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class CTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	// 实际的编辑组件
	private JComponent editorComponent;
	// 编辑组件上值改变时的动作监听器
	private EditorListener listener;

	/**
	 * Mouse presses with fewer clicks than this do not start editing; the default is 1.
	 */
	protected int clickCountToStart = 1;

	/**
	 * 文本输入框单元格编辑器
	 * 
	 * @param textField
	 *            编辑组件
	 */
	public CTableCellEditor(final JTextField textField) {

		clickCountToStart = 1;

		editorComponent = textField;

		// Null is shown as empty text, and the value read back is always the field's text string.
		listener = new EditorListener() {
			public void setValue(Object value) {
				((JTextField) editorComponent).setText(value != null ? value
						.toString() : "");
			}

			public Object getValue() {
				return ((JTextField) editorComponent).getText();
			}
		};
		((JTextField) editorComponent).addFocusListener(listener);
	}

	/**
	 * 下拉框单元格编辑器
	 * 
	 * @param comboBox
	 *            编辑组件
	 */
	public CTableCellEditor(final JComboBox comboBox) {
		System.out.println("create box editor");

		editorComponent = comboBox;

		// The selection is set and read as is; the action listener makes picking an item stop
		// editing.
		listener = new EditorListener() {
			public void setValue(Object value) {
				((JComboBox) editorComponent).setSelectedItem(value);
			}

			public Object getValue() {
				return ((JComboBox) editorComponent).getSelectedItem();
			}
		};
		((JComboBox) editorComponent).addActionListener(listener);
	}

	
	/**
	 * 文本框单元格编辑器
	 * 
	 * @param textArea
	 *            编辑组件
	 */
	public CTableCellEditor(final JTextArea textArea) {

		clickCountToStart = 1;

		editorComponent = textArea;
		((JTextArea) editorComponent).setLineWrap(true);

		listener = new EditorListener() {
			public void setValue(Object value) {
				System.out.println("CTableCellEditor textarea set value = "
						+ value);
				((JTextArea) editorComponent).setText(value != null ? value
						.toString() : "");
			}

			public Object getValue() {
				return ((JTextArea) editorComponent).getText();
			}
		};

		// Alt+Enter takes over Enter's existing text-area binding, and Enter and Tab are bound to
		// "none", so they lose the text area's own actions.
		KeyStroke enterStroke = KeyStroke.getKeyStroke("ENTER");
		KeyStroke altEnterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
				KeyEvent.ALT_MASK);
		KeyStroke tabStroke =  KeyStroke.getKeyStroke("TAB");
		
		InputMap inputMap = ((JTextArea) editorComponent).getInputMap();
		
		// The Enter binding must be copied before it is overwritten on the next line.
		inputMap.put(altEnterStroke, inputMap.get(enterStroke));
		inputMap.put(enterStroke, "none");
		inputMap.put(tabStroke, "none");

		((JTextArea) editorComponent).addFocusListener(listener);
	}

	/***************************************************************************
	 * 复选框单元格编辑器
	 * 
	 * @param checkBox
	 *            编辑组件
	 */

	public CTableCellEditor(final JCheckBox checkBox) {
		editorComponent = checkBox;
		
		// A Boolean is used as is, and only the string "true" checks the box; null or any other
		// value leaves it unchecked. The value read back is a Boolean.
		listener = new EditorListener() {
			public void setValue(Object value) {
				boolean selected = false;
				if (value instanceof Boolean) {
					selected = ((Boolean) value).booleanValue();
				} else if (value instanceof String) {
					selected = value.equals("true");
				}
				((JCheckBox) editorComponent).setSelected(selected);
			}

			public Object getValue() {
				return ((JCheckBox) editorComponent).isSelected();
			}
		};

		((JCheckBox) editorComponent).addActionListener(listener);
	}

	/**************************************************************************
	 * 设置编辑组件
	 * 
	 * @param table
	 *            JTable
	 * @param value
	 *            Object
	 * @param isSelected
	 *            boolean
	 * @param row
	 *            int
	 * @param column
	 *            int
	 * @return Component
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		// The value is loaded first; the component is reused for every cell, so its look is reset
		// on each call.
		listener.setValue(value);

		if (editorComponent instanceof JTextField) {
			((JTextField) editorComponent).requestFocusInWindow();
			// Text fields that are NumberInput instances are right-aligned, and all other text
			// fields are left-aligned.
			if (editorComponent instanceof NumberInput) {
				((JTextField) editorComponent)
						.setHorizontalAlignment(JTextField.RIGHT);
			} else {
				((JTextField) editorComponent)
						.setHorizontalAlignment(JTextField.LEFT);

			}
		} else if (editorComponent instanceof JTextArea) {
			((JTextArea) editorComponent).requestFocusInWindow();
		} else if (editorComponent instanceof JComboBox) {
			// If the cell's renderer is a combo box, its selection is copied, so the editor opens
			// on the item the cell showed. Neither combo box requests focus.
			TableCellRenderer renderer = table
					.getCellRenderer(row, column);
			Component tableRender = renderer.getTableCellRendererComponent(
					table, value, isSelected, true, row, column);
			// A combo box renderer's selection is copied, so the editor opens on the item the cell
			// showed; both are kept from requesting focus. Other renderers leave the value's item.
			if (tableRender instanceof JComboBox) {
				((JComboBox) editorComponent)
						.setSelectedItem(((JComboBox) tableRender)
								.getSelectedItem());
				((JComboBox) editorComponent).setRequestFocusEnabled(false);
				((JComboBox) tableRender).setRequestFocusEnabled(false);
				table.revalidate();
			}
		} else if (editorComponent instanceof JCheckBox) {

			// The check box takes the renderer's background and, for Swing components, its border;
			// with a null renderer it becomes transparent.
			TableCellRenderer renderer = table
					.getCellRenderer(row, column);
			Component tableRender = renderer.getTableCellRendererComponent(
					table, value, isSelected, true, row, column);

			if (tableRender != null) {
				editorComponent.setOpaque(true);
				editorComponent.setBackground(tableRender.getBackground());
				if (tableRender instanceof JComponent) {
					editorComponent.setBorder(((JComponent) tableRender)
							.getBorder());
				}
			} else {
				editorComponent.setOpaque(false);
			}

		}

		return editorComponent;
	}

	/**************************************************************************
	 * 获取编辑组件的值
	 * 
	 * @return Object
	 */
	public Object getCellEditorValue() {
		System.out.println("listener.getValue() = " + listener.getValue());
		return listener.getValue();
	}

	/**
	 * Only mouse presses are checked against the click count; every other event, null included,
	 * allows editing.
	 */
	public boolean isCellEditable(EventObject event) {

		if (event instanceof MouseEvent) {
			MouseEvent mouseEvent = (MouseEvent) event;
			if (mouseEvent.getID() == MouseEvent.MOUSE_PRESSED) {
				return mouseEvent.getClickCount() >= clickCountToStart;
			}
		}
		return true;
	}

	/**************************************************************************
	 * 停止单元格编辑
	 * 
	 * @return boolean
	 */
	public boolean stopCellEditing() {

		// Stopping is never refused; there is no validation before editing stopped is fired.
		fireEditingStopped();

		return true;
	}

	/**************************************************************************
	 * 开始编辑所需的点击次数
	 * 
	 * @return int
	 */
	public int getClickCountToStart() {

		return clickCountToStart;
	}

	public void setClickCountToStart(int clickCountToStart) {

		this.clickCountToStart = clickCountToStart;
	}

	/**
	 * The base class keeps the value in a field, and each constructor's subclass overrides it to
	 * read and write the component. Action and item events stop editing. Text components turn
	 * yellow on focus gain and white on focus loss.
	 */
	protected class EditorListener implements ActionListener, ItemListener,FocusListener,
			Serializable {
		private Object value;

		public void setValue(Object value) {
			this.value = value;
		}

		public Object getValue() {
			return value;
		}

		/*
		 * @see ActionListener#actionPerformed(ActionEvent) 动作侦听，调用停止编辑方法
		 */
		public void actionPerformed(ActionEvent e) {
			stopCellEditing();
		}

		/*
		 * @see ItemListener#itemStateChanged(ItemEvent) 项目变换侦听，调用停止编辑方法
		 */
		public void itemStateChanged(ItemEvent e) {
			stopCellEditing();
		}

		/* 
		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent) 
		 */
		public void focusGained(FocusEvent e) {
			Object source = e.getSource();
			if(source instanceof JTextField){
				((JTextField)source).setBackground(Color.yellow);
			}else if(source instanceof JTextArea){
				((JTextArea)source).setBackground(Color.yellow);
			}
		}

		/* 
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent) 
		 */
		public void focusLost(FocusEvent e) {
			Object source = e.getSource();
			if(source instanceof JTextField){
				((JTextField)source).setBackground(Color.white);
				// setValue goes to the subclass override, which writes the text back into the same
				// component.
				setValue(((JTextField)source).getText());
			}else if(source instanceof JTextArea){
				((JTextArea)source).setBackground(Color.white);
				setValue(((JTextArea)source).getText());
			}
			// Runs on any loss of focus; only the text field and text area editors register this
			// listener.
			stopCellEditing();
		}
	}
}
