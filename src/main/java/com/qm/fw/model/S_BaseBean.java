/*
 * Holds an appkey and a city string, set only by the constructor and exposed through no accessor.
 */
package com.qm.fw.model;

public class S_BaseBean {

    private String appkey;
    private String city;

    public S_BaseBean(String appkey, String city) {
        this.appkey = appkey;
        this.city = city;
    }
}
