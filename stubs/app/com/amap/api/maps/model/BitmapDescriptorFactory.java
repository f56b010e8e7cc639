/* Stand-in for the AMap SDK's BitmapDescriptorFactory (not served): makes a BitmapDescriptor from a bitmap. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
