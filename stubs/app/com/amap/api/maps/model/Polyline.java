/* Stand-in for the AMap SDK's Polyline (not served): a line on the map stand-in, made by AMap.addPolyline.
   Changing or removing it redraws the map view. */
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Polyline {

    private final List<Polyline> polylines;
    private final View mapView;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private float transparency;

    /** Made by AMap.addPolyline: polylines is the map's list that holds it, mapView the view that draws it. */
    public Polyline(PolylineOptions options, List<Polyline> polylines, View mapView) {
        this.polylines = polylines;
        this.mapView = mapView;
        this.points = options.points;
        this.width = options.width;
        this.color = options.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    /** 0 is opaque, 1 is fully transparent. */
    public float getTransparency() {
        return transparency;
    }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        mapView.postInvalidate();
    }

    public void remove() {
        polylines.remove(this);
        mapView.postInvalidate();
    }
}
