/*
 * Carries a dispatch push for one order: the order id and a dispatchResult string, both read-only,
 * with toString for logging.
 */
package com.zalrolin.going.passenger.push;

import java.io.Serializable;

/**
 * 派单
 * orderId：订单id
 * dispatchResult：派单结果
 */
public class DispatchOrder implements Serializable{
    private String orderId;
    private String dispatchResult;

    public String getOrderId() {
        return orderId;
    }
    public String getDispatchResult() {
        return dispatchResult;
    }

    @Override
    public String toString() {
        return "DispatchOrder{" +
                "orderId='" + orderId + '\'' +
                ", dispatchResult='" + dispatchResult + '\'' +
                '}';
    }
}
