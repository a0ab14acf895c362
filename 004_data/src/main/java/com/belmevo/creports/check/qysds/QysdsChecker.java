/*
 * Runs the configured check formulas against one declare's table values and returns a CheckResult,
 * in formula order, for each formula that does not hold. Each formula is read twice: first without
 * table data, which checks its syntax and collects the table ids it references, then with the
 * declare's tables to compute both sides. In single-table mode a formula is skipped unless every
 * table it references is present. A syntax error, a zero divisor or a non-numeric item stops the
 * whole check with a BaseException rather than becoming a result.
 */
package com.belmevo.creports.check.qysds;

import com.belmevo.creports.bo.CheckResult;
import com.belmevo.creports.bo.config.Formula;
import com.belmevo.creports.bo.qysds.QysdsReportsDeclare;
import com.belmevo.creports.exception.BaseException;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 企业所得税年报的公式审核。公式（CONTENT）比较两个算术表达式：
 * 表达式 关系符 表达式，关系符为 = <> > >= < <=；表达式由数字、录入项引用 [表号:录入项编号]、
 * + - * / 和括号组成，先乘除后加减。空的或不存在的录入项按 0 计。
 */
public class QysdsChecker {

	/**
	 * 单表审核：只用引用全部落在申报表格中的公式。
	 */
	public List checkSingeTable(QysdsReportsDeclare declare, ArrayList formulas) throws BaseException {
		return check(declare, formulas, true);
	}

	/**
	 * 全表审核：用全部公式。
	 */
	public List checkMain(QysdsReportsDeclare declare, ArrayList formulas) throws BaseException {
		return check(declare, formulas, false);
	}

	/**
	 * 返回未通过的公式的审核结果，全部通过时为空。
	 */
	private List check(QysdsReportsDeclare declare, ArrayList formulas, boolean single) throws BaseException {
		ArrayList results = new ArrayList();
		for (int i = 0; i < formulas.size(); i++) {
			Formula formula = (Formula) formulas.get(i);
			// 先只读一遍公式，得到其引用的表号，再取值计算
			Expression syntax = new Expression(formula, null);
			// In this pass every item reads as 0 and no division is done, so only a malformed
			// formula can throw; the truth value it returns is ignored.
			syntax.read();
			// A formula referencing tables A and B is skipped when the declare holds only A; one
			// with no references has an empty id set and always runs.
			if (single && !declare.getTables().keySet().containsAll(syntax.tids)) {
				continue;
			}
			Expression expression = new Expression(formula, declare.getTables());
			if (!expression.read()) {
				results.add(new CheckResult(formula.getRemark1() + "（左边：" + plain(expression.left)
						+ "，右边：" + plain(expression.right) + "）"));
			}
		}
		return results;
	}

	/**
	 * stripTrailingZeros alone turns 100.00 into 1E+2; toPlainString then prints it as 100.
	 */
	private static String plain(BigDecimal value) {
		return value.stripTrailingZeros().toPlainString();
	}

	/**
	 * 一个公式的读取和计算（递归下降）。不给表格数据时只检查写法并记下引用的表号。
	 */
	private static class Expression {
		private Formula formula;
		private String text;
		private int pos = 0;
		private HashMap tables;
		private HashSet tids = new HashSet();
		private BigDecimal left;
		private BigDecimal right;

		Expression(Formula formula, HashMap tables) {
			this.formula = formula;
			this.text = formula.getFormulacontent() == null ? "" : formula.getFormulacontent();
			this.tables = tables;
		}

		/** 公式成立时返回 true */
		boolean read() throws BaseException {
			left = sum();
			String op = relation();
			right = sum();
			if (peek() != 0) {
				throw error();
			}
			// compareTo ignores scale, so 1.0 and 1.00 count as equal.
			int c = left.compareTo(right);
			if ("=".equals(op)) return c == 0;
			if ("<>".equals(op)) return c != 0;
			if (">".equals(op)) return c > 0;
			if (">=".equals(op)) return c >= 0;
			if ("<".equals(op)) return c < 0;
			return c <= 0;
		}

		private String relation() throws BaseException {
			// Two-character operators are tried before their one-character prefixes, so <= is not
			// read as < followed by a stray =.
			String[] ops = { "<>", "<=", ">=", "=", "<", ">" };
			peek();
			for (int i = 0; i < ops.length; i++) {
				if (text.startsWith(ops[i], pos)) {
					pos += ops[i].length();
					return ops[i];
				}
			}
			throw error();
		}

		private BigDecimal sum() throws BaseException {
			BigDecimal value = product();
			// Folds left to right, so 10-3-2 gives 5; product binds tighter, so 2+3*4 gives 14.
			while (peek() == '+' || peek() == '-') {
				char op = text.charAt(pos++);
				BigDecimal next = product();
				value = op == '+' ? value.add(next) : value.subtract(next);
			}
			return value;
		}

		private BigDecimal product() throws BaseException {
			BigDecimal value = factor();
			while (peek() == '*' || peek() == '/') {
				char op = text.charAt(pos++);
				BigDecimal next = factor();
				if (op == '*') {
					value = value.multiply(next);
				} else if (tables != null) {
					if (next.signum() == 0) {
						throw new BaseException("审核公式" + formula.getFormulacode() + "除数为0：" + text);
					}
					// DECIMAL64 rounds to 16 digits, so 1/3 gets a value instead of the exception
					// an exact divide throws for a non-terminating quotient.
					value = value.divide(next, MathContext.DECIMAL64);
				}
			}
			return value;
		}

		private BigDecimal factor() throws BaseException {
			char c = peek();
			if (c == '(') {
				pos++;
				BigDecimal value = sum();
				if (peek() != ')') {
					throw error();
				}
				pos++;
				return value;
			}
			if (c == '[') {
				int colon = text.indexOf(':', pos);
				int end = text.indexOf(']', pos);
				// [A:1] gives table id A and item id 1; a missing colon, or a ] that is absent or
				// comes before the colon, is a parse error.
				if (colon < 0 || end < colon) {
					throw error();
				}
				String tid = text.substring(pos + 1, colon).trim();
				String iid = text.substring(colon + 1, end).trim();
				pos = end + 1;
				tids.add(tid);
				return item(tid, iid);
			}
			// A number is a run of digits and dots with no sign, so a factor written -5, an empty
			// run at the end, or 1.2.3 all fail to parse.
			int start = pos;
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				pos++;
			}
			try {
				return new BigDecimal(text.substring(start, pos));
			} catch (NumberFormatException e) {
				throw error();
			}
		}

		/** 录入项的值，空的或不存在的按 0 计 */
		private BigDecimal item(String tid, String iid) throws BaseException {
			// No tables (the syntax pass), an unknown table id or a missing item id all give 0.
			HashMap items = tables == null ? null : (HashMap) tables.get(tid);
			String value = items == null ? null : (String) items.get(iid);
			if (value == null || value.trim().equals("")) {
				return BigDecimal.ZERO;
			}
			try {
				return new BigDecimal(value.trim());
			} catch (NumberFormatException e) {
				throw new BaseException("审核公式" + formula.getFormulacode() + "引用的[" + tid + ":" + iid + "]不是数值：" + value);
			}
		}

		/** 跳过空白，返回下一个字符，到结尾时为 0 */
		private char peek() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
			return pos < text.length() ? text.charAt(pos) : 0;
		}

		private BaseException error() {
			return new BaseException("审核公式" + formula.getFormulacode() + "无法解析：" + text);
		}
	}
}
