/*
 * Only passes its message on to BaseException and adds no behavior of its own.
 */
package com.belmevo.creports.exception;

/**
 * 业务处理中的异常，消息直接提示给用户。
 */
public class ApplicationException extends BaseException {

	public ApplicationException(String message) {
		super(message);
	}
}
