/* Stand-in for the AMap SDK's RouteOverlayOptions (not served): the width of the line that the RouteOverLay
   stand-in puts on the map; the map stand-in draws nothing, so it is not kept. */
package com.amap.api.navi.model;

public class RouteOverlayOptions {

    public void setLineWidth(float lineWidth) {
    }
}
