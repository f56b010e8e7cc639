/* Stand-in for the AMap SDK's MyLocationStyle (not served): how the map stand-in shows the my-location dot (its
   image, shown or not) and how often it locates. ERROR_CODE is the key of the error code (0: located) in the
   extras of the Location given to OnMyLocationChangeListener; "City" holds the city there. The circle colours and
   the location type are kept and change nothing here (the stand-in never moves the camera to the dot). */
package com.amap.api.maps.model;

public class MyLocationStyle {

    public static final String ERROR_CODE = "errorCode";

    private BitmapDescriptor icon;
    private boolean showMyLocation = true;
    private long interval = 2000;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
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
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public long getInterval() {
        return interval;
    }
}
