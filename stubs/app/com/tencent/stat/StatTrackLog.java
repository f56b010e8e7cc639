/* Stand-in for Tencent MTA statistics' StatTrackLog (com.tencent.stat, not served): writes to the Android log. */
package com.tencent.stat;

import android.util.Log;

/**
 * 跟踪日志
 */
public class StatTrackLog {
    public static void log(String msg) {
        Log.d("StatTrackLog", msg);
    }
}
