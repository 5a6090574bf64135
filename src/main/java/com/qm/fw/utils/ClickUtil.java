package com.qm.fw.utils;

public class ClickUtil {

    /**
     * The time is static, so one accepted click blocks clicks on every button for a second.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /** True for a click at least a second after the last accepted one. */
    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
