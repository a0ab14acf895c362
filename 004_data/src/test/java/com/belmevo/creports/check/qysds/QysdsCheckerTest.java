/*
 * Exercises the formula checker end to end: test values are built into a declaration, then checked
 * against ad hoc formulas or the shipped formula file. Failures come back as CheckResult objects
 * whose descriptions name the formula and its evaluated left and right sides. Formulas that cannot
 * be evaluated raise BaseException.
 */
package com.belmevo.creports.check.qysds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belmevo.creports.bo.CheckResult;
import com.belmevo.creports.bo.config.Formula;
import com.belmevo.creports.bo.qysds.QysdsReportsDeclare;
import com.belmevo.creports.check.CheckerFactory;
import com.belmevo.creports.data.model.RData;
import com.belmevo.creports.data.prepare.PrepareApps;
import com.belmevo.creports.data.prepare.PrepareData;
import com.belmevo.creports.exception.BaseException;
import com.belmevo.creports.xml.ChangeDeclare;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * 审核公式：按 QysdsnbListener.checkReports 的次序，数据经 BuildApps(PREPARE_TYPE_DATA) 和 ChangeDeclare 成为申报对象。
 */
public class QysdsCheckerTest {

	/**
	 * Resolved relative to the working directory, so the tests must run from a directory whose
	 * parent holds config.
	 */
	private static final String FORMULA = new File("../config/qysds/20090101/creportsconfig_formula.xml").getPath();

	/** 值按 "表号:录入项编号=值" 给出 */
	private QysdsReportsDeclare declare(String... values) {
		HashMap tables = new HashMap();
		for (String v : values) {
			// Trace for "1:2=4": the table is "1", the item ID is the text between ':' and '='
			// ("2"), and the value is everything after '=' ("4"); "1:1=" gives an empty value.
			String tid = v.substring(0, v.indexOf(':'));
			RData r = new RData();
			r.setAppAid("001");
			r.setReportVersion("20090101");
			r.setReportBbqlx("2");
			r.setReportQh("1");
			r.setReportNd("2009");
			r.setTableTid(tid);
			r.setItemIid(v.substring(v.indexOf(':') + 1, v.indexOf('=')));
			r.setItemValue(v.substring(v.indexOf('=') + 1));
			if (!tables.containsKey(tid)) {
				tables.put(tid, new ArrayList());
			}
			((ArrayList) tables.get(tid)).add(r);
		}
		// The inner key joins version, year and period number as set on each RData above, and
		// "001" matches the AID; only the first declaration in the result is used.
		HashMap app = new HashMap();
		app.put("20090101,2009,1", tables);
		HashMap data = new HashMap();
		data.put("001", app);
		Object apps = new PrepareApps().BuildApps(PrepareApps.PREPARE_TYPE_DATA, data);
		return (QysdsReportsDeclare) new ChangeDeclare().getReportDeclare((com.belmevo.creports.xml.vo.data.APPS) apps).get(0);
	}

	private ArrayList shipped() {
		HashMap checkMap = (HashMap) new PrepareData().BuildData(PrepareData.PREPARE_TYPE_CHECK, "", FORMULA);
		// Formulas are grouped by version and AID, then by "2", the same value declare uses as the
		// report period type.
		return (ArrayList) ((HashMap) checkMap.get("20090101,001")).get("2");
	}

	private ArrayList formulas(String... contents) {
		ArrayList list = new ArrayList();
		for (int i = 0; i < contents.length; i++) {
			Formula f = new Formula();
			// remark1 becomes "公式n", the label a failure description starts with.
			f.setFormulacode(String.valueOf(i + 1));
			f.setFormulacontent(contents[i]);
			f.setRemark1("公式" + (i + 1));
			list.add(f);
		}
		return list;
	}

	private QysdsChecker checker() throws BaseException {
		return (QysdsChecker) CheckerFactory.getAInstance(CheckerFactory.ACCESS_MODEL_APP_QYSDS);
	}

