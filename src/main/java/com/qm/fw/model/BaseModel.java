package com.qm.fw.model;

/**
 * The common reply envelope. Callers only print data or pass data.toString() on, so it is left
 * generic and a raw BaseModel gets whatever the parser makes of the JSON value.
 */
public class BaseModel<T> {

    private String msg;
    /**
     * T is not checked at runtime, so a wrong type only fails where data is used.
     */
    private T data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
