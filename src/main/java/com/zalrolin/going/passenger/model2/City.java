/*
 * Holds a city name and code; the name can be read and written, while the code can only be written
 * here.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable {
    private String cityName;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
