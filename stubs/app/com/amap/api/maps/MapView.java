/* Stand-in for the AMap SDK's MapView (not served): a plain FrameLayout that screens lay out (layouts declare it
   as com.amap.api.maps.MapView) and whose AMap (getMap) keeps the camera, markers and listeners. onCreate
   restores the camera saved by onSaveInstanceState and reports the map loaded (posted to the main thread);
   onDestroy stops the map's location and callbacks. It draws nothing: a drag pans the camera and a tap is reported
   as a map click. */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_CAMERA = "amap.camera";

    private AMap map;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (camera != null) {
                getMap().restoreCamera(new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2]));
            }
        }
        getMap().onCreate();
    }

    /**
     * The real view resumes and pauses its map rendering in these two methods, but this stub draws
     * nothing, so both bodies are empty.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && map != null) {
            CameraPosition camera = map.getCameraPosition();
            outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
        }
    }

    public void onDestroy() {
        if (map != null) {
            map.onDestroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AMap aMap = getMap();
        AMapGestureListener gestures = aMap.getGestureListener();
        float x = event.getX();
        float y = event.getY();
        // Only drags and taps are handled: unlike the real map, a pinch or a double tap does not
        // zoom, and onDoubleTap, onFling and onLongPress are never called.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                if (gestures != null) {
                    gestures.onDown(x, y);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    if (gestures != null) {
                        gestures.onScroll(lastX - x, lastY - y);
                    }
                    aMap.panBy(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (gestures != null) {
                    gestures.onUp(x, y);
                }
                if (dragging) {
                    aMap.onDragEnd();
                } else {
                    if (gestures != null) {
                        gestures.onSingleTap(x, y);
                    }
                    aMap.onTap(x, y);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    aMap.onDragEnd();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
