/* Stand-in for the AMap SDK's AMapGestureListener (not served): the touches on the map stand-in's view (down,
   scroll, up, single tap) and the map coming to rest after a camera change. */
package com.amap.api.maps.model;

public interface AMapGestureListener {
    void onDoubleTap(float x, float y);

    void onDown(float x, float y);

    void onUp(float x, float y);

    void onSingleTap(float x, float y);

    void onFling(float velocityX, float velocityY);

    void onScroll(float distanceX, float distanceY);

    void onLongPress(float x, float y);

    void onMapStable();
}
