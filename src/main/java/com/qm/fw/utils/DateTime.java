package com.qm.fw.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A BaseDate built from epoch milliseconds, with the two text forms the app shows.
 */
public class DateTime extends BaseDate {

    public DateTime(long time) {
        super(time);
    }

    /** For example "2024-01-05 10:30:00". */
    public static String formatFor(BaseDate date) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date(date.getTime()));
    }

    /** For example "2024-01-05 10:30". */
    public static String formatFor1(BaseDate date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date(date.getTime()));
    }
}
