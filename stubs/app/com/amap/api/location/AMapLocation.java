/* Stand-in for the AMap SDK's AMapLocation (not served): a fix of the AMapLocationClient stand-in, an Android
   Location with the error code (0: located) and the city of the nearest place in the stand-in's place list. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}
