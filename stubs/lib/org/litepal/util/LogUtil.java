// Stand-in for LitePal (org.litepal.guolindev:core): its debug logger, writing to android.util.Log.
package org.litepal.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tagName, String message) {
        Log.d(tagName, message);
    }
}
