/* Stand-in for the AMap SDK's AMapLocationListener (not served): receives the fixes of the AMapLocationClient
   stand-in. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
