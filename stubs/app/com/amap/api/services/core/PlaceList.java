/* Part of the AMap SDK stand-in (not served); not an SDK class: the small place list in 福州市 and 宁德市 (and one
   place outside the service area, in 厦门市) that the stand-in's search, reverse geocoding and location answer
   from, with the straight-line distance and the driving estimate (distance times a road factor, at a set speed)
   that its route calculation uses, and whether the device has the network that its search needs. */
package com.amap.api.services.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceList {

    /** Roads are taken as this much longer than the straight line. */
    public static final double ROAD_FACTOR = 1.3;
    /** Driving speed, 30 km/h, in metres per second. */
    public static final double SPEED = 30 / 3.6;

    public static class Place {
        public final String id;
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final double latitude;
        public final double longitude;

        Place(String id, String name, String address, String city, String district, double latitude,
              double longitude) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.province = "福建省";
            this.city = city;
            this.district = district;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** Province, city and district, e.g. 福建省福州市鼓楼区. */
        public String getFullDistrict() {
            return province + city + district;
        }
    }

    private static final List<Place> PLACES = Arrays.asList(
            new Place("P350100001", "东街口", "八一七北路与东街交叉口", "福州市", "鼓楼区", 26.0872, 119.2976),
            new Place("P350100002", "三坊七巷", "南后街", "福州市", "鼓楼区", 26.0842, 119.2924),
            new Place("P350100003", "西湖公园", "湖滨路70号", "福州市", "鼓楼区", 26.0929, 119.2908),
            new Place("P350100004", "五一广场", "五一中路", "福州市", "鼓楼区", 26.0768, 119.3053),
            new Place("P350100005", "福州火车站", "华林路502号", "福州市", "晋安区", 26.1124, 119.3150),
            new Place("P350100006", "台江万达广场", "鳌江路8号", "福州市", "台江区", 26.0590, 119.3230),
            new Place("P350100007", "福州南站", "城门镇南站路", "福州市", "仓山区", 25.9836, 119.3860),
            new Place("P350100008", "福州长乐国际机场", "漳港街道机场路", "福州市", "长乐区", 25.9350, 119.6630),
            new Place("P350900001", "宁德市人民政府", "闽东中路9号", "宁德市", "蕉城区", 26.6660, 119.5480),
            new Place("P350900002", "南岸公园", "南岸路", "宁德市", "蕉城区", 26.6590, 119.5430),
            new Place("P350900003", "宁德万达广场", "天湖东路1号", "宁德市", "蕉城区", 26.6650, 119.5290),
            new Place("P350900004", "宁德站", "站前路", "宁德市", "蕉城区", 26.6950, 119.5160),
            new Place("P350200001", "厦门火车站", "厦禾路900号", "厦门市", "思明区", 24.4683, 118.1146));

    /** The default device position: 东街口, 福州市. */
    public static final double DEFAULT_LATITUDE = 26.0872;
    public static final double DEFAULT_LONGITUDE = 119.2976;

    public static List<Place> all() {
        return PLACES;
    }

    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = distance(latitude, longitude, place.latitude, place.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> within(final double latitude, final double longitude, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            if (distance(latitude, longitude, place.latitude, place.longitude) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(latitude, longitude, a.latitude, a.longitude),
                        distance(latitude, longitude, b.latitude, b.longitude));
            }
        });
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Road length in metres for a straight-line distance. */
    public static double drivingLength(double straightDistance) {
        return straightDistance * ROAD_FACTOR;
    }

    /** Driving time in seconds for a road length. */
    public static long drivingSeconds(double roadLength) {
        return Math.round(roadLength / SPEED);
    }

    /** Whether the device has a connected network, which the SDK's search needs. */
    public static boolean online(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
