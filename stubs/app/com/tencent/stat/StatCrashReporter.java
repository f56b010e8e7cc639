/* Stand-in for Tencent MTA statistics' StatCrashReporter (com.tencent.stat, not served): keeps the switches and callbacks; reports nothing. */
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 崩溃上报
 */
public class StatCrashReporter {

    private static StatCrashReporter instance;

    private boolean enableInstantReporting;
    private boolean javaCrashHandlerStatus;
    private boolean jniNativeCrashStatus;
    private List<StatCrashCallback> callbacks = new ArrayList<>();

    public static synchronized StatCrashReporter getStatCrashReporter(Context context) {
        if (instance == null) {
            instance = new StatCrashReporter();
        }
        return instance;
    }

    public void setEnableInstantReporting(boolean enable) {
        enableInstantReporting = enable;
    }

    public void setJavaCrashHandlerStatus(boolean status) {
        javaCrashHandlerStatus = status;
    }

    public void setJniNativeCrashStatus(boolean status) {
        jniNativeCrashStatus = status;
    }

    public void addCrashCallback(StatCrashCallback callback) {
        callbacks.add(callback);
    }
}
