/* Stand-in for the AMap SDK's MyLocationStyle (not served): how often the map stand-in locates. ERROR_CODE is the
   key of the error code (0: located) in the extras of the Location given to OnMyLocationChangeListener; "City"
   holds the city there. The image, whether it is shown, the circle colours and the location type change nothing
   here (the stand-in draws no dot and never moves the camera to it). */
package com.amap.api.maps.model;

public class MyLocationStyle {

    public static final String ERROR_CODE = "errorCode";

    private long interval = 2000;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
