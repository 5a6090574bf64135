/*
 * Holds a parsed reply whose data is one serializable record: an id, name, office name, money text
 * and talk-length text. Its toString lists each field.
 */
package com.qm.fw.model;

import java.io.Serializable;

public class HangupModel {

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
     * Serializable, and all its fields are strings or an int, so the record can be written with
     * Java serialization.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String officeName;
        /**
         * Money also stays text, with no rounding here.
         */
        private String money;
        /**
         * Talk length is text, so its units and format are whatever was stored; nothing here
         * parses it.
         */
        private String talkLength;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTalkLength() {
            return talkLength;
        }

        public void setTalkLength(String talkLength) {
            this.talkLength = talkLength;
        }

        @Override
        public String toString() {
            // Null fields print as null in quotes, as in money='null'.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", officeName='" + officeName + '\'' +
                    ", money='" + money + '\'' +
                    ", talkLength='" + talkLength + '\'' +
                    '}';
        }
    }
}
