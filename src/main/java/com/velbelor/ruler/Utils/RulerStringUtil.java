package com.velbelor.ruler.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text of a ruler reading.
 */
public class RulerStringUtil {

    /** The reading {@code value} in ruler steps times {@code factor}, with one decimal ("5.7"). */
    public static String resultValueOf(float value, float factor) {
        return new BigDecimal(Float.toString(value))
                .multiply(new BigDecimal(Float.toString(factor)))
                .setScale(1, RoundingMode.HALF_UP)
                .toString();
    }
}
