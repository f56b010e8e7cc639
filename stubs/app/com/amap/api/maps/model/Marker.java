/* Stand-in for the AMap SDK's Marker (not served): a marker on the map stand-in, made by AMap.addMarker. Moving or
   removing it redraws the map view. */
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Marker {

    private final List<Marker> markers;
    private final View mapView;
    private LatLng position;
    private final BitmapDescriptor icon;

    /** Made by AMap.addMarker: markers is the map's list that holds it, mapView the view that draws it. */
    public Marker(MarkerOptions options, List<Marker> markers, View mapView) {
        this.markers = markers;
        this.mapView = mapView;
        this.position = options.position;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.postInvalidate();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        markers.remove(this);
        mapView.postInvalidate();
    }
}
