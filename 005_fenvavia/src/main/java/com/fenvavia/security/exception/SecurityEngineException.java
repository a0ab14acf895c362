/*
 * Turns a numeric error code from the certificate device layer into an unchecked exception whose
 * message is the code followed by its description.
 */
package com.fenvavia.security.exception;

/**
 * @desc 底层证书设备接口返回错误码时抛出的异常
 */
public class SecurityEngineException extends RuntimeException {

	private static final String[] DETAILS = { "成功", "该功能不支持", "参数错误",
			"缓冲区太小", "未找到证书设备", "口令错误", "证书容器中无此密钥", "证书格式错误",
			"证书中无此扩展项", "签名验证失败", "证书不受信任", "证书已吊销", "证书不在有效期内",
			"密码运算失败" };

	public SecurityEngineException(long errorCode) {
		super(detail(errorCode));
	}

	/**
	 * <p>错误码及其说明</p>
	 */
	public String getExcptionDetail() {
		return getMessage();
	}

	private static String detail(long errorCode) {
		// Codes 0 to 13 index DETAILS; negative or larger codes fall back to 未知错误, so code 5 gives
		// "错误码5：口令错误".
		String text = errorCode >= 0 && errorCode < DETAILS.length ? DETAILS[(int) errorCode]
				: "未知错误";
		return "错误码" + errorCode + "：" + text;
	}
}
