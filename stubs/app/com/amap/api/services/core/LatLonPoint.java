/* Stand-in for the AMap SDK's LatLonPoint (not served): a latitude and longitude given to and returned by the
   search stand-ins. Serializable, as the search history stores tips holding it. */
package com.amap.api.services.core;

import java.io.Serializable;

public class LatLonPoint implements Serializable {

    private double latitude;
    private double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
