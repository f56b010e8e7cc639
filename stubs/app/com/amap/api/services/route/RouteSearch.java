/* Stand-in for the AMap SDK's RouteSearch (not served): driving route calculation computed from its input. The
   route's length is the straight-line distance from start to end times a road factor, its time that length at a
   set speed (PlaceList.ROAD_FACTOR, PlaceList.SPEED). The result reaches the listener on the main thread with
   code 1000 (success). */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode);

        void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode);

        void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode);

        void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        double length = PlaceList.drivingLength(PlaceList.distance(from.getLatitude(), from.getLongitude(),
                to.getLatitude(), to.getLongitude()));
        final DriveRouteResult result = new DriveRouteResult(
                Collections.singletonList(new DrivePath((float) length, PlaceList.drivingSeconds(length))));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, 1000);
                }
            }
        });
    }
}