	private List<String> descriptions(List results) {
		List<String> list = new ArrayList<String>();
		for (Object r : results) {
			list.add(((CheckResult) r).getResultDescription());
		}
		return list;
	}

	@Test
	public void operatorsAndPrecedence() throws Exception {
		// With 10 and 4, formulas 1 to 10 hold: 10-4*2 = 2 shows * before -, 10-4-1 = 5 and 10/4/2
		// = 1.25 show left-to-right grouping, and 0.1 + 0.2 = 0.3 must pass despite binary
		// floating point.
		List failed = checker().checkMain(declare("1:1=10", "1:2=4"), formulas(
				"[1:1] - [1:2] * 2 = 2", "([1:1] - [1:2]) * 2 = 12", "[1:1] - [1:2] - 1 = 5", "[1:1] / [1:2] / 2 = 1.25",
				"0.1 + 0.2 = 0.3", "[1:1] <> [1:2]", "[1:1] > [1:2]", "[1:1] >= 10", "[1:2] < [1:1]", "[1:2] <= 4",
				"[1:1] = [1:2]", "[1:1] < [1:2]", "[1:2] >= [1:1]", "4 <> [1:2]", "[1:1]>=[1:2]*3"));
		// Only the five false formulas fail, in formula order; formula 15 reports the evaluated
		// right side, 4*3 = 12, not the expression text.
		assertEquals(Arrays.asList("公式11（左边：10，右边：4）", "公式12（左边：10，右边：4）", "公式13（左边：4，右边：10）",
				"公式14（左边：4，右边：4）", "公式15（左边：10，右边：12）"), descriptions(failed));
	}

	@Test
	public void blankAndAbsentItemsCountAsZero() throws Exception {
		// Empty and space-only values, the absent item [1:9] and the absent table 3 all read as 0,
		// so the sum is 0 and nothing fails.
		assertEquals(0, checker().checkMain(declare("1:1=", "1:2= ", "2:1=0"), formulas(
				"[1:1] + [1:2] + [1:9] + [2:1] + [3:1] = 0")).size());
		// The whole shipped formula set also passes on an almost empty declaration.
		assertEquals(0, checker().checkMain(declare("1:1="), shipped()).size());
	}

	@Test
	public void crossTableFormulaFailsInTheFullCheckOnly() throws Exception {
		// 1:1 is 100 but the income table's total is absent, so the cross-table rule compares 100
		// with 0, while the other values satisfy every in-table formula.
		QysdsReportsDeclare declare = declare("1:1=100", "1:3=100", "1:6=100", "1:7=25", "1:8=25");
		assertEquals(Arrays.asList("企业所得税年度纳税申报表第1行“营业收入”应等于收入明细表第4行“收入合计”（左边：100，右边：0）"),
				descriptions(checker().checkMain(declare, shipped())));
		// The single-table check leaves out the cross-table rule, so these values pass.
		assertEquals(0, checker().checkSingeTable(declare, shipped()).size());
		// With only 1:1 set an in-table formula fails, so single-table checking still evaluates
		// formulas within each table.
		assertEquals(1, checker().checkSingeTable(declare("1:1=100"), shipped()).size());
	}

	@Test
	public void unreadableFormulasThrow() throws Exception {
		// The contents lack a comparison, leave an operator dangling, break a bracket, place two
		// numbers side by side, use the unknown "=<", or divide by zero.
		String[] bad = { "[1:1] + 1", "[1:1] = ", "1 + = 2", "[1:1 = 2", "1 2 = 3", "(1 = 1", "1 = 1)", "1 =< 2", "1 / 0 = 1" };
		for (String content : bad) {
			try {
				checker().checkMain(declare("1:1=1"), formulas(content));
				fail(content);
			} catch (BaseException e) {
				// 由 QysdsnbListener 提示“全表审核失败！”
			}
		}
	}
}
