/*
 * Converts four dp paddings to pixels with the screen density and writes them into the camera
 * update's delegate message, changing the passed object in place.
 */
package com.zalrolin.going.passenger.Tools;

import android.content.Context;

import com.amap.api.maps.CameraUpdate;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;

/**
 * 地图工具
 */
public class MapUtils {

    /**
     * 给CameraUpdate设置上下左右四边的留白(dp)，直接修改传入的对象，调用后再moveCamera/animateCamera
     */
    public static void moveCameraWithPadding(Context context, CameraUpdate cameraUpdate, int left, int top, int right, int bottom) {
        float density = context.getResources().getDisplayMetrics().density;
        AbstractCameraUpdateMessage message = cameraUpdate.getCameraUpdateFactoryDelegate();
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // and adding 0.5 gives 28.
        message.paddingLeft = (int) (left * density + 0.5f);
        message.paddingTop = (int) (top * density + 0.5f);
        message.paddingRight = (int) (right * density + 0.5f);
        message.paddingBottom = (int) (bottom * density + 0.5f);
    }
}
