/*
 * One location point of an order: coordinates plus an order number and a time string. Only
 * latitude and longitude are readable.
 */
package com.zalrolin.going.passenger.model;

import java.io.Serializable;

public class OrderLocation implements Serializable {
    private String orderNum;
    private double longitude;
    private double latitude;
    private String datetime;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
