/* Stand-in for the AMap SDK's PoiItem (not served): a place found by the reverse geocoding stand-in, with its
   distance from the asked point. */
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final int distance;

    public PoiItem(String title, int distance) {
        this.title = title;
        this.distance = distance;
    }

    public String getTitle() {
        return title;
    }

    /** Metres from the point that the query asked about. */
    public int getDistance() {
        return distance;
    }
}
