/*
 * Wraps a message string and one Serializable DataBean holding three binding flags, each with a
 * plain setter and an is-prefixed getter.
 */
package com.qm.fw.model;

import java.io.Serializable;

public class HasBindModel {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only the nested DataBean implements Serializable, not the outer class, so it can be written
     * with Java serialization on its own; its three flags read false until set.
     */
    public static class DataBean implements Serializable {

        private boolean hasBindingAli;
        private boolean hasBindingPhone;
        private boolean hasBindWx;

        public void setHasBindingAli(boolean hasBindingAli) {
            this.hasBindingAli = hasBindingAli;
        }

        public void setHasBindingPhone(boolean hasBindingPhone) {
            this.hasBindingPhone = hasBindingPhone;
        }

        public void setHasBindWx(boolean hasBindWx) {
            this.hasBindWx = hasBindWx;
        }

        public boolean isHasBindingAli() {
            return hasBindingAli;
        }

        public boolean isHasBindingPhone() {
            return hasBindingPhone;
        }

        public boolean isHasBindWx() {
            return hasBindWx;
        }

        @Override
        public String toString() {
            // Labels its text HasBindModel rather than DataBean, e.g.
            // HasBindModel{hasBindingAli=true, hasBindingPhone=false, hasBindWx=false}.
            return "HasBindModel{" +
                    "hasBindingAli=" + hasBindingAli +
                    ", hasBindingPhone=" + hasBindingPhone +
                    ", hasBindWx=" + hasBindWx +
                    '}';
        }
    }
}
