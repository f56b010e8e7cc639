/* Stand-in for the AMap SDK's SmoothMoveMarker (not served): a marker on the map stand-in that moves along the
   given points at an even speed over the total duration (in seconds), on the main thread, a step every 100 ms.
   At each step the move listener gets the distance in metres still to go; 0 at the end. */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {

    public interface MoveListener {
        void move(double distance);
    }

    private static final long STEP = 100;

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private double[] lengths = new double[0];
    private double totalLength;
    private int totalDuration;
    private long startTime;
    private MoveListener moveListener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            double fraction = totalDuration <= 0 ? 1
                    : (SystemClock.uptimeMillis() - startTime) / (totalDuration * 1000.0);
            fraction = Math.min(fraction, 1);
            double travelled = totalLength * fraction;
            // Only the position is set at each step, and the marker is not turned to face its way,
            // unlike the SDK's SmoothMoveMarker, which rotates it along each segment.
            marker.setPosition(positionAt(travelled));
            if (moveListener != null) {
                moveListener.move(fraction >= 1 ? 0 : totalLength - travelled);
            }
            if (fraction < 1) {
                handler.postDelayed(this, STEP);
            }
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    /** The marker's image, which the map stand-in does not draw. */
    public void setDescriptor(BitmapDescriptor descriptor) {
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setTotalDuration(int seconds) {
        this.totalDuration = seconds;
    }

    /** Stops any move and puts the marker on the first point. */
    public void setPoints(List<LatLng> points) {
        handler.removeCallbacks(step);
        this.points = new ArrayList<>(points);
        lengths = new double[this.points.size()];
        totalLength = 0;
        for (int i = 1; i < this.points.size(); i++) {
            LatLng a = this.points.get(i - 1);
            LatLng b = this.points.get(i);
            totalLength += PlaceList.distance(a.latitude, a.longitude, b.latitude, b.longitude);
            lengths[i] = totalLength;
        }
        if (this.points.isEmpty()) {
            return;
        }
        if (marker == null) {
            // The marker gets no icon, because setDescriptor keeps nothing in this stub, while the
            // SDK's SmoothMoveMarker shows the set descriptor as the marker's image.
            marker = map.addMarker(new MarkerOptions().position(this.points.get(0)));
        } else {
            marker.setPosition(this.points.get(0));
        }
    }

    public void startSmoothMove() {
        if (marker == null) {
            return;
        }
        handler.removeCallbacks(step);
        startTime = SystemClock.uptimeMillis();
        handler.post(step);
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public void destroy() {
        handler.removeCallbacks(step);
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private LatLng positionAt(double travelled) {
        for (int i = 1; i < points.size(); i++) {
            if (travelled <= lengths[i] || i == points.size() - 1) {
                double segment = lengths[i] - lengths[i - 1];
                double t = segment <= 0 ? 1 : Math.min(1, (travelled - lengths[i - 1]) / segment);
                LatLng a = points.get(i - 1);
                LatLng b = points.get(i);
                return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
            }
        }
        return points.get(0);
    }
}
