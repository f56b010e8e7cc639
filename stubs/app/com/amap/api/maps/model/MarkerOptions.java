/* Stand-in for the AMap SDK's MarkerOptions (not served): the position of a marker to add to the map stand-in (the
   smooth-move marker and the route overlay add theirs so). */
package com.amap.api.maps.model;

public class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
