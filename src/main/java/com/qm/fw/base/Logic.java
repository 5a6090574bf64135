/*
 * Abstract base whose doString hook does nothing unless overridden.
 */
package com.qm.fw.base;

public abstract class Logic {
    public void doString() {

    }
}
