/*
 * Holds a push notice's type and order id behind getters; noticeId has no getter.
 */
package com.zalrolin.going.passenger.push;

import java.io.Serializable;

/**
 * 推送通知
 * noticeType 通知类型
 * orderId 订单id
 * noticeId 通知id
 */
public class PushNotice implements Serializable {
    private String noticeType;
    private String orderId;
    private String noticeId;

    public String getNoticeType() {
        return noticeType;
    }

    public String getOrderId() {
        return orderId;
    }

}
