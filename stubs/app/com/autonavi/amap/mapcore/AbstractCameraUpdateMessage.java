/* Stand-in for the AMap SDK's AbstractCameraUpdateMessage (not served): the padding, in pixels, that a camera
   update keeps on each side of the view when it fits bounds (CameraUpdate.getCameraUpdateFactoryDelegate). The
   map stand-in adds it to the update's own padding and centres the bounds in what is left. */
package com.autonavi.amap.mapcore;

public class AbstractCameraUpdateMessage {

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
}
