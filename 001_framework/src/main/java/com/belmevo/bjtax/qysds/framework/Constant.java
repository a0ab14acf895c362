/*
 * Shared string codes for the tax report grid: view types, input item types, business and report
 * categories, report type labels, combo-box texts and NumberInput descriptors, which CellAttribute
 * values are compared against, for instance in CTable.getCellEditor.
 */
package com.belmevo.bjtax.qysds.framework;

/**
 * Every member is a String constant that callers compare with equals, so a cell value must match
 * the text exactly, e.g. input type "10" and not the number 10.
 */
public class Constant {

	/** 数据表现方式表示含义 **/
	/** 表现型 **/
	public static final String viewType_view = "0";
	/** 录入型 **/
	public static final String viewType_input = "1";

	/** 录入项目类型表示含义 **/
	/** 四张表（损益表，资负债表）准备开办企业项目 **/
	public static final String INPUT_ITEM_TYPE_SZWZBBKBC = "0";
	/**
	 * Each odd code 1, 3, 5 and 7 sits beside an even code; CTable.getCellEditor gives the odd
	 * codes a JTextArea editor and the even codes 0, 2, 4 and 6 a NumberInput editor.
	 */
	public static final String INPUT_ITEM_TYPE_ZFCWZBBKBC = "1";
	/** 四张表（损益表，资负债表）开办后企业项目 **/
	public static final String INPUT_ITEM_TYPE_SZWZBKBC = "2";
	/**
	 * Text-area counterpart of code "2".
	 */
	public static final String INPUT_ITEM_TYPE_ZFCWZBKBC = "3";
	/** 三张附表（基本情况表，汇算清缴表，抵免计算表）准备开办企业项目 **/
	public static final String INPUT_ITEM_TYPE_SZYZBBKBC = "4";
	/**
	 * Text-area counterpart of code "4".
	 */
	public static final String INPUT_ITEM_TYPE_ZFCYZBBKBC = "5";
	/** 三张附表（基本情况表，汇算清缴表，抵免计算表）开办后企业项目 **/
	public static final String INPUT_ITEM_TYPE_SZYZBKBC = "6";
	/**
	 * Text-area counterpart of code "6".
	 */
	public static final String INPUT_ITEM_TYPE_ZFCYZBKBC = "7";

	/** 录入类型Combo（编辑list和key值相同，展示list不同） **/
	public static final String INPUT_ITEM_TYPE_XLLBWZBBKBC = "8";
	/**
	 * Codes "8" to "11" all get a JComboBox editor in CTable.getCellEditor, filled from the cell's
	 * combo value list.
	 */
	public static final String INPUT_ITEM_TYPE_XLLBWZBKBC = "9";
	public static final String INPUT_ITEM_TYPE_XLLBYZBBKBC = "10";
	public static final String INPUT_ITEM_TYPE_XLLBYZBKBC = "11";

	/** 业务分类表示含义 **/
	/** 创建未来企业 **/
	public static final String ACTIVITY_CJWQY_KEY = "0";
	/** 企业 **/
	public static final String ACTIVITY_QY_KEY = "1";
	/** 暂退 **/
	public static final String ACTIVITY_ZT_KEY = "2";
	/** 停业 **/
	public static final String ACTIVITY_TY_KEY = "3";
	/** 注销 **/
	public static final String ACTIVITY_ZF_KEY = "4";

	/** 报表分类表示含义 **/
	/** 两表一表：损益类和资负类报表 **/
	public static final String REPORT_YBYWB_KEY = "0";
	/** 附报报表：抵免和汇算清缴报表 **/
	public static final String REPORT_YWBCB_KEY = "1";
	/** 二部八表：税收优惠情况备案 **/
	public static final String REPORT_EWBCB_KEY = "2";

	/** 企业所得税年报反映类型 **/
	public static final String REPROTTYPE_QYSDSNB = "企业所得税年报";
	/**
	 * Report types are held as full display labels rather than numeric codes.
	 */
	public static final String REPROTTYPE_NSRJBXX = "纳税人基本信息";

	/** 下拉列表的INIT值 **/
	public static final String COMBOXBOX_INIT = "===请选择===";
	/** DKFF 定率抵扣 **/
	public static final String COMBOXBOX_DKFF_DLDK = "定率抵扣";
	/** 分国不分项抵扣 **/
	public static final String COMBOXBOX_DKFF_FGBFXDK = "分国不分项抵扣";
	/** GZGLXS 计税工资 **/
	public static final String COMBOXBOX_GZGLXS_JSGZ = "计税工资";
	/** 全额扣除 ***/
	public static final String COMBOXBOX_GZGLXS_QEKC = "全额扣除";
	/** SSHY 工业企业 **/
	public static final String COMBOXBOX_SSHY_GYQY = "工业企业";
	/** SSHY 其他企业 **/
	public static final String COMBOXBOX_SSHY_QTQY = "其他企业";

	/** QYSDS专用于java中''后加符号概要 */
	public static final String QYSDS_CONTROL_CHAR_FOR_JAVA = "\"=%=_=*='=&=\\=] ]>=&lt=&gt=&amp=&apos=&quot=<=>=,=?=/=|=]=[=}={=;=:=)=(";

	/** CellAttribute 对应 - 数字框（使用NumberInput）类型常量-不可编辑数字框 */
	public static final String NUMBER_INPUT_UNEDITABLE = "uneditable";
	/** CellAttribute 对应 - 数字框（使用NumberInput）类型常量-可编辑整数-scale=0 **/
	public static final String NUMBER_INPUT_INTEGER_ONLY = "IntegerOnly";

}
