/* Stand-in for Tencent MTA statistics' StatConfig (com.tencent.stat, not served): takes the settings; nothing is sent. */
package com.tencent.stat;

/**
 * 统计配置
 */
public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }

    public static void setSendPeriodMinutes(int minutes) {
    }
}
