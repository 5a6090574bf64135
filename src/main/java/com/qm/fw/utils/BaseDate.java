package com.qm.fw.utils;

/**
 * A point in time in epoch milliseconds; the no-arg constructor takes the current time.
 */
public class BaseDate {

    private final long time;

    /**
     * Reads the clock once; the time never changes afterwards.
     */
    public BaseDate() {
        this(System.currentTimeMillis());
    }

    public BaseDate(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
