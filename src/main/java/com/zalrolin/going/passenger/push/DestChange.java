/*
 * Carries a server push that changes an order's destination: order id, change id, push time, and
 * the old and new dest and daddr. Only orderId, changeId and the new values have getters, while
 * srcDest, srcDaddr and pushTime appear only in toString.
 */
package com.zalrolin.going.passenger.push;

import java.io.Serializable;

/**
 * 后台消息——订单目的地变更
 * orderId: 订单id
 * changeId：修改目的地的id
 * dest: 新目的地
 * daddr：新地址
 * srcDest: 原目的地
 * srcDaddr：原地址
 */
public class DestChange implements Serializable {
    private String orderId;
    private String srcDaddr;
    private String daddr;
    private String changeId;
    /**
     * Fields and getters are interleaved here; declaration order has no effect on access.
     */
    public String getOrderId() {
        return orderId;
    }

    private String dest;

    public String getDaddr() {
        return daddr;
    }

    private String pushTime;
    private String srcDest;

    public String getChangeId() {
        return changeId;
    }
    public String getDest() {
        return dest;
    }

    @Override
    public String toString() {
        return "DestChange{" +
                "orderId='" + orderId + '\'' +
                ", srcDaddr='" + srcDaddr + '\'' +
                ", daddr='" + daddr + '\'' +
                ", changeId='" + changeId + '\'' +
                ", dest='" + dest + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", srcDest='" + srcDest + '\'' +
                '}';
    }
}
