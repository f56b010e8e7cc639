/* Stand-in for the AMap SDK's Inputtips (not served): input tips computed from the stand-in's place list
   (PlaceList): the places of the query's city (a name such as 福州市) whose name, address or district holds the
   keyword; places in other cities are not given (the city limit is always on). The tips reach the listener on the
   main thread with code 1000 (success); with no network, as the SDK does, a null list with code 1804. */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        final List<Tip> tips = new ArrayList<>();
        if (keyword.length() > 0) {
            for (PlaceList.Place place : PlaceList.all()) {
                if (!place.name.contains(keyword) && !place.address.contains(keyword)
                        && !place.getFullDistrict().contains(keyword)) {
                    continue;
                }
                if (inCity(place)) {
                    tips.add(new Tip(place.id, new LatLonPoint(place.latitude, place.longitude), place.name,
                            place.getFullDistrict(), place.address));
                }
            }
        }
        final boolean online = PlaceList.online(context);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(online ? tips : null, online ? 1000 : 1804);
                }
            }
        });
    }

    private boolean inCity(PlaceList.Place place) {
        String city = query.city == null ? "" : query.city.trim();
        return city.length() == 0 || place.city.startsWith(city);
    }
}
