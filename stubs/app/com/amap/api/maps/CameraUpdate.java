/* Stand-in for the AMap SDK's CameraUpdate (not served): a camera move for the map stand-in, made by
   CameraUpdateFactory and applied by AMap.moveCamera/animateCamera. Its delegate takes the padding that the app
   sets on a fit to bounds (the map stand-in only centres on the bounds). */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

public class CameraUpdate {

    static final int NEW_LATLNG = 0;
    static final int NEW_LATLNG_ZOOM = 1;
    static final int ZOOM_TO = 2;
    static final int NEW_LATLNG_BOUNDS = 3;

    final int kind;
    LatLng target;
    float zoom;
    LatLngBounds bounds;
    private final AbstractCameraUpdateMessage delegate = new AbstractCameraUpdateMessage();

    CameraUpdate(int kind) {
        this.kind = kind;
    }

    public AbstractCameraUpdateMessage getCameraUpdateFactoryDelegate() {
        return delegate;
    }
}
