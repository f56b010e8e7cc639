/*
 * Carries a payment status and amount, both as strings, so callers parse the amount before any
 * arithmetic.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

public class PayState implements Serializable {
    private String state;
    private String paymoney;

    public String getState() {
        return state;
    }

    public String getPaymoney() {
        return paymoney;
    }
    }
