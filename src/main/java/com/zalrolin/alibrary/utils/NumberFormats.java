package com.zalrolin.alibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormats {
    public static String formatPrice2(double value) {
        // Rounds half up to two places and always shows two decimals.
        return new DecimalFormat("##0.00").format(roundTo2(value));
    }

    public static String getSimpleClassName(Object object) {
        // "a.b.Outer$Inner" gives "Outer$Inner".
        String[] parts = object.getClass().getName().split("\\.");
        return parts[parts.length - 1];
    }

    public static String formatPrice1(double value) {
        return new DecimalFormat("##0.0").format(roundTo1(value));
    }

    public static String formatRate(double rate) {
        // A discount rate scaled by ten with its fraction kept: 0.85 gives "8.5", 0.8 gives "8".
        return BigDecimal.valueOf(rate).movePointRight(1).stripTrailingZeros().toPlainString();
    }

    public static double roundTo2(double value) {
        // Half up; valueOf reads the double's shortest decimal, so 2.675, stored as 2.67499…, rounds as 2.68.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundTo1(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }
}
