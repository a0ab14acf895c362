package com.belmevo.creports.client.qysds;

/**
 *
 * <p>Title: 系统常量</p>
 *
 * <p>Description: 常量类</p>
 */

public class QysdsnbConstant {

  /**
   * Node name under which the server hands tree data to the page.
   */
  public static final String DATA_TYPE_TREES = "tree";//定义服务器端传递给页面树的参数节点名--“tree”
  public static final String DATA_TYPE_REPORT = "report";//定义服务器端传递给页面表的参数节点名--“report”

  /**
   * Operation codes are compared as strings, so "10" to "12" are distinct values, not numbers;
   * each code must stay unique across the whole list.
   */
  public static final String QYSDSNB_OPERATION_TYPE_CHECKMAIN = "0"; //主页审核
  public static final String QYSDSNB_OPERATION_TYPE_CHECKSINGLE = "1"; //当前页签审核
  public static final String QYSDSNB_OPERATION_TYPE_DOWNLOAD = "2"; //申请数据下载
  public static final String QYSDSNB_OPERATION_TYPE_SAVE = "3"; //保存数据
  public static final String QYSDSNB_OPERATION_TYPE_DELETE = "4"; //删除数据
  public static final String QYSDSNB_OPERATION_TYPE_CLEAR = "5"; //行清空
  public static final String QYSDSNB_OPERATION_TYPE_ADDROW = "6"; //增加行
  public static final String QYSDSNB_OPERATION_TYPE_SUBROW = "7"; //删除行
  public static final String QYSDSNB_OPERATION_TYPE_UPLOAD = "8"; //申报
  public static final String QYSDSNB_OPERATION_TYPE_ALLPRINT = "9"; //全部打印
  public static final String QYSDSNB_OPERATION_TYPE_PRINT = "10"; //当前页签打印
  public static final String QYSDSNB_OPERATION_TYPE_PRINTCHECKS = "11"; //审核结果打印
  public static final String QYSDSNB_OPERATION_TYPE_CLOSE_CHECKPANE = "12"; //关闭审核信息面板

  public static final int OPERATIONTYPE_QYSDSNB = 0;//企业所得税年报功能类别
  /**
   * The app id (AID) of the annual report: the key of its entries in jbxxMap and in the report,
   * formula and data maps.
   */
  public static final String OPERATION_AID_QYSDSNB = "001";
  public static final String BBQLX_QYSDSNB = "2";//报表期类型
  public static final String BBQH_QYSDSNB = "1";

  /**
   * The value QysdsnbForm checks UserInfo.getAppActivity() against before reading user fields.
   */
  public static final String ACTIVITY = "1";//定义从安全校验模块返回数据中用户信息标示指
  // 定义应用目录=/qysds
  public static final String DIR_APP_QYSDSNB = "/qysds";
  //定义平台配置文件目录=/config
  public static final String DIR_CONFIG = "/config";
  //定义报表配置文件名=/creportsconfig_qysds.xml
  public static final String NAME_REPORT_QYSDSNB_CONFIG = "/creportsconfig_qysds.xml";
  //定义Excel打印模板文件名=/ReportExcelTmplate.xls
  public static final String NAME_REPORT_QYSDSNB_TMPLATE = "/ReportExcelTmplate.xls";
  //定义报表数据文件名=/creportsdata_qysds.xml
  public static final String NAME_REPORT_QYSDSNB_DATA = "/creportsdata_qysds.xml";
  //定义Excel打印出来的文件名="/ReportExcel.xls"
  public static final String NAME_REPORT_QYSDSNB_PRINTFILE = "/ReportExcel.xls";
  //定义报表公式配置文件名=/creportsconfig_formula.xml
  public static final String NAME_REPORT_QYSDSNB_FORMULA = "/creportsconfig_formula.xml";

  /**
   * Report layout type: "0" means a single-row report and "1" a multi-row one.
   */
  public static final String DATA_REPORT_REPORTTYPE_SINGLEROW = "0"; //单行
  public static final String DATA_REPORT_REPORTTYPE_MULTIROW = "1"; //多行

  /**
   * These check-type values run the other way from the operation codes: the current tab is "0"
   * here but "1" as QYSDSNB_OPERATION_TYPE_CHECKSINGLE.
   */
  public static final String REPORT_CHECK_TYPE_SINGLE = "0"; //当前页签审核
  public static final String REPORT_CHECK_TYPE_MAIN = "1"; //全部页签审核


// 定率抵扣 特色指标
  public static final String SKDK_TYPE_DLDK     = "定率抵扣";
  public static final String SKDK_TYPE_FGBGXDK  = "分国不分项抵扣";
  /**
   * Relief type codes are four-digit strings and are compared as text, not numbers.
   */
  public static final String QYSDSNB_NSRJBXX_JMLX_GXJSQY = "9010"; // 高新技术企业代码
  public static final String QYSDSNB_NSRJBXX_JMLX_RJCY = "9020"; // 软件产业代码
  public static final String QYSDSNB_NSRJBXX_JMLX_JCDLCY = "9030"; // 集成电路产业
  public static final String QYSDSNB_NSRJBXX_JMLX_FLSCQY = "9090"; // 非营利机构机构代码
  public static final String QYSDSNB_NSRJBXX_JMLX_LDJYFWQY = "9070"; // 劳动技术服务企业代码
  public static final String QYSDSNB_NSRJBXX_JMLX_QTYH = "9990"; // 其他优惠减免代码
  
}
