/* Stand-in for Tencent MTA statistics' StatCrashReporter (com.tencent.stat, not served): takes the switches and callbacks; reports nothing. */
package com.tencent.stat;

import android.content.Context;

/**
 * 崩溃上报
 */
public class StatCrashReporter {

    private static StatCrashReporter instance;

    public static synchronized StatCrashReporter getStatCrashReporter(Context context) {
        if (instance == null) {
            instance = new StatCrashReporter();
        }
        return instance;
    }

    public void setEnableInstantReporting(boolean enable) {
    }

    public void setJavaCrashHandlerStatus(boolean status) {
    }

    public void setJniNativeCrashStatus(boolean status) {
    }

    public void addCrashCallback(StatCrashCallback callback) {
    }
}
