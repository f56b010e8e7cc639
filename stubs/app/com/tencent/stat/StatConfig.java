/* Stand-in for Tencent MTA statistics' StatConfig (com.tencent.stat, not served): keeps the settings; nothing is sent. */
package com.tencent.stat;

/**
 * 统计配置
 */
public class StatConfig {

    private static boolean debugEnable;
    private static boolean autoExceptionCaught;
    private static StatReportStrategy statSendStrategy = StatReportStrategy.BATCH;
    private static int sendPeriodMinutes;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }
}
