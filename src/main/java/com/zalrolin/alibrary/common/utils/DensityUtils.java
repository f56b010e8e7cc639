/*
 * Converts dp to pixels by screen density, rounding half up: 3dp at density 1.5 is 4.5, plus 0.5
 * and truncated gives 5.
 */
package com.zalrolin.alibrary.common.utils;

import android.content.Context;

/**
 * dp与px换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
