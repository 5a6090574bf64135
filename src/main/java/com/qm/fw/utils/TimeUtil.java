package com.qm.fw.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final long CHECK_INTERVAL = 1000;
    private static long lastCheckTime;

    /** Time left from nowDate until endDate, e.g. "89天23小时59分钟". */
    public static String getDatePoor(Date endDate, Date nowDate) {
        // A past end date gives "0分钟", because negative spans are clamped to zero.
        return getDatePoor(endDate.getTime() - nowDate.getTime());
    }

    /** A duration in milliseconds as days, hours and minutes, leading zero parts left out. */
    public static String getDatePoor(long millis) {
        // Seconds are dropped: 59999 ms counts as 0 minutes.
        long minutes = Math.max(millis, 0) / 60000;
        long day = minutes / (24 * 60);
        long hour = minutes % (24 * 60) / 60;
        long min = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        // Hours are shown whenever days are, even when zero: 1 day and 5 minutes gives "1天0小时5分钟".
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        return sb.append(min).append("分钟").toString();
    }

    /** The current time as "yyyyMMddHHmmss", used inside upload object keys. */
    public static String getPhotoTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** False when called again within a second of the last accepted call. */
    public static boolean isFirstCheck() {
        // This timestamp is separate from ClickUtil's, so the two checks do not block each other.
        long now = System.currentTimeMillis();
        if (now - lastCheckTime < CHECK_INTERVAL) {
            return false;
        }
        lastCheckTime = now;
        return true;
    }
}
