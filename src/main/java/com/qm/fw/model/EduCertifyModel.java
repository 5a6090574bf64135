/*
 * Holds only a reply message, with a plain getter and setter.
 */
package com.qm.fw.model;

public class EduCertifyModel {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
