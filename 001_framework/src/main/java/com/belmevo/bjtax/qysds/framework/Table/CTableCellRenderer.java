/*
 * Renders each cell from the CellAttribute stored under createKey(row, column), not from the value
 * passed in. This JTextArea itself is reused for text cells. Input cells of list types get a new
 * JComboBox holding the model value, and numeric types get a right-aligned JLabel. A selected cell
 * gets a 2-pixel blue line border.
 */
package com.belmevo.bjtax.qysds.framework.Table;

import com.belmevo.bjtax.qysds.framework.Constant;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.Serializable;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class CTableCellRenderer extends JTextArea implements TableCellRenderer,
		Serializable {

	private HashMap dataMap = new HashMap();

	private Border cellBorder;

	/**
	 * Component returned by the last call; an input type outside the three groups reuses it and
	 * gives it this cell's border.
	 */
	private JComponent component;
	private JComboBox box;
	private JLabel label;

	public CTableCellRenderer(HashMap cellMap) {
		dataMap = cellMap;
	}

	/**
	 * 获取渲染组件
	 * 
	 * @param table
	 *            JTable 当前列表
	 * @param value
	 *            Object 当前单元
	 * @param isSelected
	 *            boolean 是否被选择状态
	 * @param hasFocus
	 *            boolean 是否获取焦点
	 * @param row
	 *            int 当前行号
	 * @param column
	 *            int 当前列号
	 * @return Component
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// Font, wrapping and transparency are reset on every call, because one text area renders
		// every cell.
		this.setFont(new Font("宋体", Font.PLAIN, 12));
		this.setLineWrap(true);
		this.setOpaque(false);

		// 获取单元格属性，判断是否可编辑
		String key = CommonUtil.createKey(row, column);
		CellAttribute cell = (CellAttribute) dataMap.get(key);
		if (cell.isEditEnable()){
			// 设置文本及边框
			this.setText(cell.getValue());
			if (isSelected) {
				this.cellBorder = BorderFactory.createLineBorder(Color.BLUE, 2);
			}else{
				this.cellBorder = BorderFactory.createEmptyBorder(2, 5, 2, 5);
				this.setBackground(Color.white);
			}
		
			this.setBorder(cellBorder);
			this.component = this;
		}else{
			// 设置空边框
			this.cellBorder = BorderFactory.createEmptyBorder(2, 5, 2, 5);
			//不能编辑，是否只显示
			if (cell.getViewType().equals(Constant.viewType_view)){

				if (cell.getValue().equals("")){
					
					this.setText("");
					this.setOpaque(true);
					this.setBackground(new Color(216,216,216));
				}else{
				this.setText(cell.getValue());
				}
				this.setBorder(cellBorder);
				this.component = this;
			
			}else if (Constant.viewType_input.equals(cell.getViewType())){
				String inputType = cell.getInputType();
				if (Constant.INPUT_ITEM_TYPE_XLLBWZBBKBC.equals(inputType) || Constant.INPUT_ITEM_TYPE_XLLBWZBKBC.equals(inputType)
						|| Constant.INPUT_ITEM_TYPE_XLLBYZBBKBC.equals(inputType) || Constant.INPUT_ITEM_TYPE_XLLBYZBKBC.equals(inputType)){
					//采用combo渲染
					box = new JComboBox();
					box.setFont(new Font("宋体", Font.PLAIN, 12));
					Object modelValue = ((CTable)table).getCTableModel().getValueAt(row,column);
					String str = modelValue != null ? modelValue.toString() : null;
					if (str != null) {
						box.addItem(str);
						box.setSelectedItem(str);
					}
					box.setOpaque(false);
					box.setForeground(Color.red);
					box.setRequestFocusEnabled(false);
					this.component = box;
					
				}else if (Constant.INPUT_ITEM_TYPE_SZWZBBKBC.equals(inputType) || Constant.INPUT_ITEM_TYPE_SZWZBKBC.equals(inputType)
						|| Constant.INPUT_ITEM_TYPE_SZYZBBKBC.equals(inputType) || Constant.INPUT_ITEM_TYPE_SZYZBKBC.equals(inputType)){
					label = new JLabel(cell.getValue());
					label.setHorizontalAlignment(SwingConstants.RIGHT);
					// Only a number input whose descriptor equals NUMBER_INPUT_UNEDITABLE gets the
					// grey background.
					if (Constant.NUMBER_INPUT_UNEDITABLE.equals(cell.getInputDescriptor())) {
						label.setOpaque(true);
						label.setBackground(new Color(216,216,216));
					}
					this.component = label;
				}else if (Constant.INPUT_ITEM_TYPE_ZFCWZBBKBC.equals(inputType) || Constant.INPUT_ITEM_TYPE_ZFCWZBKBC.equals(inputType)
						|| Constant.INPUT_ITEM_TYPE_ZFCYZBBKBC.equals(inputType) || Constant.INPUT_ITEM_TYPE_ZFCYZBKBC.equals(inputType)){
					
					this.setText(cell.getValue());
					this.component = this;
				}
				
				// A selected cell's component is made opaque so its selection shows.
				if (isSelected) {
					component.setOpaque(true);
					this.cellBorder = BorderFactory.createLineBorder(Color.BLUE, 2);
				}else{
					this.cellBorder = BorderFactory.createEmptyBorder(2, 5, 2, 5);
				}
				this.component.setBorder(cellBorder);
			}else{
				//其他显示类型按文本渲染
				
				System.out.println("else----------------");
				
				this.setText(cell.getValue());
				if (isSelected){
					this.cellBorder = BorderFactory.createLineBorder(Color.BLUE, 2);
					this.setBorder(cellBorder);
				}
				else{
					// An unselected cell of another view type gets no border and a white
					// background.
					this.setBorder(null);
					this.setBackground(Color.white);
				}
				this.component = this;
			}
			
		}
		return this.component;
	}

}
