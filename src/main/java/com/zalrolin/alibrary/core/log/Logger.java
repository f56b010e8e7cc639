/*
 * Static wrappers over android.util.Log under one tag, all silenced by a shared flag set through
 * setEnabled.
 */
package com.zalrolin.alibrary.core.log;

import android.util.Log;

/**
 * 日志工具类，setEnabled(false)后不再输出
 */
public class Logger {
    private static final String TAG = "Logger";
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(String message, Object... args) {
        if (enabled) Log.d(TAG, join(message, args));
    }

    public static void debug(String message) {
        if (enabled) Log.d(TAG, message);
    }

    public static void info(String message, Object... args) {
        if (enabled) Log.i(TAG, join(message, args));
    }

    public static void error(String message, Object... args) {
        if (enabled) Log.e(TAG, join(message, args));
    }

    // 参数依次接在message后面，如 log("error = ", msg)
    private static String join(String message, Object... args) {
        // A null message becomes "null", and the arguments are appended with no separator:
        // join("a=", 1, 2) gives "a=12".
        StringBuilder builder = new StringBuilder(String.valueOf(message));
        for (Object arg : args) {
            builder.append(arg);
        }
        return builder.toString();
    }
}
