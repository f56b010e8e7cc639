/*
 * Switches status bar icons and text between dark and light across device variants.
 * setMeizuDarkMode and setMiuiDarkMode each try a vendor flag reached through reflection and
 * report by their return value whether it applied. applyStatusBarStyle tries them in that order
 * and falls back to the standard light-status-bar flag on API 23 and above, returning a code for
 * the path that worked. Reflection failures are caught and turned into false rather than thrown.
 */
package com.zalrolin.alibrary.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 修改状态栏颜色适配工具类
 */
public class StatusBarUtils {


    /**
     * 魅族修改状态栏颜色
     *
     * @param window     窗口
     * @param darkTxtBar true：修改为黑色 false：修改成白色
     */
    public static boolean setMeizuDarkMode(Window window, boolean darkTxtBar) {
        boolean result = true;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name on the platform LayoutParams class; where a
                // build lacks them, getDeclaredField throws and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so it is read with a null receiver; the mask is read
                // from this window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkTxtBar) {
                    // Only this one bit is set or cleared, so the other bits already in the field
                    // are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changes to lp take effect only after they are written back through
                // setAttributes.
                window.setAttributes(lp);
            } catch (Exception e) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 小米状态修改颜色
     */
    public static boolean setMiuiDarkMode(Activity activity, boolean darkTxtBar) {
        boolean result = true;
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                // Where this class does not exist, forName throws and the method returns false
                // before touching the system UI flags.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                // The reflected method is called with (flag, flag) to turn dark mode on and with
                // (0, flag) to turn it off.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkTxtBar) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                return false;
            }
            try {
                // On API 23 and above the standard flags are set as well; an exception here is
                // swallowed and leaves the result true.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (darkTxtBar) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag on the
                        // decor view, including LAYOUT_FULLSCREEN.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 全局修改状态栏颜色字体
     *
     * @return 0：无变化，1：小米，2：魅族，3：其他
     */
    public static int applyStatusBarStyle(Activity activity) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setMiuiDarkMode calls activity.getWindow() directly, so activity must not be null.
            if (setMiuiDarkMode(activity, true)) {
                result = 1;
            } else if (setMeizuDarkMode(activity.getWindow(), true)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // LAYOUT_FULLSCREEN lets content draw beneath the status bar. Below KitKat, or on
                // API 19 to 22 when both helpers fail, the result stays 0.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                result = 3;
            }
        }
        return result;
    }
}
