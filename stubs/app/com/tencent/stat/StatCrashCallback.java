/* Stand-in for Tencent MTA statistics' StatCrashCallback (com.tencent.stat, not served). */
package com.tencent.stat;

/**
 * 崩溃回调
 */
public interface StatCrashCallback {
    void onJavaCrash(Thread thread, Throwable ex);

    void onJniNativeCrash(String errAddr);
}
