/*
 * Pairs a msg string with a list of records, each holding only an int id and an int status, both 0
 * until set.
 */
package com.qm.fw.model;

import java.util.List;

public class VouchersModel {

    private String msg;
    /**
     * data holds the list reference passed to setData. It is null until set, so callers must check
     * it before iterating; an empty list means no records.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Gives, for example, DataBean{id=3, status=1}.
            return "DataBean{" +
                    "id=" + id +
                    ", status=" + status +
                    '}';
        }
    }
}
