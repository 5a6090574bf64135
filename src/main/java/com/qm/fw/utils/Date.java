package com.qm.fw.utils;

/**
 * The moment a call started ringing, cached in CacheBean.charging; the no-arg constructor takes
 * the current time.
 */
public class Date extends java.util.Date {

    /**
     * Code in this package that does not import java.util.Date gets this class.
     */
    public Date() {
        super();
    }
}
