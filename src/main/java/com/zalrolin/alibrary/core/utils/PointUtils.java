package com.zalrolin.alibrary.core.utils;

import android.content.res.Resources;
import android.graphics.Point;

/**
 * 屏幕坐标换算
 */
public class PointUtils {

    /**
     * 屏幕宽高去掉状态栏后可用于显示的宽高
     */
    public static Point toScreenPoint(int width, int height) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        return new Point(width, height - statusBarHeight);
    }
}
