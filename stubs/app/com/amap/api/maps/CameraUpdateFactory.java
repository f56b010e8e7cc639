/* Stand-in for the AMap SDK's CameraUpdateFactory (not served): makes the camera moves that the map stand-in
   applies: to a point, to a point and zoom, to a zoom, or to fit bounds (the map centres on them; the width,
   height and padding are not read). */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng target) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.NEW_LATLNG);
        update.target = target;
        return update;
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.NEW_LATLNG_ZOOM);
        update.target = target;
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.ZOOM_TO);
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        CameraUpdate update = new CameraUpdate(CameraUpdate.NEW_LATLNG_BOUNDS);
        update.bounds = bounds;
        return update;
    }
}
