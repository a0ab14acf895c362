/*
 * Table model whose cell values live in a shared map of CellAttribute objects keyed by
 * CommonUtil.createKey, while the data array only holds each value as last read or written. For
 * four listed input types the attribute stores a code. The cell shows the input combo code map
 * entry that maps to that code, and setValueAt maps a chosen entry back to its code. Row and
 * column counts are kept in its own fields rather than in DefaultTableModel's.
 */
package com.belmevo.bjtax.qysds.framework.Table;

import com.belmevo.bjtax.qysds.framework.Constant;
import com.belmevo.bjtax.qysds.framework.Util.CommonUtil;
import com.belmevo.bjtax.qysds.framework.model.CellAttribute;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.table.DefaultTableModel;

public class CTableModel extends DefaultTableModel{

    /**
     * These counts are what getRowCount and getColumnCount report to the table, and they also size
     * the data array.
     */
    private int rowCount;
    private int colCount;

    /**
     * 数据 行
     */
    private Object data[][];


    @SuppressWarnings("unchecked")
    private HashMap dataMap =new HashMap();



    @SuppressWarnings("unchecked")
    public CTableModel(int row, int col, HashMap data) {		 
        super();
        // 设定列数和行数
        this.setRowCount(row);
        this.setColumnCount(col);
        // 根据参数列数、行数创建二位数组
        this.data = new Object[row][col];
        // The map is kept by reference, so values written through setValueAt change the caller's
        // CellAttribute objects.
        this.dataMap = data;
    }

    /**
     * 获得单元格的内容
     * @return Object 单元格的内容
     */
    @SuppressWarnings( "unchecked")
    public Object getValueAt(int row, int col) {

        dataMap = this.getDataMap();

        String key = CommonUtil.createKey(row, col);
        // Expects an attribute for every cell the table asks about, and each read is rebuilt from
        // that attribute rather than from the data array.
        CellAttribute cobj = (CellAttribute)dataMap.get(key);

        String inputType = cobj.getInputType();

        if(Constant.INPUT_ITEM_TYPE_XLLBWZBBKBC.equals(inputType) || Constant.INPUT_ITEM_TYPE_XLLBWZBKBC.equals(inputType)
                || Constant.INPUT_ITEM_TYPE_XLLBYZBBKBC.equals(inputType) || Constant.INPUT_ITEM_TYPE_XLLBYZBKBC.equals(inputType)){

            String value = cobj.getValue();

            // A blank code, or an attribute whose edit flag is on, shows Constant.COMBOXBOX_INIT
            // instead of a looked-up entry.
            if(null == value || "".equals(value) || cobj.isEditEnable() == true){
                data[row][col] = Constant.COMBOXBOX_INIT;
                return data[row][col];
            }

            HashMap inputComboCodeMap = cobj.getInputComboCodeMap();
            Iterator iter = inputComboCodeMap.keySet().iterator();
            // This is a reverse lookup: with an entry "A" mapped to code "01", a stored "01" shows
            // as "A". When no entry matches, the cell returns whatever the data array already held
            // for it.
            while(iter.hasNext()){
                String k = (String)iter.next();
                String v = (String)inputComboCodeMap.get(k);
                if(v.equals(value)){
                    data[row][col] = k;
                    break;
                }
            }
        }
        else{
        	data[row][col] = cobj.getValue();
        }
        
        return data[row][col];
    }

    /**
     * 真正（或者说是最终）设置单元格的内容
     * @param Object 单元格的内容
     * @return void
     */

    public void setValueAt(Object value, int row, int col) {

        String key = CommonUtil.createKey(row, col);
        CellAttribute cobj = (CellAttribute)dataMap.get(key);

        data[row][col] = value;

        String inputType = cobj.getInputType();

        if(Constant.INPUT_ITEM_TYPE_XLLBWZBBKBC.equals(inputType) || Constant.INPUT_ITEM_TYPE_XLLBWZBKBC.equals(inputType)
                || Constant.INPUT_ITEM_TYPE_XLLBYZBBKBC.equals(inputType) || Constant.INPUT_ITEM_TYPE_XLLBYZBKBC.equals(inputType)){
            // An empty selection, or an entry missing from the map, stores an empty code;
            // otherwise the entry's code is stored, so choosing "A" saves "01".
            if(!value.equals("")){
                HashMap inputComboCodeMap = cobj.getInputComboCodeMap();
                String result = (String)inputComboCodeMap.get(value);
                if(result == null){
                    data[row][col] = "";
                }
                else{
                    data[row][col] = (String)inputComboCodeMap.get(value);
                }
            }
            else{
                data[row][col] = "";
            }
        }

        // Writes the result back to the attribute. setDataMap then replaces the data array with a
        // fresh one, which getValueAt does not rely on because it rebuilds each cell on read.
        cobj.setValue(data[row][col].toString());
        dataMap.put(key, cobj); 		
        this.setDataMap(dataMap);

       this.fireTableCellUpdated(row, col);
    }

    /**
     * 判断单元格是否可编辑
     * @return boolean
     */
    public boolean isCellEditable(int row, int col) {

        String key = CommonUtil.createKey(row, col);
        CellAttribute cobj = (CellAttribute)dataMap.get(key);
        boolean flag = true;

        // A cell is read-only when its view type equals Constant.viewType_view or its input
        // descriptor equals NUMBER_INPUT_UNEDITABLE; every other cell is editable.
        if (cobj.getViewType().equals(Constant.viewType_view)) {
            flag = false;
        } else if (Constant.NUMBER_INPUT_UNEDITABLE.equals(cobj.getInputDescriptor())){
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Overridden to store the count only; the inherited implementation is not called.
     */
    public void setColumnCount(int cols) {
        this.colCount = cols;
    }

    public int getColumnCount() {
        return this.colCount;
    }

    public void setRowCount(int rows){
        this.rowCount = rows;
    }

    public int getRowCount(){
        return rowCount;
    }

    @SuppressWarnings( "unchecked")
    public void setDataMap(HashMap map){
        // Setting a map also discards the data array, and a new one is sized from the current
        // counts.
        data = new Object[this.getRowCount()][this.getColumnCount()];
        this.dataMap = map;
    }

    @SuppressWarnings( "unchecked")
    public HashMap getDataMap() {
        return dataMap;
    }
}
