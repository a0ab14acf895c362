/*
 * Checked exception carrying either a message meant for the user or a wrapped cause.
 */
package com.belmevo.creports.exception;

/**
 * 系统异常的基类，其消息用于提示用户。
 */
public class BaseException extends Exception {

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
