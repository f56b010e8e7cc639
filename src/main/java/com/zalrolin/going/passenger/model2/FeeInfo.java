/*
 * Groups an order's fee breakdown with its PriceInfo billing. Only billing and totalFee have
 * getters, and every amount is a string.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 费用信息
 */
public class FeeInfo  implements Serializable {
    private PriceInfo billing;
    private String totalFee;
    private String pakingFee;
    private String bridgeFee;
    private String baseFee;
    private String otherFee;

    public PriceInfo getBilling() {
        return billing;
    }

    public String getTotalFee() {
        return totalFee;
    }

}
