/*
 * Converts dp to pixels through TypedValue as an unrounded float, so 3 dp at density 1.5 stays 4.5
 * instead of becoming 5.
 */
package com.qm.fw.utils;

import android.content.Context;
import android.util.TypedValue;

public class DpUtils {

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }
}
