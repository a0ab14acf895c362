/*
 * Lets callers treat any exception as a BaseException: instances already of that type pass through
 * unchanged, others are wrapped, and alert text for them falls back to a system-error prefix plus
 * toString.
 */
package com.belmevo.creports.exception;

/**
 * 异常处理工具
 */
public class ExceptionUtil {

	/**
	 * 系统异常原样返回，其他异常包装为系统异常
	 */
	public static BaseException getBaseException(Exception e) {
		if (e instanceof BaseException) {
			return (BaseException) e;
		}
		return new BaseException(e);
	}

	/**
	 * 提示用户的消息：系统异常取其消息，其他异常提示系统错误
	 */
	public static String getAlertMessage(Exception e) {
		if (e instanceof BaseException) {
			return e.getMessage();
		}
		return "系统错误！" + e;
	}
}
