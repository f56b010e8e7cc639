/* Stand-in for the AMap SDK's RouteOverlayOptions (not served): the width of the line that the RouteOverLay
   stand-in draws. */
package com.amap.api.navi.model;

public class RouteOverlayOptions {

    private float lineWidth = 10f;

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
