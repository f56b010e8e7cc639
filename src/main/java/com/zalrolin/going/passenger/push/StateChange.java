/*
 * Carries an order state-change push: change time, order id, state and type, plus three payment
 * fields. Order id and state have setters, so an instance can be built or adjusted locally.
 * Getters cover order id, state, type and pay state.
 */
package com.zalrolin.going.passenger.push;

import java.io.Serializable;

/**
 * 后台消息----订单状态变更
 * changeTime 修改订单状态时间
 * orderId 订单编号
 * orderState 订单状态
 * orderType 订单类型
 */
public class StateChange  implements Serializable {
    private String changeTime;
    private String orderId;
    private String orderState;
    private String orderType;
    /**
     * changeTime, payMethod and payType have no getters and appear only in toString.
     */
    private String payMethod;
    private String payState;
    private String payType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderState() {
        return orderState;
    }
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }
    public String getOrderType() {
        return orderType;
    }
    public String getPayState() {
        return payState;
    }

    /**
     * Lists all seven fields with strings quoted, so a null value shows as 'null'.
     */
    @Override
    public String toString() {
        return "StateChange{" +
                "changeTime='" + changeTime + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderState='" + orderState + '\'' +
                ", orderType='" + orderType + '\'' +
                ", payMethod='" + payMethod + '\'' +
                ", payState='" + payState + '\'' +
                ", payType='" + payType + '\'' +
                '}';
    }
}
