/*
 * A checked exception that carries only the message of a failed certificate or signature check.
 */
package com.fenvavia.security.exception;

/**
 * @desc 验证证书或签名不通过时抛出的异常
 */
public class VerifyException extends Exception {

	public VerifyException(String message) {
		super(message);
	}
}
