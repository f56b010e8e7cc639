/* Stand-in for the AMap SDK's Polyline (not served): a line on the map stand-in, made by AMap.addPolyline, kept as
   its points in the map's list of lines. */
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {

    private final List<Polyline> polylines;
    private final List<LatLng> points;

    /** Made by AMap.addPolyline: polylines is the map's list that holds it. */
    public Polyline(PolylineOptions options, List<Polyline> polylines) {
        this.polylines = polylines;
        this.points = options.points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        polylines.remove(this);
    }
}
