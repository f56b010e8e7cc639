/* Stand-in for the AMap SDK's AMapLocation (not served): a fix of the AMapLocationClient stand-in, an Android
   Location with the error code (0: located) and the city, city code and address of the nearest place in the
   stand-in's place list. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String city = "";
    private String cityCode = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    void setPlace(String city, String cityCode, String address) {
        this.city = city;
        this.cityCode = cityCode;
        this.address = address;
    }
}
