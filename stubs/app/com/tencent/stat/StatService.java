/* Stand-in for Tencent MTA statistics' StatService (com.tencent.stat, not served): starts without a server; nothing is sent. */
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

/**
 * 统计服务
 */
public class StatService {

    public static void setContext(Context context) {
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static boolean startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        return true;
    }
}
