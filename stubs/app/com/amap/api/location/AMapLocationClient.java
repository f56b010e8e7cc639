/* Stand-in for the AMap SDK's AMapLocationClient (not served): a device stand-in. After startLocation it reports,
   on the main thread, the position given by the system property amap.location ("lat,lon"; unset or unreadable:
   a point in 福州市, PlaceList.DEFAULT_*), once or every interval of its option until stopLocation (or onDestroy,
   which also drops the listener). A test may set the position with setLocation. The city is that of the nearest
   place in the stand-in's place list. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "amap.location";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(locate(option.isNeedAddress()));
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /** Sets the position that every client reports from its next fix on (the amap.location property). */
    public static void setLocation(double latitude, double longitude) {
        System.setProperty(LOCATION_PROPERTY, latitude + "," + longitude);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate(boolean needAddress) {
        double latitude = PlaceList.DEFAULT_LATITUDE;
        double longitude = PlaceList.DEFAULT_LONGITUDE;
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",");
            try {
                double lat = Double.parseDouble(parts[0].trim());
                double lon = Double.parseDouble(parts[1].trim());
                latitude = lat;
                longitude = lon;
            } catch (RuntimeException e) {
                // Unreadable: the default point stands.
            }
        }
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        if (needAddress) {
            location.setCity(PlaceList.nearest(latitude, longitude).city);
        }
        return location;
    }
}
