/* Stand-in for the AMap SDK's GeocodeSearch (not served): reverse geocoding computed from the stand-in's place
   list (PlaceList). The city is the nearest place's; the POIs are the places within the query's radius, nearest
   first. The answer reaches the listener on the main thread with code 1000 (success); with no network, as the SDK
   does, a null result with code 1804 (network unavailable). */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode);

        void onGeocodeSearched(GeocodeResult geocodeResult, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude();
        double lon = query.point.getLongitude();
        List<PoiItem> pois = new ArrayList<>();
        for (PlaceList.Place place : PlaceList.within(lat, lon, query.radius)) {
            pois.add(new PoiItem(place.name, (int) Math.round(PlaceList.distance(lat, lon, place.latitude, place.longitude))));
        }
        final boolean online = PlaceList.online(context);
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(PlaceList.nearest(lat, lon).city, pois));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(online ? result : null, online ? 1000 : 1804);
                }
            }
        });
    }
}
