/*
 * Holds a parsed reply: a message and a list of banner entries, each pairing an image address with
 * a link. Members are accessors only.
 */
package com.qm.fw.model;

import java.util.List;

public class BannerModel {

    private String msg;
    /**
     * Null until set, so a missing list must be checked before iterating.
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

        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
