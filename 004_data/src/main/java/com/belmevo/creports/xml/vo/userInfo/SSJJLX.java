/*
 * Code/name pair for the economic type, nested in JBXX; either field may be null.
 */
package com.belmevo.creports.xml.vo.userInfo;

/**
 * 隶属经济类型。
 */
public class SSJJLX {
	private String _CODE;
	private String _NAME;

	public String getCODE() {
		return this._CODE;
	}

	public void setCODE(String CODE) {
		this._CODE = CODE;
	}

	public String getNAME() {
		return this._NAME;
	}

	public void setNAME(String NAME) {
		this._NAME = NAME;
	}
}
