/* Stand-in for the AMap SDK's AMap (not served): the map behind a MapView stand-in. It keeps the camera, the
   markers, lines and listeners it is given and calls the listeners as a map would, on the main thread: map loaded
   after the view's onCreate; camera change and camera change finished after moveCamera/animateCamera and after a
   drag; map click after a tap; my-location change for each fix while the my-location layer is enabled (from the
   screen's LocationSource if set, else from the AMapLocationClient stand-in, with the error code under
   MyLocationStyle.ERROR_CODE and the city under "City" in the fix's extras). A tap or drag is read through Web
   Mercator, 256 px tiles; the camera jumps to its new place (no frames in between), and a fit to bounds moves
   the target to the bounds' centre and keeps the zoom. */
package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /** Taken by animateCamera and not called (its only caller passes null). */
    public interface CancelableCallback {
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;
    private static final long ANIMATION_DURATION = 250;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(
            new LatLng(PlaceList.DEFAULT_LATITUDE, PlaceList.DEFAULT_LONGITUDE), 10f);
    private int centerX = -1;
    private int centerY = -1;

    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMapClickListener mapClickListener;
    private AMapGestureListener gestureListener;

    private Runnable pendingFinish;

    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private AMapLocationClient locationClient;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Offline data, traffic, 3D buildings and indoor maps are ignored here, while the real SDK
     * loads offline maps and draws these layers.
     */
    public void setLoadOfflineData(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void showBuildings(boolean enabled) {
    }

    public void showIndoorMap(boolean enabled) {
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    /** The point of the view, in pixels, that the camera target is at (the view's centre until set). */
    public void setPointToCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        cancelPending();
        camera = apply(update);
        final CameraPosition position = camera;
        final OnCameraChangeListener listener = cameraChangeListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCameraChange(position);
                    listener.onCameraChangeFinish(position);
                }
                if (gestureListener != null) {
                    gestureListener.onMapStable();
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, ANIMATION_DURATION, null);
    }

    /**
     * The camera jumps to its new place at once, with one posted onCameraChange and then
     * onCameraChangeFinish after the duration, and the callback is ignored; the real SDK animates
     * over frames, reports camera changes along the way and calls the callback when the move
     * finishes or is cancelled.
     */
    public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        cancelPending();
        camera = apply(update);
        final CameraPosition position = camera;
        final OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCameraChange(position);
                }
            });
        }
        pendingFinish = new Runnable() {
            @Override
            public void run() {
                pendingFinish = null;
                if (listener != null) {
                    listener.onCameraChangeFinish(position);
                }
                if (gestureListener != null) {
                    gestureListener.onMapStable();
                }
            }
        };
        handler.postDelayed(pendingFinish, Math.max(duration, 0));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker and line. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /**
     * The real SDK also draws the my-location dot in the style set, but here the fixes only reach
     * the my-location change listener.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            if (locationSource != null) {
                locationSource.activate(new LocationSource.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        showMyLocation(location);
                    }
                });
            } else {
                locationClient = new AMapLocationClient(view.getContext());
                locationClient.setLocationOption(new AMapLocationClientOption().setInterval(myLocationStyle.getInterval()));
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        Location location = new Location(aMapLocation);
                        Bundle extras = new Bundle();
                        extras.putInt(MyLocationStyle.ERROR_CODE, aMapLocation.getErrorCode());
                        extras.putString("City", aMapLocation.getCity());
                        location.setExtras(extras);
                        showMyLocation(location);
                    }
                });
                locationClient.startLocation();
            }
        } else {
            stopMyLocation();
        }
    }

    private void stopMyLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        } else if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    private void showMyLocation(Location location) {
        if (!myLocationEnabled) {
            return;
        }
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    // ---- called by MapView ----

    void onCreate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    void onDestroy() {
        cancelPending();
        handler.removeCallbacksAndMessages(null);
        if (myLocationEnabled) {
            stopMyLocation();
            myLocationEnabled = false;
        }
    }

    AMapGestureListener getGestureListener() {
        return gestureListener;
    }

    /** A drag moved the content by dx, dy pixels: the camera follows. */
    void panBy(float dx, float dy) {
        cancelPending();
        PointF center = center();
        camera = new CameraPosition(fromScreen(center.x - dx, center.y - dy), camera.zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void onDragEnd() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
        if (gestureListener != null) {
            gestureListener.onMapStable();
        }
    }

    void onTap(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    LatLng fromScreen(float x, float y) {
        PointF center = center();
        double scale = 256 * Math.pow(2, camera.zoom);
        return new LatLng(latitude(worldY(camera.target.latitude) + (y - center.y) / scale),
                longitude(worldX(camera.target.longitude) + (x - center.x) / scale));
    }

    private PointF center() {
        if (centerX >= 0 && centerY >= 0) {
            return new PointF(centerX, centerY);
        }
        return new PointF(view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private void cancelPending() {
        if (pendingFinish != null) {
            handler.removeCallbacks(pendingFinish);
            pendingFinish = null;
        }
    }

    private CameraPosition apply(CameraUpdate update) {
        switch (update.kind) {
            case CameraUpdate.NEW_LATLNG:
                return new CameraPosition(update.target, camera.zoom);
            case CameraUpdate.NEW_LATLNG_ZOOM:
                return new CameraPosition(update.target, clampZoom(update.zoom));
            case CameraUpdate.ZOOM_TO:
                return new CameraPosition(camera.target, clampZoom(update.zoom));
            // The real SDK also chooses the zoom that fits the bounds within the given size and
            // padding, while this stub keeps the current zoom.
            default:
                // Fit to bounds: the bounds' centre, at the same zoom.
                return new CameraPosition(new LatLng(
                        (update.bounds.southwest.latitude + update.bounds.northeast.latitude) / 2,
                        (update.bounds.southwest.longitude + update.bounds.northeast.longitude) / 2), camera.zoom);
        }
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Web Mercator, as a fraction of the world's width (0..1). */
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitude(double worldX) {
        return worldX * 360 - 180;
    }

    private static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
