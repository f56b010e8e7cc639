/* Stand-in for Tencent MTA statistics' StatReportStrategy (com.tencent.stat, not served): the send strategies the app picks. */
package com.tencent.stat;

/**
 * 统计数据的发送策略
 */
public enum StatReportStrategy {
    BATCH,
    PERIOD
}
