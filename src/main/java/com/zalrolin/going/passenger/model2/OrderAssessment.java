/*
 * Holds one order rating with stars, labels, text, time, addresses and driver. It declares no
 * accessors, so its fields are reachable only through reflection or serialization, for example
 * when nested in OrderDetail.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 订单评价
 */
public class OrderAssessment implements Serializable{
    private String dtime;
    private String memname;
    private int total;
    private String asstime;
    private String state;
    private String takeorderdriver;
    private String assessid;
    private String assstar;
    private String daddr;
    private String asslabel;
    private String saddr;
    private String ordertime;
    private String orderid;
    private String asstype;
    private String asscon;

}
