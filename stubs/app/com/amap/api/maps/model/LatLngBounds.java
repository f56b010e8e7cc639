/* Stand-in for the AMap SDK's LatLngBounds (not served): the south-west and north-east corners of an area, such
   as the bounds of a calculated route. */
package com.amap.api.maps.model;

public class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
