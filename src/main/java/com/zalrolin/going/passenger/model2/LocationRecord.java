/*
 * Stores one point of a location track with accuracy, speed, angle, times and coordinates, all as
 * strings; getters cover only longitude, latitude and time.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 位置轨迹记录
 */
public class LocationRecord  implements Serializable {
    private String accuracy;
    private String type;
    private String speed;
    private String angle;
    /**
     * datetime and time are separate fields; getTime reads time, not datetime.
     */
    private String datetime;
    private String orderNum;
    private String remark;
    private String latitude;
    private String longitude;
    private String time;

    public String getLongitude() {
        return longitude;
    }
    public String getLatitude() {
        return latitude;
    }
    public String getTime() {
        return time;
    }

}
