/*
 * Holds a parsed reply with a list of labels, each carrying a boolean flag that starts false.
 */
package com.qm.fw.model;

import java.util.List;

public class LabelModel {

    private String msg;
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

        private String label;
        /**
         * A mutable flag for each label that setFlag changes in place; false until set.
         */
        private boolean flag;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean getFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
