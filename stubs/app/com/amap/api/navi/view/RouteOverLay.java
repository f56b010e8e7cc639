/* Stand-in for the AMap SDK's RouteOverLay (not served): puts a navigation path on the map stand-in, a line through
   the path's points and, when their bitmaps are set, a start and an end marker. The options and the transparency
   change nothing (the map stand-in draws nothing). */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {

    private final AMap map;
    private AMapNaviPath path;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    private Polyline line;
    private final List<Marker> markers = new ArrayList<>();

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endBitmap = bitmap;
    }

    public void setAMapNaviPath(AMapNaviPath path) {
        this.path = path;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
    }

    /** Puts the path on the map, in place of what this overlay put there before. Without a path it puts nothing. */
    public void addToMap() {
        removeFromMap();
        if (path == null || path.getCoordList().isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng point : path.getCoordList()) {
            points.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        line = map.addPolyline(new PolylineOptions().addAll(points));
        if (startBitmap != null) {
            markers.add(map.addMarker(new MarkerOptions().position(points.get(0))));
        }
        if (endBitmap != null) {
            markers.add(map.addMarker(new MarkerOptions().position(points.get(points.size() - 1))));
        }
    }

    public void removeFromMap() {
        if (line != null) {
            line.remove();
            line = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void setTransparency(float transparency) {
    }
}
