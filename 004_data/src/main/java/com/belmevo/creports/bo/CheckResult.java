/*
 * Holds the text shown for one failed check formula, fixed when it is constructed.
 */
package com.belmevo.creports.bo;

/**
 * 一条未通过的审核公式的结果。
 */
public class CheckResult {
	private String resultDescription;

	public CheckResult(String resultDescription) {
		this.resultDescription = resultDescription;
	}

	public String getResultDescription() {
		return resultDescription;
	}
}
