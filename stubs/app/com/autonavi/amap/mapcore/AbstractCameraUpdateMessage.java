/* Stand-in for the AMap SDK's AbstractCameraUpdateMessage (not served): the padding, in pixels, that the app sets
   on each side of a fit to bounds (CameraUpdate.getCameraUpdateFactoryDelegate). The map stand-in centres on the
   bounds and does not read it. */
package com.autonavi.amap.mapcore;

public class AbstractCameraUpdateMessage {

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
}
