/*
 * Holds a parsed reply listing entries, each an id with a company name. Members only get and set.
 */
package com.qm.fw.model;

import java.util.List;

public class FuzzyModel {

    private String msg;
    /**
     * Null until set, not an empty list, so check it before iterating.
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

        /**
         * Zero until set.
         */
        private int id;
        private String companyName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}
