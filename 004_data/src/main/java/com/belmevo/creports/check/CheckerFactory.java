/*
 * Maps an access-model code to a checker: only 001 yields a QysdsChecker, and any other code, null
 * included, throws a BaseException naming it.
 */
package com.belmevo.creports.check;

import com.belmevo.creports.check.qysds.QysdsChecker;
import com.belmevo.creports.exception.BaseException;

/**
 * 按应用取得审核程序。
 */
public class CheckerFactory {
	public static final String ACCESS_MODEL_APP_QYSDS = "001";// 企业所得税年报

	public static Object getAInstance(String accessModel) throws BaseException {
		if (ACCESS_MODEL_APP_QYSDS.equals(accessModel)) {
			return new QysdsChecker();
		}
		throw new BaseException("没有对应的审核程序：" + accessModel);
	}
}
