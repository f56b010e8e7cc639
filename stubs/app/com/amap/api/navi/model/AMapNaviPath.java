/* Stand-in for the AMap SDK's AMapNaviPath (not served): a route calculated by the AMapNavi stand-in: its points
   (start, way points, end), its length in metres, its time in seconds and its bounds. */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

public class AMapNaviPath {

    private final List<NaviLatLng> coordList;
    private final int allLength;
    private final int allTime;

    /** Made by AMapNavi.calculateDriveRoute. */
    public AMapNaviPath(List<NaviLatLng> coordList, int allLength, int allTime) {
        this.coordList = coordList;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public LatLngBounds getBoundsForPath() {
        double south = 90;
        double west = 180;
        double north = -90;
        double east = -180;
        for (NaviLatLng point : coordList) {
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
}
