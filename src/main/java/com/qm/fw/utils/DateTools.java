package com.qm.fw.utils;

import java.util.Date;

public class DateTools {

    /**
     * Milliseconds from {@code start} to {@code end}; 0 when either is missing, e.g. a call that
     * was never answered.
     */
    public static long getDateDiff(Date end, Date start) {
        if (end == null || start == null) {
            return 0;
        }
        // The result is negative when end comes before start, and the sign is passed on unchanged.
        return end.getTime() - start.getTime();
    }
}
