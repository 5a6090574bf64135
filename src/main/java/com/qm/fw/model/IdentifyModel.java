/*
 * Holds a parsed reply whose data is one serializable identity record. The record has an id, name,
 * sex, birthday, an ID number and the front and rear ID card texts. All members are plain
 * accessors with no checks.
 */
package com.qm.fw.model;

import java.io.Serializable;

public class IdentifyModel {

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
     * Serializable, since every field is a String or an int.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        /**
         * Sex is text, not an enum, so any value is accepted.
         */
        private String sex;
        private String birthday;
        /**
         * Kept as text, so letters and leading zeros stay as given.
         */
        private String idNumber;
        /**
         * The front and rear card values are plain strings; nothing here loads or checks them.
         */
        private String idCardFront;
        private String idCardRear;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getIdCardFront() {
            return idCardFront;
        }

        public void setIdCardFront(String idCardFront) {
            this.idCardFront = idCardFront;
        }

        public String getIdCardRear() {
            return idCardRear;
        }

        public void setIdCardRear(String idCardRear) {
            this.idCardRear = idCardRear;
        }
    }
}
