/*
 * Holds one taxpayer's basic information as strings, each set through its own setter with no
 * checks or conversions; the field comments name what each code or text is. It reaches a
 * QysdsReportsDeclare through setJbxx.
 */
package com.belmevo.creports.bo.qysds;

/**
 * 审核时随申报数据一起提交的纳税人基本信息。
 */
public class Jbxx {
	private String bbmsf;// 报表描述符
	private String ckzd;// 查账征收代码
	private String gzglxs;// 工资管理形式代码
	private String jmlx;// 减免类型代码
	private String jsjdm;// 计算机代码
	private String jydz;// 经营地址
	private String lxdh;// 联系电话
	private String nsrmc;// 纳税人名称
	private String sshy;// 所属行业代码
	private String ssjjlx;// 隶属经济类型代码
	private String xtjb;// 行条级别
	private String zsfs;// 征收方式代码

	public void setBbmsf(String bbmsf) {
		this.bbmsf = bbmsf;
	}

	public void setCkzd(String ckzd) {
		this.ckzd = ckzd;
	}

	public void setGzglxs(String gzglxs) {
		this.gzglxs = gzglxs;
	}

	public void setJmlx(String jmlx) {
		this.jmlx = jmlx;
	}

	public void setJsjdm(String jsjdm) {
		this.jsjdm = jsjdm;
	}

	public void setJydz(String jydz) {
		this.jydz = jydz;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public void setNsrmc(String nsrmc) {
		this.nsrmc = nsrmc;
	}

	public void setSshy(String sshy) {
		this.sshy = sshy;
	}

	public void setSsjjlx(String ssjjlx) {
		this.ssjjlx = ssjjlx;
	}

	public void setXtjb(String xtjb) {
		this.xtjb = xtjb;
	}

	public void setZsfs(String zsfs) {
		this.zsfs = zsfs;
	}
}
