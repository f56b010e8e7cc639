/*
 * App-wide click debounce using one shared timestamp.
 */
package com.zalrolin.alibrary.core.utils;

/**
 * 防止重复点击
 */
public class ClickUtils {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime = 0;

    /**
     * 距上次点击不到一秒时返回true
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        // The time is recorded even for rejected clicks, so tapping steadily every 500 ms keeps
        // returning true.
        lastClickTime = now;
        return fast;
    }
}
