/*
 * Returns the pixel width of the display described by the activity's resources.
 */
package com.qm.fw.ui.emotion;

import android.app.Activity;

public class DisplayUtils {

    public static int getScreenWidthPixels(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
