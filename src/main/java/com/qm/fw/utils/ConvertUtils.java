/*
 * Converts density-independent pixels to whole device pixels, rounding to nearest: 10 dp at
 * density 2.75 gives 28.
 */
package com.qm.fw.utils;

import android.content.Context;

public class ConvertUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The int form widens to float, so both overloads give the same result.
     */
    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }
}
