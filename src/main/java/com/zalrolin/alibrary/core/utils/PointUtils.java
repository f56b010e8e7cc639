/*
 * Computes the size of a popup image from the screen size.
 */
package com.zalrolin.alibrary.core.utils;

import android.content.res.Resources;
import android.graphics.Point;

/**
 * 屏幕坐标换算
 */
public class PointUtils {

    /**
     * 屏幕宽高去掉状态栏后，弹窗图片可用于显示的宽高：按弹窗布局 280dp x 380dp 的比例，
     * 占屏幕的五分之四，并在下方留出关闭按钮（32dp，上边距 15dp）的位置
     */
    public static Point toScreenPoint(int width, int height) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        int closeHeight = (int) (47 * resources.getDisplayMetrics().density);
        // Example: for 1080x1920 with a 75px status bar at density 3, maxHeight = 1845*4/5 - 141 =
        // 1335, w = 864 and h = 1172, which fits.
        int maxHeight = (height - statusBarHeight) * 4 / 5 - closeHeight;
        int w = width * 4 / 5;
        int h = w * 380 / 280;
        if (h > maxHeight) {
            h = maxHeight;
            w = h * 280 / 380;
        }
        return new Point(w, h);
    }
}
