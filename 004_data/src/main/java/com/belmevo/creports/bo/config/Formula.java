/*
 * Plain holder for one check formula; every field is a string set through its setter with no
 * checks. QysdsChecker parses formulacontent, puts remark1 in front of the two computed sides of a
 * failed formula, and names formulacode in its error messages.
 */
package com.belmevo.creports.bo.config;

/**
 * 校验公式，由配置报文的 CHECK 元素生成。
 */
public class Formula {
	private String appid;
	private String version;
	private String activity;
	private String formulacode;
	private String formulatype;
	private String formulalevel;
	/**
	 * QysdsChecker reads a null value as empty text, which then fails to parse.
	 */
	private String formulacontent;
	/**
	 * Becomes the start of the CheckResult text when the formula does not hold.
	 */
	private String remark1;
	private String remark2;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getFormulacode() {
		return formulacode;
	}

	public void setFormulacode(String formulacode) {
		this.formulacode = formulacode;
	}

	public String getFormulatype() {
		return formulatype;
	}

	public void setFormulatype(String formulatype) {
		this.formulatype = formulatype;
	}

	public String getFormulalevel() {
		return formulalevel;
	}

	public void setFormulalevel(String formulalevel) {
		this.formulalevel = formulalevel;
	}

	public String getFormulacontent() {
		return formulacontent;
	}

	public void setFormulacontent(String formulacontent) {
		this.formulacontent = formulacontent;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}
}
