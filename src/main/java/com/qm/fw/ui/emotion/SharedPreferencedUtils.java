/*
 * Reads and writes int values in the private preferences file "emotion". Writes use apply, so a
 * read right after a write already sees the new value.
 */
package com.qm.fw.ui.emotion;

import android.content.Context;

public class SharedPreferencedUtils {

    private static final String NAME = "emotion";

    public static int getInteger(Context context, String key, int defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setInteger(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
