/*
 * Wraps an Order with extra detail: the coupon used, its assessment, share link and message,
 * driHead, evaluation and cancellation states, and the driver arrival time. Every flag is a
 * string, and the nested assess has no getter.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

public class OrderDetail implements Serializable {

    private Coupon usedReccoupon;
    private OrderAssessment assess;
    private String isShared;
    private String shareLinkUrl;
    private String shareMsg;
    private String driHead;
    private String isEvaluate;
    private String cancelLastState;
    private  String  evaluateState;

    public Order getOrder() {
        return order;
    }

    public String getDriverArriveTime() {
        return driverArriveTime;
    }

    public String getCancelLastState() {
        return cancelLastState;
    }

    /**
     * Stays null unless filled; check it before calling methods on the returned Coupon.
     */
    public Coupon getUsedReccoupon() {
        return usedReccoupon;
    }

    public String getIsShared() {
        return isShared;
    }

    public String getEvaluateState() {
        return evaluateState;
    }

    private Order order;

    private String driverArriveTime;

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public String getDriHead() {
        return driHead;
    }

    public String getIsEvaluate() {
        return isEvaluate;
    }

}
