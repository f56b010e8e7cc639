/* Stand-in for the AMap SDK's Tip (not served): one input tip of the Inputtips stand-in, a place from its place
   list. Serializable, as the app keeps its search history with it. */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class Tip implements Serializable {

    private String poiID;
    private LatLonPoint point;
    private String name;
    private String district;
    private String address;

    Tip(String poiID, LatLonPoint point, String name, String district, String address) {
        this.poiID = poiID;
        this.point = point;
        this.name = name;
        this.district = district;
        this.address = address;
    }

    public String getPoiID() {
        return poiID;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    /** Province, city and district, e.g. 福建省福州市鼓楼区. */
    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
