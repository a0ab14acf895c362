/*
 * Converting through Double.toString makes 0.3 minus 0.1 give 0.2 instead of 0.19999999999999998.
 */
package com.belmevo.creports.util;

import java.math.BigDecimal;

/**
 * 精确的十进制算术，避免 double 直接相减的误差。
 */
public class Arith {

	/**
	 * 减法：v1 - v2
	 */
	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}
}
