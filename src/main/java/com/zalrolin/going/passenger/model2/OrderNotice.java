/*
 * Holds an order notice with addresses, push time and remark; only the order id can be read.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 订单通知
 */
public class OrderNotice implements Serializable {
    private String daddr;
    private String pushTime;
    private String orderId;
    private String remark;
    private String saddr;

    public String getOrderId() {
        return orderId;
    }

}
