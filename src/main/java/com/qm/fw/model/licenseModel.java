/*
 * Holds one message string behind a plain getter and setter.
 */
package com.qm.fw.model;

public class licenseModel {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
