/*
 * Holds a driver's position as two coordinate strings, X and Y, which callers must parse before
 * any numeric use. toString prints both for logging.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 司机位置坐标（X,Y） 对象
 */
public class DriverLocation implements Serializable{
    private String coordinateX, coordinateY;

    public String getCoordinateX() {
        return coordinateX;
    }
    public String getCoordinateY() {
        return coordinateY;
    }

    @Override
    public String toString() {
        return "DriverLocation{" +
                "coordinateX='" + coordinateX + '\'' +
                ", coordinateY='" + coordinateY + '\'' +
                '}';
    }
}
