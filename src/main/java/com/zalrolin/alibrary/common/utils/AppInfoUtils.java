/*
 * Static lookups of this package's version name and the Wi-Fi MAC address, each falling back to an
 * empty string when the system returns nothing.
 */
package com.zalrolin.alibrary.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 应用与设备信息
 */
public class AppInfoUtils {

    /**
     * 应用的版本名，取不到时为空字符串
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * WLAN的MAC地址，取不到时为空字符串
     */
    public static String getMacAddress(Context context) {
        // Uses the application context, so the WifiManager is not tied to the calling activity.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
