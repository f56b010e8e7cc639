/* Stand-in for the AMap SDK's DrivePath (not served): a driving route of the RouteSearch stand-in, its length in
   metres and its time in seconds. */
package com.amap.api.services.route;

public class DrivePath {

    private final float distance;
    private final long duration;

    DrivePath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
