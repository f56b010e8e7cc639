/*
 * Records one invoice with recipient, tax, bank and mailing details; only instate, money and
 * inTime can be read through getters.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

public class Invoice  implements Serializable {
    private String addressDetail;
    /**
     * money is a boxed Double, so getMoney can return null, and unboxing it into a double without
     * a check throws NullPointerException.
     */
    private Double money;
    private String receiverName;
    private String operer;
    private String bank;
    private String instate;
    private String cardNo;
    private String operTime;
    private String invoiceType;
    private String invoiceId;
    private String tel;
    private String title;
    private String taxNo;
    private String address;
    private String addr;
    private String invoiceNO;
    private String mail;
    private String inTime;
    private String zipCode;
    private String comm;
    private String incontent;
    private String orderNo;

    public String getInstate() {
        return instate;
    }

    public Double getMoney() {
        return money;
    }

    public String getInTime() {
        return inTime;
    }
}
