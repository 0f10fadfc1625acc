/*
 * Adds and subtracts doubles through their decimal string forms so results follow decimal
 * arithmetic, and gives a truncated integer percentage as text.
 */
package com.velbelor.doctors.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * desc   : 精确的加减运算（避免 0.1 + 0.2 这类浮点误差）和百分比
 */
public final class Arith {

    private Arith() {}

    public static double add(double v1, double v2) {
        // Double.toString yields the short decimal form, so add(0.1, 0.2) sums 0.1 and 0.2 exactly
        // and returns 0.3.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static int add(int v1, int v2) {
        return v1 + v2;
    }

    public static int sub(int v1, int v2) {
        return v1 - v2;
    }

    /**
     * @return part 占 total 的整数百分比（向下取整），total 为 0 时为 "0"
     */
    public static String proportionInts(int part, int total) {
        if (total == 0) {
            return "0";
        }
        // E.g. part 1, total 3: 100 / 3 = 33.3, truncated to "33"; DOWN also truncates negative
        // results toward zero.
        return new BigDecimal(part).multiply(new BigDecimal(100))
                .divide(new BigDecimal(total), 0, RoundingMode.DOWN).toPlainString();
    }
}
