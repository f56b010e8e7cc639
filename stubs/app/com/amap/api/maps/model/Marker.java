/* Stand-in for the AMap SDK's Marker (not served): a marker on the map stand-in, made by AMap.addMarker, kept as
   its position in the map's list of markers. */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> markers;
    private LatLng position;

    /** Made by AMap.addMarker: markers is the map's list that holds it. */
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.markers = markers;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void remove() {
        markers.remove(this);
    }
}
