/*
 * Holds the client's shared constants: menu and label texts, action command strings that tie
 * buttons to their listeners, file and directory names, proxy setting keys, and numeric login
 * codes. Nearly all of them are static, so callers read them through the class or, as
 * LocalLoginPanel does, through an instance. The LOAD_TYPE_ values are instance fields and need an
 * object.
 */
package com.belmevo.creports.client.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainConstant {

	/**
	 * An instance is needed to read the LOAD_TYPE_ fields, because they are not static.
	 */
	public MainConstant() {

	}

	/**
	 * Twenty-nine numeric strings in ascending order; the array reference is final, but its slots
	 * can still be reassigned.
	 */
	public static final String[] arrFb5 = {
			"7",
			"10",
			"11",
			"16",
			"17",
			"18",
			"19",
			"20",
			"21",
			"22",
			"23",
			"26",
			"27",
			"29",
			"30",
			"31",
			"35",
			"39",
			"41",
			"42",
			"43",
			"49",
			"52",
			"53",
			"54",
			"55",
			"56",
			"57",
			"58",
			};

	/**
	 * A separate ArrayList copied from arrFb5 when the class loads, so a later change to either
	 * one is not seen in the other. Unlike the fixed-size Arrays.asList view, this list can grow
	 * or shrink.
	 */
	public static final List listFb5 = new ArrayList(Arrays.asList(arrFb5));


	public static final String MENU_SYS = "系  统(S)";

	public static final String MENU_USE = "应 用(A)";

	public static final String MENU_LINK = "工 具(T)";

	public static final String MENU_HELP = "帮  助(H)";

	public static final String MENU_SBZL = "申报资料";

	public static final String MENU_ITEM_LOGIN = "登  陆";
	public static final String MENU_ITEM_INIT = "初始化";


	public static final String MENU_ITEM_LOGOUT = "注  销(Q)";

	public static final String MENU_ITEM_EXIT = "退  出(E)";

	public static final String MENU_ITEM_QYSDSNB = "企业所得税年报";

	public static final String MENU_ITEM_UPDATA_NAME = "上传数据";

	public static final String MENU_ITEM_UPDATA_SHORT_KEY = " (U)";

	/**
	 * Joins the name and the shortcut text, giving "上传数据 (U)"; the download item below is built
	 * the same way.
	 */
	public static final String MENU_ITEM_UPDATA = MENU_ITEM_UPDATA_NAME + MENU_ITEM_UPDATA_SHORT_KEY;

	public static final String MENU_ITEM_DOWNLOAD_NAME = "下载数据";

	public static final String MENU_ITEM_DOWNLOAD_SHORT_KEY = " (D)";

	public static final String MENU_ITEM_DOWNLOAD = MENU_ITEM_DOWNLOAD_NAME + MENU_ITEM_DOWNLOAD_SHORT_KEY;

	public static final String MENU_ITEM_CJWTJD = "常见问题解答";

	public static final String MENU_ITEM_PROXY = "代理设置";

	public static final String MENU_ITEM_UPDATE_FORMULA = "更新审核公式";

	public static final String MENU_ITEM_IMPORT_EXCEL = "导入excel";


	public static final String DISPLAY_JSJDM = "计算机代码：";

	public static final String DISPLAY_NSRMC = "纳税人名称：";

	public static final String DISPLAY_NSRSBH = "纳税人识别号：";

	public static final String PROXY_TEST = "supplytest";

	public static final String PROXY_SAVE = "supplysave";

	public static final String PROXY_EXIT = "supplyexit";

	public static final String PROXY_SELECT = "SELECTLIST";

	public static final String PROXY_TYPE_NOPROXY = "不使用代理";

	public static final String PROXY_TYPE_SOCKS = "SOCKS5代理";

	public static final String PROXY_TYPE_HTTP = "HTTP代理";




	public static final int OPERATIONTYPE_QYSDSNB = 1;




	public static final String DIR_APP_QYSDSNB = "/qysds";

	public static final String DIR_CONFIG = "/config";

	public static final String NAME_REPORT_QYSDSNB_JBXX = "/creportsjbxx_qysds.xml";

	public static final String NAME_REPORT_QYSDSNB_DATA = "/creportsdata_qysds.xml";

	public static final String NAME_REPORT_QYSDSNB_FORMULA = "/creportsconfig_formula.xml";

	public static final String CLIENT_PROPERTIES_DIR_PROXY =
			MainConstant.DIR_CONFIG + "/proxyConfig.properties";

	public static final String PROXY_CONFIG_TYPE = "PROXY_TYPE";

	public static final String PROXY_CONFIG_HOST = "PROXY_HOST";

	public static final String PROXY_CONFIG_PORT = "PROXY_PORT";

	public static final String PROXY_CONFIG_USERNAME = "PROXY_USERNAME";

	public static final String PROXY_CONFIG_PASSWORD = "PROXY_PASSWORD";

	public static final String PROXY_CONFIG_FIELD = "PROXY_FIELD";


	/**
	 * These five are instance fields with the distinct values 0 to 4, so reading them needs a
	 * MainConstant object.
	 */
	public final int LOAD_TYPE_NSRJBXX = 0;

	public final int LOAD_TYPE_REPORT = 1;

	public final int LOAD_TYPE_DATA = 2;

	public final int LOAD_TYPE_CHECK = 3;

	public final int LOAD_TYPE_REPORTFORMDATA = 4;



	/**
	 * These two are not final, so an assignment anywhere changes the value that every later reader
	 * sees.
	 */
	public static String CREPORTS_IBBQLX_TYPE_YEAR = "2";

	public static String CREPORTS_QH = "1";

	public static final String OPERATION_AID_QYSDSNB = "001";

	public static final String ACTIVITY = "1";

	public static final int LOGIN_TYPE_CA = 0;

	public static final int LOGIN_TYPE_FORM = 1;

	public static final String ERROR_TYPE_LOGINERROR = "LOGIN_ERROR";

	public static final String ERROR_TYPE_SYSTEMERROR = "SYSTEM_ERROR";



	public static final String LOGIN_BUTTON_FORM = "Form";

	public static final String LOGIN_BUTTON_CA = "CA";

	public static final String LOGIN_BUTTON_OUT = "LOGINOUT";

	public static final String TYPE_INIT = "INIT";

	public static final String TYPE_UPDATA = "UPDATA";

	public static final String TYPE_DOWNLOAD = "DOWNLOAD";

	public static final String TYPE_UPDATE_FORMULA = "UPDATE_FORMULA";



	/**
	 * The three login results are distinct: 0, -1 and -9.
	 */
	public static final int LOGIN_RETURN_PASS = 0;

	public static final int LOGIN_RETURN_FAILED = -1;

	public static final int LOGIN_RETURN_SYSTEMERROR = -9;




	/**
	 * LocalLoginPanel sets these as button action commands; each value must stay distinct, or the
	 * shared listener could not tell the buttons apart by command.
	 */
	public static final String LOCAL_LOGIN_TYPE_LOGIN = "login";

	public static final String LOCAL_LOGIN_TYPE_REG = "reg";

	public static final String LOCAL_LOGIN_TYPE_LOGINOUT = "loginout";

	public static final String LOCAL_REG_TYPE_CONFIRM = "reg_ok";

	public static final String LOCAL_REG_TYPE_QUIT = "reg_quit";




	/**
	 * Each holds only a URL scheme prefix with its "://" separator.
	 */
	public static final String SERVICE_URL_TYPE_CA = "https://";

	public static final String SERVICE_URL_TYPE_FORM = "http://";

	public static final String LOGIN_ERROR_CONNTCTION_FALSE = "连接远程服务器失败！";




	public static final String APPLICATION_QYSDSNB_VERSION_2006 = "20060101";

	public static final String APPLICATION_QYSDSNB_VERSION_2008 = "20080101";

	public static final String APPLICATION_QYSDSNB_VERSION_2009 = "20090101";

}
