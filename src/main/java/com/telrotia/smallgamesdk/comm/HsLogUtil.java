/*
 * Writes debug, warning and error logs under the tag "HsLog" while the global enableLog flag, on
 * by default, is true; setEnableLog changes it for every caller.
 */
package com.telrotia.smallgamesdk.comm;

import android.util.Log;

public class HsLogUtil {
    public static final String TAG = "HsLog";
    public static boolean enableLog = true;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void d(String msg) {
        // String.valueOf makes a null message log as "null".
        if (enableLog) Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (enableLog) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enableLog) Log.e(tag, String.valueOf(msg));
    }
}
