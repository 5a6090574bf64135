/*
 * Pairs a msg string with one record of professional details: office, certificate number, city,
 * entry time in two string forms, speciality, honor, introduction and work proof. Only the nested
 * record implements Serializable, so it can go through Java serialization on its own while the
 * wrapper cannot. Getters and setters pass values straight through, and toString renders every
 * field of the record.
 */
package com.qm.fw.model;

import java.io.Serializable;

/**
 * ProfessionModel itself is not Serializable. Writing an instance of it to an ObjectOutputStream,
 * rather than writing getData(), throws NotSerializableException.
 */
public class ProfessionModel {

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
     * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding or
     * removing a field changes that value, and reading data serialized before the change then
     * fails with InvalidClassException.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String officeName;
        private String certificateNo;
        private String city;
        /**
         * entryTime and entryTimeToString are independent fields, and setting one never updates
         * the other. A caller that changes the time must set both to keep them matching.
         */
        private String entryTime;
        private String entryTimeToString;
        private String speciality;
        private String honor;
        private String introduce;
        private String workProve;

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

        public String getCertificateNo() {
            return certificateNo;
        }

        public void setCertificateNo(String certificateNo) {
            this.certificateNo = certificateNo;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }

        public String getEntryTimeToString() {
            return entryTimeToString;
        }

        public void setEntryTimeToString(String entryTimeToString) {
            this.entryTimeToString = entryTimeToString;
        }

        public String getSpeciality() {
            return speciality;
        }

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public String getHonor() {
            return honor;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getWorkProve() {
            return workProve;
        }

        public void setWorkProve(String workProve) {
            this.workProve = workProve;
        }

        @Override
        public String toString() {
            // Lists all eleven fields in declaration order. For example, id 5 with every string
            // null gives DataBean{id=5, name='null', ..., workProve='null'}.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", officeName='" + officeName + '\'' +
                    ", certificateNo='" + certificateNo + '\'' +
                    ", city='" + city + '\'' +
                    ", entryTime='" + entryTime + '\'' +
                    ", entryTimeToString='" + entryTimeToString + '\'' +
                    ", speciality='" + speciality + '\'' +
                    ", honor='" + honor + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", workProve='" + workProve + '\'' +
                    '}';
        }
    }
}
