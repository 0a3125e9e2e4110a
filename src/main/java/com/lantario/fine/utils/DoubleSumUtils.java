/*
 * Does double arithmetic through BigDecimal values built from each argument's toString(), so 0.1 +
 * 0.2 returns 0.3 rather than the binary sum. A null argument throws NullPointerException from
 * toString().
 */
package com.lantario.fine.utils;

import java.math.BigDecimal;

public class DoubleSumUtils {

    // 除法运算精度
    private static final int DEF_DIV_SCALE = 10;

    public static Double add(Double a, Double b) {
        BigDecimal b1 = new BigDecimal(a.toString());
        BigDecimal b2 = new BigDecimal(b.toString());
        return b1.add(b2).doubleValue();
    }

    public static Double sub(Double a, Double b) {
        BigDecimal b1 = new BigDecimal(a.toString());
        BigDecimal b2 = new BigDecimal(b.toString());
        return b1.subtract(b2).doubleValue();
    }

    public static Double mul(Double a, Double b) {
        BigDecimal b1 = new BigDecimal(a.toString());
        BigDecimal b2 = new BigDecimal(b.toString());
        return b1.multiply(b2).doubleValue();
    }

    public static Double div(Double s1, Double s2) {
        BigDecimal b1 = new BigDecimal(s1.toString());
        BigDecimal b2 = new BigDecimal(s2.toString());
        // Rounds the quotient half-up to 10 decimal places; a zero divisor throws
        // ArithmeticException.
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static Double div(Double s1, Double s2, int scale) {
        if (scale < 0)
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        BigDecimal b1 = new BigDecimal(s1.toString());
        BigDecimal b2 = new BigDecimal(s2.toString());
        // Example: 10.0 and 3.0 with scale 2 give 3.33; 0.25 and 1.0 with scale 1 give 0.3.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
