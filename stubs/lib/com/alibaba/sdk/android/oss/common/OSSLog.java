// Stand-in for Aliyun OSS Android SDK: its logger, writing to android.util.Log.
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public class OSSLog {

    private static final String TAG = "OSS";

    /**
     * Always logs here. The SDK's OSSLog writes only after enableLog() is called.
     */
    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
