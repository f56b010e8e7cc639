/* Stand-in for the AMap SDK's RouteOverLay (not served): draws a navigation path on the map stand-in, a line of
   the options' width through the path's points and, when their bitmaps are set, a start and an end marker. */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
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
    private RouteOverlayOptions options = new RouteOverlayOptions();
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
        this.options = options;
    }

    /** Draws the path, in place of what this overlay drew before. Without a path it draws nothing. */
    public void addToMap() {
        removeFromMap();
        if (path == null || path.getCoordList().isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (NaviLatLng point : path.getCoordList()) {
            points.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        line = map.addPolyline(new PolylineOptions().addAll(points).width(options.getLineWidth()));
        if (startBitmap != null) {
            markers.add(map.addMarker(new MarkerOptions().position(points.get(0))
                    .icon(BitmapDescriptorFactory.fromBitmap(startBitmap))));
        }
        if (endBitmap != null) {
            markers.add(map.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                    .icon(BitmapDescriptorFactory.fromBitmap(endBitmap))));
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

    /** 0 is opaque, 1 is fully transparent. */
    public void setTransparency(float transparency) {
        if (line != null) {
            line.setTransparency(transparency);
        }
    }
}
