/*
 * Keeps one static progress value that reset sets back to zero.
 */
package com.zalrolin.alibrary.core.utils;

/**
 * 记录当前请求的进度，新请求开始前reset
 */
public class ProgressHelper {

    private static int progress = 0;

    public static void reset() {
        progress = 0;
    }
}
