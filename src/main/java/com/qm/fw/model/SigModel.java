/*
 * Pairs a msg string with a record that holds a roomId string and an appId int, as a mutable
 * msg/data holder.
 */
package com.qm.fw.model;

public class SigModel {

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

    public static class DataBean {

        /**
         * roomId is a String while appId is an int that defaults to 0, so an unset appId reads as
         * 0.
         */
        private String roomId;
        private int appId;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }
    }
}
