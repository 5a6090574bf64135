package com.qm.fw.utils;

import java.util.Locale;

/**
 * Formats durations given in milliseconds. The unit labels come from the caller, e.g.
 * {"时", "分", "秒"} or {"h", "m"}.
 */
public class DateUtils {

    /** Hours, minutes and seconds: 3723000 with {"时","分","秒"} gives "1时2分3秒". */
    public static String timeTalk(Long millis, String[] units) {
        // Fractions of a second are dropped, and null counts as 0, giving "0时0分0秒".
        long total = millis == null ? 0 : millis / 1000;
        // Hours are not capped at 24: 90000000 gives "25时0分0秒". units needs at least three
        // entries.
        return total / 3600 + units[0] + total % 3600 / 60 + units[1] + total % 60 + units[2];
    }

    public static String timeTalk(int millis, String[] units) {
        return timeTalk((long) millis, units);
    }

    /** Minutes and seconds: 200000 with {"分","秒"} gives "3分20秒". */
    public static String timeTalk2(long millis, String[] units) {
        long total = millis / 1000;
        // Minutes are not capped at 60: 4000000 gives "66分40秒".
        return total / 60 + units[0] + total % 60 + units[1];
    }

    /** A running clock: 200000 with {":"," "} gives "03:20 ". */
    public static String timeTalk3(long millis, String[] units) {
        long total = millis / 1000;
        // %02d pads but does not cap: 6000000 gives "100:00 ".
        return String.format(Locale.CHINA, "%02d", total / 60) + units[0]
                + String.format(Locale.CHINA, "%02d", total % 60) + units[1];
    }

    /** Hours and minutes: 8100000 with {"h","m"} gives "2h15m". */
    public static String timeDiff(long millis, String[] units) {
        long minutes = millis / 60000;
        return minutes / 60 + units[0] + minutes % 60 + units[1];
    }

    /** Whole minutes. */
    public static String getOnLine(long millis) {
        return String.valueOf(millis / 60000);
    }
}
