/*
 * Holds the string constants used in report data preparation: an operation code, the tree
 * data-type tag and two view descriptors.
 */
package com.belmevo.creports.data;

/**
 * 报表数据准备类-常量定义
 */
public class PrepareConstant {
	
	public static final String OPERATION_AID_QYSDSNB="001";
	
	// 数据类型 - 树形结构
	public static final String DATA_TYPE_TREES="tree";
	
	// 页面标识符 - KBCHXH
	public static final String VIEW_DESCRIPTOR_KBCHXH="KBCHXH";
	
	// 页面标识符 - KBCHHBH
	public static final String VIEW_DESCRIPTOR_KBCHHBH="KBCHHBH";
	
	
}
